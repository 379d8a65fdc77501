// Stand-in for Minecraft 1.21.1: class_1299 (EntityType).
package net.minecraft;

public class class_1299<T extends class_1297> {
    private final String translationKey;

    /**
     * Holds just a translation key, unlike Minecraft's EntityType.
     */
    class_1299(String translationKey) { this.translationKey = translationKey; }

    public String method_5882() { return translationKey; }

    static class_1299<?> byId(String path) { return class_7923.field_41177.method_10223(class_2960.method_60654(path)); }
}
