// Stand-in for Minecraft 1.21.1: class_1703 (ScreenHandler): slots, tracked properties, listeners
// told of slot and property changes, and the game's insertItem.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

/**
 * Has no cursor stack, slot clicks or syncer, unlike Minecraft's ScreenHandler, so only the
 * listeners learn of changes.
 */
public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    public final int field_7763;
    @Nullable
    private final class_3917<?> type;
    private final List<class_1799> trackedStacks = new ArrayList<>();
    private final List<class_3913> propertyDelegates = new ArrayList<>();
    private final List<Integer> propertyIndices = new ArrayList<>();
    private final List<Integer> trackedValues = new ArrayList<>();
    private final List<class_1712> listeners = new ArrayList<>();

    protected class_1703(@Nullable class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        trackedStacks.add(class_1799.field_8037);
        return slot;
    }

    public class_1735 method_7611(int index) { return field_7761.get(index); }

    protected void method_17360(class_3913 delegate) {
        for (int i = 0; i < delegate.method_17389(); i++) {
            propertyDelegates.add(delegate);
            propertyIndices.add(i);
            trackedValues.add(0);
        }
    }

    protected static void method_17361(class_3913 data, int expectedSize) {
        if (data.method_17389() < expectedSize) {
            throw new IllegalArgumentException("Container data count " + data.method_17389() + " is smaller than expected " + expectedSize);
        }
    }

    public void method_7596(class_1712 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            method_7623();
        }
    }

    /** Tells the listeners of each slot and property that changed since the last call. */
    public void method_7623() {
        for (int i = 0; i < field_7761.size(); i++) {
            class_1799 stack = field_7761.get(i).method_7677();
            class_1799 tracked = trackedStacks.get(i);
            if (tracked.method_7947() != stack.method_7947() || !class_1799.method_31577(tracked, stack)) {
                class_1799 copy = stack.method_7972();
                trackedStacks.set(i, copy);
                for (class_1712 l : listeners) l.method_7635(this, i, copy);
            }
        }
        for (int i = 0; i < propertyDelegates.size(); i++) {
            int value = propertyDelegates.get(i).method_17390(propertyIndices.get(i));
            if (value != trackedValues.get(i)) {
                trackedValues.set(i, value);
                for (class_1712 l : listeners) l.method_7633(this, i, value);
            }
        }
    }

    public void method_7606(int id, int value) { propertyDelegates.get(id).method_17391(propertyIndices.get(id), value); }

    /**
     * Empty here: this stub has no cursor stack, which Minecraft hands back to the player on
     * close.
     */
    public void method_7595(class_1657 player) {}

    public abstract boolean method_7597(class_1657 player);

    public abstract class_1799 method_7601(class_1657 player, int slot);

    /** That block is at the context's position and the player is within reach of it. */
    protected static boolean method_17695(class_3914 context, class_1657 player, class_2248 block) {
        return context.method_17396((world, pos) -> world.method_8320(pos).method_27852(block)
                && player.method_56093(pos, 4.0), true);
    }

    /** Merges into matching stacks first, then the first empty slot, within [startIndex, endIndex),
     *  honouring each slot's limits and canInsert; true when anything moved. */
    protected boolean method_7616(class_1799 stack, int startIndex, int endIndex, boolean fromLast) {
        boolean moved = false;
        int i = fromLast ? endIndex - 1 : startIndex;
        while (!stack.method_7960() && (fromLast ? i >= startIndex : i < endIndex)) {
            class_1735 slot = field_7761.get(i);
            class_1799 target = slot.method_7677();
            if (!target.method_7960() && class_1799.method_31577(stack, target)) {
                int max = slot.method_7676(target);
                int total = target.method_7947() + stack.method_7947();
                if (total <= max) {
                    stack.method_7939(0);
                    target.method_7939(total);
                    slot.method_7668();
                    moved = true;
                } else if (target.method_7947() < max) {
                    stack.method_7934(max - target.method_7947());
                    target.method_7939(max);
                    slot.method_7668();
                    moved = true;
                }
            }
            i += fromLast ? -1 : 1;
        }
        i = fromLast ? endIndex - 1 : startIndex;
        while (!stack.method_7960() && (fromLast ? i >= startIndex : i < endIndex)) {
            class_1735 slot = field_7761.get(i);
            if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                int max = slot.method_7676(stack);
                slot.method_53512(stack.method_7971(Math.min(stack.method_7947(), max)));
                moved = true;
                break;
            }
            i += fromLast ? -1 : 1;
        }
        return moved;
    }
}
