// Stand-in for Minecraft 1.21.1: class_1320 (EntityAttribute).
package net.minecraft;

public class class_1320 {
    private final String translationKey;
    private final double fallback;

    protected class_1320(String translationKey, double fallback) {
        this.translationKey = translationKey;
        this.fallback = fallback;
    }

    @Override public String toString() { return translationKey; }
}
