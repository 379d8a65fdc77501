// Stand-in for Minecraft 1.21.1: class_8710 (CustomPayload), a mod's own packet.
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    final class class_9154<T extends class_8710> {
        private final class_2960 id;

        public class_9154(class_2960 id) { this.id = id; }

        public class_2960 id() { return id; }

        @Override public boolean equals(Object o) { return o instanceof class_9154<?> other && id.equals(other.id); }

        @Override public int hashCode() { return id.hashCode(); }

        @Override public String toString() { return id.toString(); }
    }

    /** A payload id with its codec. */
    final class class_9155<B, T extends class_8710> {
        private final class_9154<T> id;
        private final class_9139<B, T> codec;

        public class_9155(class_9154<T> id, class_9139<B, T> codec) {
            this.id = id;
            this.codec = codec;
        }

        public class_9154<T> id() { return id; }

        public class_9139<B, T> codec() { return codec; }
    }
}
