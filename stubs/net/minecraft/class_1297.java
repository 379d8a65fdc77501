// Stand-in for Minecraft 1.21.1: class_1297 (Entity): id, type, world, position and fall distance.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 implements class_1275 {
    private final class_1299<?> type;
    private class_1937 world;
    protected UUID uuid;
    private double x;
    private double y;
    private double z;
    public float field_6017;
    private boolean removed;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        // Draws from the world's random here; Minecraft uses the entity's own random and sets the
        // UUID version bits.
        this.uuid = new UUID(world.field_9229.method_43055(), world.field_9229.method_43055());
    }

    public UUID method_5667() { return uuid; }

    public class_1299<?> method_5864() { return type; }

    public class_1937 method_37908() { return world; }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean method_7325() { return false; }

    public void method_31472() { this.removed = true; }

    public boolean method_31481() { return removed; }

    @Override
    public class_2561 method_5477() { return class_2561.method_43471(type.method_5882()); }
}
