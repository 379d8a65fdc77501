// Stand-in for Minecraft 1.21.1: class_2246 (Blocks), the game's blocks that the mod and its runs
// name: air, bedrock, the pyramid block, glass and stained glass.
package net.minecraft;

public final class class_2246 {
    private class_2246() {}

    public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.method_9637().method_22488()));
    public static final class_2248 field_9987 = register("bedrock", new class_2248(class_4970.class_2251.method_9637()));

    static {
        register("stone", new class_2248(class_4970.class_2251.method_9637()));
        register("netherite_block", new class_2248(class_4970.class_2251.method_9637()));
        register("glass", new class_2248(class_4970.class_2251.method_9637().method_22488()));
        for (class_1767 c : class_1767.values()) {
            register(c.method_7792() + "_stained_glass", new class_2506(c, class_4970.class_2251.method_9637().method_22488()));
        }
    }

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10226(class_7923.field_41175, id, block);
    }
}
