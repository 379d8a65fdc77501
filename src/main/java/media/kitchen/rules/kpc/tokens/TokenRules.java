package media.kitchen.rules.kpc.tokens;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import media.kitchen.rules.spec.TokensSpec;

/**
 * Stackable token modifier rules. Each use of a token type adds to its count;
 * the modifiers scale with that count. Pure: returns the modifier ids and
 * amounts to apply.
 */
public final class TokenRules {
    private TokenRules() {}

    /** Build the stable modifier id for a (type, attribute) pair. */
    public static String modifierId(String type, String attribute) {
        // Ids are built by plain concatenation, so a type or attribute containing "/" could
        // collide with another pair.
        return "kitchenparkour:token/" + type + "/" + attribute;
    }

    /** New uses count after consuming one token of {@code type}. */
    public static Map<String, Integer> use(Map<String, Integer> counts, String type) {
        // Copies into a sorted map instead of mutating the input; the caller's map is left
        // untouched.
        Map<String, Integer> out = new TreeMap<>(counts);
        // An absent type starts at 1.
        out.merge(type, 1, Integer::sum);
        return out;
    }

    /** All modifiers to bind for the given counts: {@code perUse x count} per attribute. */
    public static Map<String, Modifier> modifiers(TokensSpec spec, Map<String, Integer> counts) {
        Map<String, Modifier> out = new LinkedHashMap<>();
        // Only types declared in the spec produce modifiers; counts for unknown type ids are
        // ignored. Output order follows spec.types() iteration.
        for (TokensSpec.TokenType t : spec.types().values()) {
            int n = counts.getOrDefault(t.id(), 0);
            // Zero or negative counts yield no modifier at all, rather than a zero-amount one.
            if (n <= 0) continue;
            for (Map.Entry<String, Double> e : t.attributes().entrySet()) {
                out.put(modifierId(t.id(), e.getKey()),
                        new Modifier(t.id(), e.getKey(), n * e.getValue()));
            }
        }
        return out;
    }

    /** A single resolved modifier. amount is not clamped. */
    public record Modifier(String type, String attribute, double amount) {}
}
