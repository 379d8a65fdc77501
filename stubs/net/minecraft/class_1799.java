// Stand-in for Minecraft 1.21.1: class_1799 (ItemStack): an item, a count and its components.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);
    @Nullable
    private final class_1792 item;
    private int count;
    /**
     * Holds only components set on this stack; the game also reads the item's default components,
     * which this stub lacks.
     */
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

    public int method_7947() { return method_7960() ? 0 : count; }

    public void method_7939(int count) { this.count = count; }

    public boolean method_7960() { return item == null || item == class_1802.field_8162 || count <= 0; }

    public int method_7914() { return item == null ? 64 : item.method_7882(); }

    public void method_7934(int amount) { count -= amount; }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public class_1799 method_7971(int amount) {
        int n = Math.min(amount, method_7947());
        class_1799 out = method_7972();
        out.count = n;
        method_7934(n);
        return out;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, @Nullable T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) { return (T) components.get(type); }

    public boolean method_57826(class_9331<?> type) { return components.containsKey(type); }

    public class_9323 method_57353() {
        class_9323.class_9324 b = class_9323.method_57827();
        components.forEach((k, v) -> put(b, k, v));
        return b.method_57838();
    }

    @SuppressWarnings("unchecked")
    private static <T> void put(class_9323.class_9324 b, class_9331<T> k, Object v) { b.method_57840(k, (T) v); }

    public class_2561 method_7964() {
        class_2561 name = method_57824(class_9334.field_49631);
        return name != null ? name : method_7909().method_7848();
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && a.components.equals(b.components);
    }

    @Override public String toString() { return method_7947() + " " + method_7909() + (components.isEmpty() ? "" : " " + components); }
}
