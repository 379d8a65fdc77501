// Stand-in for Minecraft 1.21.1: class_4275 (Stainable), a block that colours a beacon beam.
package net.minecraft;

public interface class_4275 {
    class_1767 method_10622();
}
