// Stand-in for Minecraft 1.21.1: class_1927 (Explosion), recorded by the world, not simulated.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1927 {
    @Nullable public final class_1297 entity;
    public final double x;
    public final double y;
    public final double z;
    public final float power;

    class_1927(@Nullable class_1297 entity, double x, double y, double z, float power) {
        this.entity = entity;
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
    }

    @Override public String toString() { return "explosion power " + power + " at (" + x + ", " + y + ", " + z + ")"; }
}
