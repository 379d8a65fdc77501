// Stand-in for Minecraft 1.21.1: class_174 (Criteria), the beacon criterion only.
package net.minecraft;

public final class class_174 {
    private class_174() {}

    public static final class_2006 field_1189 = new class_2006();
}
