// Stand-in for Minecraft 1.21.1: class_1322 (EntityAttributeModifier).
package net.minecraft;

public final class class_1322 {
    private final class_2960 id;
    private final double value;
    private final class_1323 operation;

    public class_1322(class_2960 id, double value, class_1323 operation) {
        this.id = id;
        this.value = value;
        this.operation = operation;
    }

    @Override public String toString() { return id + " " + operation + " " + value; }

    /** add value, add multiplied base, add multiplied total. */
    public enum class_1323 {
        field_6328, field_6330, field_6331
    }
}
