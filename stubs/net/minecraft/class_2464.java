// Stand-in for Minecraft 1.21.1: class_2464 (BlockRenderType): how the game draws a block.
package net.minecraft;

public enum class_2464 {
    field_11455,
    field_11458
}
