// Stand-in for Minecraft 1.21.1: class_1058 (Sprite), named by its atlas id.
package net.minecraft;

public class class_1058 {
    private final class_2960 id;

    class_1058(class_2960 id) { this.id = id; }

    @Override public String toString() { return id.toString(); }
}
