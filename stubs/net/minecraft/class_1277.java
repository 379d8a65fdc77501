// Stand-in for Minecraft 1.21.1: class_1277 (SimpleInventory), a fixed number of stacks.
package net.minecraft;

public class class_1277 implements class_1263 {
    public final class_2371<class_1799> field_5828;

    public class_1277(int size) { this.field_5828 = class_2371.method_10213(size, class_1799.field_8037); }

    @Override public class_1799 method_5438(int slot) { return field_5828.get(slot); }

    @Override public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = field_5828.get(slot);
        if (stack.method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 out = stack.method_7971(amount);
        if (stack.method_7960()) field_5828.set(slot, class_1799.field_8037);
        method_5431();
        return out;
    }

    @Override public void method_5447(int slot, class_1799 stack) {
        field_5828.set(slot, stack);
        method_5431();
    }

    /**
     * Does nothing here; Minecraft's SimpleInventory tells its registered change listeners.
     */
    @Override public void method_5431() {}
}
