// Stand-in for Minecraft 1.21.1: class_2506 (StainedGlassBlock).
package net.minecraft;

public class class_2506 extends class_2248 implements class_4275 {
    private final class_1767 color;

    public class_2506(class_1767 color, class_2251 settings) {
        super(settings);
        this.color = color;
    }

    @Override public class_1767 method_10622() { return color; }
}
