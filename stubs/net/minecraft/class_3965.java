// Stand-in for Minecraft 1.21.1: class_3965 (BlockHitResult); the mod's blocks don't read it.
package net.minecraft;

public class class_3965 {}
