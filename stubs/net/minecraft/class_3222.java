// Stand-in for Minecraft 1.21.1: class_3222 (ServerPlayerEntity).
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3222(class_1937 world, String name) { super(world, name); }
}
