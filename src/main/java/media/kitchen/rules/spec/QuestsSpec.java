package media.kitchen.rules.spec;

import java.util.LinkedHashMap;
import java.util.Map;

import media.kitchen.rules.json.JsonNode;

/**
 * Quest tuning, read from JSON.
 *
 * <p>Pure data holder: charge-per-hit settings plus quest chains keyed by id.
 */
public record QuestsSpec(
        int questModifier,
        double chargeBase,
        double sqrtMaxHealthDivisor,
        String completeSound,
        Map<String, QuestsSpec.Chain> chains) {

    /** A quest chain; {@code instaChance} defaults to 0 and {@code stackSize} to 1. */
    public record Chain(String id, String result, int chargeBase, double instaChance, int stackSize) {}

    /**
     * Chains are read before the top-level fields; a chain missing insta_chance or stack_size gets
     * 0.0 or 1 from the defaulted getters.
     */
    public static QuestsSpec fromJson(JsonNode root) {
        Map<String, Chain> chains = new LinkedHashMap<>();
        JsonNode c = root.get("chains");
        for (String id : c.dataKeys()) {
            JsonNode n = c.get(id);
            chains.put(id, new Chain(id, n.get("result").asString(), n.get("charge_base").asInt(),
                    n.get("insta_chance").asDouble(0.0), n.get("stack_size").asInt(1)));
        }
        // The two charge-per-hit values sit in a nested "charge_per_hit" object, not at the root.
        JsonNode ch = root.get("charge_per_hit");
        return new QuestsSpec(
                root.get("quest_modifier").asInt(),
                ch.get("base").asDouble(),
                ch.get("sqrt_max_health_divisor").asDouble(),
                root.get("complete_sound").asString(),
                Map.copyOf(chains));
    }

    /** The chain addressed by {@code id}, or {@link IllegalArgumentException}. */
    public Chain chain(String id) {
        // An unknown chain id throws rather than yielding null.
        Chain c = chains.get(id);
        if (c == null) throw new IllegalArgumentException("unknown quest chain " + id);
        return c;
    }
}
