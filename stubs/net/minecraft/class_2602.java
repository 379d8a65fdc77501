// Stand-in for Minecraft 1.21.1: class_2602 (ClientPlayPacketListener), the side a packet goes to.
package net.minecraft;

public interface class_2602 {}
