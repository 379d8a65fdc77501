// Stand-in for Minecraft 1.21.1: class_1767 (DyeColor), the colours a run needs, with their entity
// colours.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/**
 * Only three of the game's sixteen colours exist here, so other names give the fallback.
 */
public enum class_1767 {
    field_7952("white", 0xF9FFFE),
    field_7964("red", 0xB02E26),
    field_7966("blue", 0x3C44AA);

    private final String name;
    private final int entityColor;

    class_1767(String name, int color) {
        this.name = name;
        this.entityColor = 0xFF000000 | color;
    }

    public String method_7792() { return name; }

    public int method_7787() { return entityColor; }

    @Nullable
    public static class_1767 method_7793(String name, @Nullable class_1767 fallback) {
        for (class_1767 c : values()) if (c.name.equals(name)) return c;
        return fallback;
    }
}
