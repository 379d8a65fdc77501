// Stand-in for Minecraft 1.21.1: class_1263 (Inventory).
package net.minecraft;

/**
 * Lacks size and canPlayerUse, unlike Minecraft's Inventory.
 */
public interface class_1263 {
    class_1799 method_5438(int slot);

    class_1799 method_5434(int slot, int amount);

    void method_5447(int slot, class_1799 stack);

    void method_5431();

    default int method_5444() { return 99; }

    default boolean method_5437(int slot, class_1799 stack) { return true; }
}
