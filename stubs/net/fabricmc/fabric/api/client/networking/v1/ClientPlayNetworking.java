// Stand-in for the Fabric API: sends a payload to the server. Here the server is the integrated
// one: the payload is encoded with its registered codec, decoded, and handed to the server's
// receiver with the server-side player, as the loopback connection would.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.impl.networking.PayloadTypeRegistryImpl;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {}

    public static void send(class_8710 payload) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) throw new IllegalStateException("Cannot send packets when not in game!");
        sendTyped(payload, player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> void sendTyped(T payload, class_746 player) {
        class_9139<? super class_9129, T> codec = PayloadTypeRegistryImpl.PLAY_C2S.codec((class_8710.class_9154<T>) payload.method_56479());
        if (codec == null) throw new IllegalArgumentException("Payload " + payload.method_56479() + " is not registered");
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        // The receiver runs at once on this thread; Fabric API runs it on the server thread.
        ServerPlayNetworking.receive(codec.decode(buf), player.serverPlayer);
    }
}
