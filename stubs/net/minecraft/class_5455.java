// Stand-in for Minecraft 1.21.1: class_5455 (DynamicRegistryManager), handed to save and load.
package net.minecraft;

public interface class_5455 extends class_7225.class_7874 {}
