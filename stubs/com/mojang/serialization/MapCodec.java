// Stand-in for Mojang's serialization library as Minecraft 1.21.1 bundles it: a block's codec,
// only the type a block's codec has; nothing is encoded here. No registry serves the library.
package com.mojang.serialization;

public final class MapCodec<A> {
    public MapCodec() {}
}
