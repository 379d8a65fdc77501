// Stand-in for Minecraft 1.21.1: class_2622 (BlockEntityUpdateS2CPacket): a block entity's
// position, type and the NBT that the client receives.
package net.minecraft;

public class class_2622 implements class_2596<class_2602> {
    private final class_2338 pos;
    private final class_2591<?> type;
    private final class_2487 nbt;

    private class_2622(class_2338 pos, class_2591<?> type, class_2487 nbt) {
        this.pos = pos;
        this.type = type;
        this.nbt = nbt;
    }

    public static class_2622 method_38585(class_2586 be) {
        class_1937 world = be.method_10997();
        return new class_2622(be.method_11016(), be.method_11017(), be.method_16887(world == null ? null : world.method_30349()));
    }

    public class_2338 method_11293() { return pos; }

    public class_2487 method_11290() { return nbt; }
}
