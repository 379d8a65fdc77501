// Stand-in for Minecraft 1.21.1: class_8021 (Widget).
package net.minecraft;

public interface class_8021 {
    int method_46426();

    int method_46427();
}
