// Stand-in for the Fabric API: the registry behind PayloadTypeRegistry, for the client-to-server payloads.
package net.fabricmc.fabric.impl.networking;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistryImpl<B> implements PayloadTypeRegistry<B> {
    /**
     * Only the client-to-server play registry exists in this stub; Fabric API also keeps
     * server-to-client and configuration registries.
     */
    public static final PayloadTypeRegistryImpl<class_9129> PLAY_C2S = new PayloadTypeRegistryImpl<>();
    private final Map<class_8710.class_9154<?>, class_8710.class_9155<? super B, ?>> types = new HashMap<>();

    private PayloadTypeRegistryImpl() {}

    @Override
    public <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (types.containsKey(id)) throw new IllegalArgumentException("Packet type " + id + " is already registered!");
        class_8710.class_9155<? super B, T> type = new class_8710.class_9155<>(id, codec);
        types.put(id, type);
        return type;
    }

    /** Stand-in: the registered codec for a payload id, or null. */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> class_9139<? super B, T> codec(class_8710.class_9154<T> id) {
        class_8710.class_9155<? super B, ?> type = types.get(id);
        return type == null ? null : (class_9139<? super B, T>) type.comp_2244();
    }
}
