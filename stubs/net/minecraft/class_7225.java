// Stand-in for Minecraft 1.21.1: class_7225 (RegistryWrapper); its lookup is only handed along here.
package net.minecraft;

public interface class_7225<T> {
    interface class_7874 {}
}
