// Stand-in for Minecraft 1.21.1: class_6880 (RegistryEntry). A registered value has one
// Reference, so two entries of the same value are equal.
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    T comp_349();

    Optional<class_5321<T>> method_40230();

    /** An entry for a value outside any registry. */
    static <T> class_6880<T> method_40223(T value) {
        // Equal only to itself here; the game's direct entries are equal when their values are.
        return new class_6880<>() {
            @Override public T comp_349() { return value; }

            @Override public Optional<class_5321<T>> method_40230() { return Optional.empty(); }
        };
    }

    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override public T comp_349() { return value; }

        @Override public Optional<class_5321<T>> method_40230() { return Optional.of(key); }

        @Override public String toString() { return "Reference{" + key.method_29177() + "}"; }
    }
}
