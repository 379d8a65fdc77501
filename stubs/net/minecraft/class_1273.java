// Stand-in for Minecraft 1.21.1: class_1273 (ContainerLock). A container locked with a key opens
// only for a main-hand item named like the key.
package net.minecraft;

public final class class_1273 {
    public static final class_1273 field_5817 = new class_1273("");
    private final String key;

    public class_1273(String key) { this.key = key; }

    public boolean method_5472(class_1799 stack) {
        if (key.isEmpty()) return true;
        return !stack.method_7960() && stack.method_57826(class_9334.field_49631)
                && key.equals(stack.method_7964().getString());
    }

    public void method_5474(class_2487 nbt) {
        if (!key.isEmpty()) nbt.method_10582("Lock", key);
    }

    public static class_1273 method_5473(class_2487 nbt) {
        return nbt.method_10573("Lock", 8) ? new class_1273(nbt.method_10558("Lock")) : field_5817;
    }

    @Override public boolean equals(Object o) { return o instanceof class_1273 l && key.equals(l.key); }

    @Override public int hashCode() { return key.hashCode(); }

    @Override public String toString() { return "Lock[" + key + "]"; }
}
