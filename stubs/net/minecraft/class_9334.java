// Stand-in for Minecraft 1.21.1: class_9334 (DataComponentTypes), the two components the mod uses.
package net.minecraft;

public final class class_9334 {
    private class_9334() {}

    public static final class_9331<class_2561> field_49631 = new class_9331<>("minecraft:custom_name");
    public static final class_9331<class_1273> field_49625 = new class_9331<>("minecraft:lock");
}
