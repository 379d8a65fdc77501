/*
 * Carries the primary and secondary effect pick for the Nether Beacon menu, each of which may be
 * empty.
 */
package media.kitchen.knb.net;

import java.util.Optional;

import media.kitchen.knb.Knb;

import net.minecraft.class_1291;
import net.minecraft.class_6880;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The Nether Beacon's primary/secondary effect pick, sent for the menu to apply.
 */
public record SetEffectsPayload(
        Optional<class_6880<class_1291>> primary,
        Optional<class_6880<class_1291>> secondary
) implements class_8710 {
    public static final class_8710.class_9154<SetEffectsPayload> TYPE =
            new class_8710.class_9154<>(Knb.id("set_effects"));
    /**
     * Each field is encoded as an optional effect entry, primary first and then secondary.
     * Decoding reads them in that same order and passes both to the record constructor, so the two
     * orders must match.
     */
    public static final class_9139<class_9129, SetEffectsPayload> CODEC =
            class_9139.method_56435(
                    class_1291.field_51934.method_56433(class_9135::method_56382), SetEffectsPayload::primary,
                    class_1291.field_51934.method_56433(class_9135::method_56382), SetEffectsPayload::secondary,
                    SetEffectsPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
