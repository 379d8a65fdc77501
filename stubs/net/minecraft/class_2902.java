// Stand-in for Minecraft 1.21.1: class_2902 (Heightmap).
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
        /** Any block but air counts. */
        field_13202
    }
}
