// Stand-in for Minecraft 1.21.1: class_5616 (BlockEntityRendererFactories).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5616 {
    private static final Map<class_2591<?>, class_5614<?>> FACTORIES = new HashMap<>();

    private class_5616() {}

    public static <T extends class_2586> void method_32144(class_2591<? extends T> type, class_5614<T> factory) {
        FACTORIES.put(type, factory);
    }

    /** Creates every registered renderer, by block entity type. */
    public static Map<class_2591<?>, class_827<?>> method_32146(class_5614.class_5615 ctx) {
        Map<class_2591<?>, class_827<?>> out = new HashMap<>();
        FACTORIES.forEach((type, factory) -> out.put(type, factory.create(ctx)));
        return out;
    }
}
