// Stand-in for Minecraft 1.21.1: class_746 (ClientPlayerEntity). In the integrated game it stands
// beside its server-side player, to which its packets go.
package net.minecraft;

public class class_746 extends class_1657 {
    public final class_3222 serverPlayer;

    public class_746(class_1937 clientWorld, class_3222 serverPlayer) {
        super(clientWorld, serverPlayer.method_5477().getString());
        this.serverPlayer = serverPlayer;
        this.uuid = serverPlayer.method_5667();
    }

    /** Closes the server-side handler (the packet the game sends) and the screen, which closes
     *  this side's handler. */
    @Override
    public void method_7346() {
        serverPlayer.method_7346();
        class_310.method_1551().method_1507(null);
        field_7512 = null;
    }
}
