// Stand-in for Minecraft 1.21.1: class_2540 (PacketByteBuf), the bytes of one packet.
package net.minecraft;

import java.io.ByteArrayOutputStream;

public class class_2540 {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] in;
    private int readIndex;

    public class_2540 writeBoolean(boolean value) {
        out.write(value ? 1 : 0);
        in = null;
        return this;
    }

    public boolean readBoolean() { return readByte() != 0; }

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            out.write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        out.write(value);
        in = null;
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
            // A sixth byte that ends the number is accepted here, but the game throws on any sixth
            // byte.
            if (shift > 28) throw new IllegalStateException("VarInt too big");
        }
    }

    private byte readByte() {
        if (in == null) in = out.toByteArray();
        if (readIndex >= in.length) throw new IndexOutOfBoundsException("no bytes left to read");
        return in[readIndex++];
    }

    public int readableBytes() { return out.size() - readIndex; }
}
