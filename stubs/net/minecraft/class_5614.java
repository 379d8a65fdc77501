// Stand-in for Minecraft 1.21.1: class_5614 (BlockEntityRendererFactory).
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5615 ctx);

    /** The renderers' context; the mod's renderer reads nothing from it. */
    class class_5615 {
        public class_5615() {}
    }
}
