// Stand-in for Minecraft 1.21.1: class_5134 (EntityAttributes), the five the guardian effect knows.
package net.minecraft;

public final class class_5134 {
    private class_5134() {}

    public static final class_6880<class_1320> field_23716 = of("generic.max_health", 20.0);
    public static final class_6880<class_1320> field_23719 = of("generic.movement_speed", 0.7);
    public static final class_6880<class_1320> field_23721 = of("generic.attack_damage", 2.0);
    public static final class_6880<class_1320> field_23723 = of("generic.attack_speed", 4.0);
    public static final class_6880<class_1320> field_23724 = of("generic.armor", 0.0);

    private static class_6880<class_1320> of(String name, double fallback) {
        // Unlike the game, the entry is kept out of any registry.
        return class_6880.method_40223(new class_1320("attribute.name." + name, fallback));
    }
}
