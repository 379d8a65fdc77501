// Stand-in for Minecraft 1.21.1: class_1685 (TridentEntity), a thrown trident.
package net.minecraft;

public class class_1685 extends class_1297 {
    public class_1685(class_1937 world) { super(class_1299.byId("trident"), world); }
}
