// Stand-in for Minecraft 1.21.1: class_1320 (EntityAttribute).
package net.minecraft;

public class class_1320 {
    private final String translationKey;

    /**
     * The fallback is ignored, unlike Minecraft's attribute.
     */
    protected class_1320(String translationKey, double fallback) {
        this.translationKey = translationKey;
    }

    @Override public String toString() { return translationKey; }
}
