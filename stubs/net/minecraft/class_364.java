// Stand-in for Minecraft 1.21.1: class_364 (Element), a part of a screen that takes input.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) { return false; }

    default boolean method_25405(double mouseX, double mouseY) { return false; }
}
