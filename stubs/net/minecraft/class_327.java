// Stand-in for Minecraft 1.21.1: class_327 (TextRenderer); text is drawn by the DrawContext record.
package net.minecraft;

public class class_327 {}
