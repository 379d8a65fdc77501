// Stand-in for Minecraft 1.21.1: class_2586 (BlockEntity): position, world, saving and loading,
// and data components.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_2586 {
    private final class_2591<?> type;
    @Nullable
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private class_2680 cachedState;
    private boolean removed;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
        this.cachedState = state;
    }

    @Nullable
    public class_1937 method_10997() { return field_11863; }

    public void method_31662(class_1937 world) { this.field_11863 = world; }

    public class_2338 method_11016() { return field_11867; }

    public void method_31664(class_2680 state) { this.cachedState = state; }

    public class_2591<?> method_11017() { return type; }

    public void method_5431() {
        // Only the world's dirty mark is set here; the game's markDirty also updates comparators
        // around a block that is not air.
        if (field_11863 != null) field_11863.method_8524(field_11867);
    }

    public boolean method_11015() { return removed; }

    public void method_11012() { this.removed = true; }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {}

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {}

    public final void method_58690(class_2487 nbt, class_7225.class_7874 registries) { method_11014(nbt, registries); }

    public final class_2487 method_38244(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registries);
        return nbt;
    }

    public final class_2487 method_58692(class_7225.class_7874 registries) { return method_38244(registries); }

    public class_2487 method_16887(class_7225.class_7874 registries) { return new class_2487(); }

    @Nullable
    public class_2596<class_2602> method_38235() { return null; }

    @Nullable
    public static class_2561 method_59894(String json, class_7225.class_7874 registries) {
        try {
            return class_2561.class_2562.method_10877(json, registries);
        } catch (RuntimeException e) {
            return null;
        }
    }

    protected void method_57568(class_9473 components) {}

    protected void method_57567(class_9323.class_9324 builder) {}

    public void method_57569(class_2487 nbt) {}

    /** Reads the components a placed item stack carries. */
    public final void method_58683(class_1799 stack) {
        class_9323 map = stack.method_57353();
        // Components this block entity does not read are dropped here, whereas the game keeps them
        // and adds them back in method_57590.
        method_57568(new class_9473() {
            @Override public <T> T method_58694(class_9331<T> type) { return map.method_57829(type); }

            @Override public <T> T method_58695(class_9331<? extends T> type, T fallback) {
                T v = map.method_57829(type);
                return v != null ? v : fallback;
            }
        });
    }

    public final class_9323 method_57590() {
        class_9323.class_9324 builder = class_9323.method_57827();
        method_57567(builder);
        return builder.method_57838();
    }

    public interface class_9473 {
        @Nullable
        <T> T method_58694(class_9331<T> type);

        <T> T method_58695(class_9331<? extends T> type, T fallback);
    }
}
