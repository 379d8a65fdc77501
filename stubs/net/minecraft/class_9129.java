// Stand-in for Minecraft 1.21.1: class_9129 (RegistryByteBuf), a packet's bytes as the mod's codecs see them.
package net.minecraft;

public class class_9129 extends class_2540 {
}
