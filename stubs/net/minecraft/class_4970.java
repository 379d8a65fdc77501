// Stand-in for Minecraft 1.21.1: class_4970 (AbstractBlock) with its settings and its state.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
    final class_2251 settings;

    protected class_4970(class_2251 settings) { this.settings = settings; }

    protected abstract MapCodec<? extends class_2248> method_53969();

    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> blockFromSettings) {
        // Ignores the factory and returns an empty codec, unlike the game, whose codec builds the
        // block from its decoded settings.
        return new MapCodec<>();
    }

    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    public static class class_2251 {
        boolean opaque = true;

        public static class_2251 method_9637() { return new class_2251(); }

        /** Strength and light level are not simulated. */
        public class_2251 method_9632(float strength) { return this; }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) { return this; }

        public class_2251 method_22488() {
            this.opaque = false;
            return this;
        }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 owner, java.util.Map<class_2769<?>, Comparable<?>> entries) { super(owner, entries); }

        public class_2248 method_26204() { return owner; }

        public class_2464 method_26217() { return owner.method_9604((class_2680) this); }

        public boolean method_27852(class_2248 block) { return owner == block; }

        /** 15 for an opaque block, 0 for air, glass and other see-through blocks. */
        public int method_26193(class_1922 world, class_2338 pos) { return owner.settings.opaque ? 15 : 0; }

        /** Stand-in for the host: a player uses (right-clicks) this block. */
        public class_1269 use(class_1937 world, class_1657 player, class_2338 pos) {
            // Passes a null hit result, where the game hands the block the hit result of the
            // click.
            return owner.method_55766((class_2680) this, world, pos, player, null);
        }
    }
}
