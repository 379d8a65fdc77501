// Stand-in for Mojang's serialization library as Minecraft 1.21.1 bundles it: a block's codec,
// holding the constructor from settings. No registry serves the library.
package com.mojang.serialization;

import java.util.function.Function;

public final class MapCodec<A> {
    private final Function<?, A> constructor;

    public MapCodec(Function<?, A> constructor) { this.constructor = constructor; }
}
