// Stand-in for Minecraft 1.21.1: class_9323 (ComponentMap), an immutable set of data components.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

public interface class_9323 {
    @Nullable
    <T> T method_57829(class_9331<? extends T> type);

    static class_9324 method_57827() { return new class_9324(); }

    final class class_9324 {
        private final Map<class_9331<?>, Object> map = new LinkedHashMap<>();

        /** A null value leaves the component out. */
        public <T> class_9324 method_57840(class_9331<T> type, @Nullable T value) {
            if (value != null) map.put(type, value); else map.remove(type);
            return this;
        }

        @SuppressWarnings("unchecked")
        public class_9323 method_57838() {
            Map<class_9331<?>, Object> copy = new LinkedHashMap<>(map);
            return new class_9323() {
                @Override public <T> T method_57829(class_9331<? extends T> type) { return (T) copy.get(type); }

                @Override public String toString() { return copy.toString(); }
            };
        }
    }
}
