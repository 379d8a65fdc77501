// Stand-in for Mojang's data fixer library as Minecraft 1.21.1 bundles it: the data type a
// block entity type may name (the mod names none). No registry serves the library.
package com.mojang.datafixers.types;

public abstract class Type<A> {}
