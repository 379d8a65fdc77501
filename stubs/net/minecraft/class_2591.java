// Stand-in for Minecraft 1.21.1: class_2591 (BlockEntityType), the key block entities, tickers and
// renderers are registered under.
package net.minecraft;

import com.mojang.datafixers.types.Type;
import org.jetbrains.annotations.Nullable;

public class class_2591<T extends class_2586> {
    class_2591() {}

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }

    public static final class class_2592<T extends class_2586> {
        private class_2592() {}

        /** The blocks' own createBlockEntity makes the instances, so the type keeps only its identity. */
        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>();
        }

        public class_2591<T> method_11034(@Nullable Type<?> type) { return new class_2591<>(); }
    }
}
