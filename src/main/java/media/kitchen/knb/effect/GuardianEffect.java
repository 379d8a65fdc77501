/*
 * Builds a status effect from a guardian spec: create maps the category string to an effect
 * category, then, for each listed modifier, resolves the attribute and operation strings and adds
 * one modifier whose id is "guardian/" plus the attribute name. Unknown category and operation
 * strings fall back to defaults, but an unknown attribute name throws, so one bad entry stops the
 * whole effect from being built.
 */
package media.kitchen.knb.effect;

import media.kitchen.knb.Knb;
import media.kitchen.rules.knb.BeaconSpec;

import net.minecraft.class_1291;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_4081;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

/**
 * The Nether Beacon "guardian": a status effect built from the data's guardian
 * spec, carrying one attribute modifier per listed modifier.
 */
public final class GuardianEffect extends class_1291 {

    private GuardianEffect(class_4081 category, int color) {
        super(category, color);
    }

    /** Build the guardian effect from its spec's category, colour and modifiers. */
    public static class_1291 create(BeaconSpec.Guardian g) {
        GuardianEffect e = new GuardianEffect(category(g.category()), g.color());
        // The id comes only from the attribute name, so two entries naming the same attribute, say
        // two "armor" entries, both get the id guardian/armor.
        for (BeaconSpec.Modifier m : g.modifiers()) {
            e.method_5566(attribute(m.attribute()),
                    Knb.id("guardian/" + m.attribute()),
                    m.amount(), operation(m.operation()));
        }
        return e;
    }

    static class_4081 category(String s) {
        return switch (s) {
            case "harmful" -> class_4081.field_18272;
            case "neutral" -> class_4081.field_18273;
            // Any string other than harmful or neutral, including a misspelling, gets this third
            // category.
            default -> class_4081.field_18271;
        };
    }

    static class_6880<class_1320> attribute(String key) {
        return switch (key) {
            case "max_health" -> class_5134.field_23716;
            case "movement_speed" -> class_5134.field_23719;
            case "attack_damage" -> class_5134.field_23721;
            case "armor" -> class_5134.field_23724;
            case "attack_speed" -> class_5134.field_23723;
            default -> throw new IllegalArgumentException("unknown attribute " + key);
        };
    }

    static class_1322.class_1323 operation(String s) {
        return switch (s) {
            case "multiply_base" -> class_1322.class_1323.field_6330;
            case "add" -> class_1322.class_1323.field_6328;
            // Any string besides the two above, not only multiply_total, selects this operation.
            default -> class_1322.class_1323.field_6331; // multiply_total
        };
    }
}
