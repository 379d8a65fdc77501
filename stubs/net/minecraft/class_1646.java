// Stand-in for Minecraft 1.21.1: class_1646 (VillagerEntity), a living entity of the villager type.
package net.minecraft;

public class class_1646 extends class_1309 {
    public class_1646(class_1937 world) { super(class_1299.byId("villager"), world); }
}
