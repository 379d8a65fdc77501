// Stand-in for Minecraft 1.21.1: class_6379 (Selectable), a part of a screen that narration can select.
package net.minecraft;

public interface class_6379 {}
