// Stand-in for Minecraft 1.21.1: class_7922 (DefaultedRegistry), an interface as in the game; its
// default entry is kept by class_2348 (SimpleDefaultedRegistry).
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {
}
