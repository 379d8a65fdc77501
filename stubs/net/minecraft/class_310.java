// Stand-in for Minecraft 1.21.1: class_310 (MinecraftClient): the player, the current screen and
// a 427x240 scaled window.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_310 {
    private static class_310 instance;
    @Nullable
    public class_746 field_1724;
    @Nullable
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    private final class_4074 statusEffectSpriteManager = new class_4074();

    public static class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    /** Removes the old screen, then initialises the new one with the window's size. */
    public void method_1507(@Nullable class_437 screen) {
        class_437 old = field_1755;
        field_1755 = screen;
        if (old != null && old != screen) old.method_25432();
        if (screen != null) screen.method_25423(this, 427, 240);
    }

    public class_4074 method_18505() { return statusEffectSpriteManager; }
}
