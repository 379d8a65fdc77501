// Stand-in for Minecraft 1.21.1: class_1747 (BlockItem), the item that places a block.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1793 settings) {
        super(settings);
        this.block = block;
        BLOCK_ITEMS.put(block, this);
    }

    public class_2248 method_7711() { return block; }

    @Override public String method_7876() { return block.method_9539(); }

    /** Stand-in for the host: a player places one of the stack at pos. The block entity reads the
     *  stack's components, then the block hears it was placed, as in the game. */
    public boolean place(class_1937 world, class_1657 player, class_2338 pos, class_1799 stack) {
        class_2680 state = block.method_9564();
        if (!world.method_8652(pos, state, 11)) return false;
        class_2586 be = world.method_8321(pos);
        if (be != null) be.method_58683(stack);
        block.method_9567(world, pos, state, player, stack);
        stack.method_7934(1);
        return true;
    }
}
