// Stand-in for Minecraft 1.21.1: class_8710 (CustomPayload), a mod's own packet.
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    final class class_9154<T extends class_8710> {
        private final class_2960 id;

        public class_9154(class_2960 id) { this.id = id; }

        @Override public boolean equals(Object o) { return o instanceof class_9154<?> other && id.equals(other.id); }

        @Override public int hashCode() { return id.hashCode(); }

        @Override public String toString() { return id.toString(); }
    }

    /** A payload id with its codec; a record as in the game, its components under the game's names. */
    record class_9155<B, T extends class_8710>(class_9154<T> comp_2243, class_9139<B, T> comp_2244) {}
}
