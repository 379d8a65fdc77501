// Stand-in for Minecraft 1.21.1: class_2378 (Registry), an interface as in the game. Its values are
// held by class_2370 (SimpleRegistry).
package net.minecraft;

import java.util.Optional;
import org.jetbrains.annotations.Nullable;

public interface class_2378<T> {
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        ((class_2370<V>) registry).add(id, entry);
        return entry;
    }

    static <V, T extends V> T method_10226(class_2378<V> registry, String id, T entry) {
        return method_10230(registry, class_2960.method_60654(id), entry);
    }

    @Nullable
    T method_10223(@Nullable class_2960 id);

    @Nullable
    class_2960 method_10221(T value);

    Optional<class_6880.class_6883<T>> method_55841(class_2960 id);

    /** The raw id, or -1 for a value that isn't registered. */
    int method_10206(@Nullable T value);

    Optional<class_6880.class_6883<T>> method_40265(int rawId);

    int method_10204();
}
