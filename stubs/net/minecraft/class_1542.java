// Stand-in for Minecraft 1.21.1: class_1542 (ItemEntity), a dropped stack.
package net.minecraft;

public class class_1542 {
    private final class_1799 stack;

    class_1542(class_1799 stack) { this.stack = stack; }

    @Override public String toString() { return "dropped " + stack; }
}
