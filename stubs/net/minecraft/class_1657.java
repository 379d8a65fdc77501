// Stand-in for Minecraft 1.21.1: class_1657 (PlayerEntity): inventory, open screen handler,
// messages and dropped items (recorded).
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;
import org.jetbrains.annotations.Nullable;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    @Nullable
    public class_1703 field_7512;
    private int syncId;
    /** Stand-in records of the messages the player got and the items it dropped. */
    public final List<String> messages = new ArrayList<>();
    public final List<class_1799> dropped = new ArrayList<>();

    protected class_1657(class_1937 world, String name) {
        super(class_1299.byId("player"), world);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override public class_2561 method_5477() { return class_2561.method_43470(name); }

    public class_1661 method_31548() { return inventory; }

    @Override public class_1799 method_6047() { return inventory.method_7391(); }

    /** Creates the factory's menu and opens it; a null menu opens nothing. */
    public OptionalInt method_17355(@Nullable class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        if (field_7512 != null) method_7346();
        syncId = syncId % 100 + 1;
        class_1703 handler = factory.createMenu(syncId, inventory, this);
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        return OptionalInt.of(syncId);
    }

    public void method_7346() {
        if (field_7512 != null) field_7512.method_7595(this);
        field_7512 = null;
    }

    public void method_7353(class_2561 message, boolean overlay) { messages.add(message.getString()); }

    @Nullable
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        dropped.add(stack);
        return new class_1542(stack);
    }

    /** Within the block interaction range (4.5) plus the given range of the block's centre. */
    public boolean method_56093(class_2338 pos, double additionalRange) {
        double r = 4.5 + additionalRange;
        // The game measures to the nearest point of the block's box; the centre plus 0.87 reaches
        // further past a face.
        return class_243.method_24953(pos).method_24802(new class_243(method_23317(), method_23318() + 1.62, method_23321()), r + 0.87);
    }
}
