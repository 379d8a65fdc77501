// Stand-in for Minecraft 1.21.1: class_6382 (NarrationMessageBuilder); nothing is narrated here.
package net.minecraft;

public interface class_6382 {}
