// Stand-in for Minecraft 1.21.1: class_1291 (StatusEffect): category, colour and attribute modifiers.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1291 {
    /** Sends an entry as its raw id. */
    public static final class_9139<class_9129, class_6880<class_1291>> field_51934 = class_9139.method_56438(
            (entry, buf) -> buf.method_10804(class_7923.field_41174.method_10206(entry.comp_349())),
            buf -> class_7923.field_41174.method_40265(buf.method_10816()).orElseThrow());
    private final class_4081 category;
    private final int color;
    private final Map<class_6880<class_1320>, class_1322> attributeModifiers = new LinkedHashMap<>();

    protected class_1291(class_4081 category, int color) {
        this.category = category;
        this.color = color;
    }

    public class_4081 method_18792() { return category; }

    public int method_5556() { return color; }

    public boolean method_5573() { return category == class_4081.field_18271; }

    public class_1291 method_5566(class_6880<class_1320> attribute, class_2960 id, double amount, class_1322.class_1323 operation) {
        attributeModifiers.put(attribute, new class_1322(id, amount, operation));
        return this;
    }

    /** Stand-in view of the modifiers added, by attribute. */
    public Map<class_6880<class_1320>, class_1322> attributeModifiers() { return attributeModifiers; }

    public String method_5567() {
        class_2960 id = class_7923.field_41174.method_10221(this);
        // An unregistered effect gives effect.unregistered here; Minecraft's key helper gives
        // effect.unregistered_sadface.
        return id == null ? "effect.unregistered" : "effect." + id.method_12836() + "." + id.method_12832();
    }

    public class_2561 method_5560() { return class_2561.method_43471(method_5567()); }
}
