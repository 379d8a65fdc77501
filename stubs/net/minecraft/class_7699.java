// Stand-in for Minecraft 1.21.1: class_7699 (FeatureSet).
package net.minecraft;

public final class class_7699 {
    class_7699() {}
}
