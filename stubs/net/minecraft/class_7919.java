// Stand-in for Minecraft 1.21.1: class_7919 (Tooltip).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_7919 {
    private final class_2561 content;

    private class_7919(class_2561 content) { this.content = content; }

    public static class_7919 method_47407(class_2561 content) { return new class_7919(content); }

    /**
     * Drops the narration, which the game's tooltip keeps.
     */
    public static class_7919 method_47408(class_2561 content, @Nullable class_2561 narration) { return new class_7919(content); }

    @Override public String toString() { return content.getString(); }
}
