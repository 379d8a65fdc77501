// Stand-in for Minecraft 1.21.1: class_9135 (PacketCodecs), static methods on an interface as in the game.
package net.minecraft;

import java.util.Optional;

public interface class_9135 {
    /** A presence flag, then the value when present. */
    static <V> class_9139<class_9129, Optional<V>> method_56382(class_9139<class_9129, V> codec) {
        return class_9139.method_56438((value, buf) -> {
            buf.writeBoolean(value.isPresent());
            value.ifPresent(v -> codec.encode(buf, v));
        }, buf -> buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty());
    }
}
