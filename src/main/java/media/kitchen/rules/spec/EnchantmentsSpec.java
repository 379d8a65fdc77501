/*
 * Loads the enchantment definitions and rarity weights into two unmodifiable maps keyed by name,
 * and offers a checked lookup for a single enchantment.
 */
package media.kitchen.rules.spec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import media.kitchen.rules.core.EffectSpec;
import media.kitchen.rules.json.JsonNode;

/** Structure for kpc/enchantments.json; single entries are looked up with {@link #enchantment}. */
public record EnchantmentsSpec(Map<String, Enchantment> enchantments, Map<String, Integer> rarityWeights) {

    /**
     * fireResistance is null unless the entry has a fire_resistance object, which
     * EffectSpec.fromJson parses.
     */
    public record Enchantment(String id, String display, int maxLevel, String rarity,
                              List<String> slots, List<String> items, List<String> incompatible,
                              String behavior, EffectSpec fireResistance) {}

    public static EnchantmentsSpec fromJson(JsonNode root) {
        Map<String, Enchantment> map = new LinkedHashMap<>();
        JsonNode e = root.get("enchantments");
        for (String id : e.dataKeys()) {
            JsonNode n = e.get(id);
            map.put(id, new Enchantment(id, n.get("display").asString(), n.get("max_level").asInt(),
                    n.get("rarity").asString(), n.get("slots").asStringList(), n.get("items").asStringList(),
                    n.get("incompatible").asStringList(), n.get("behavior").asString(),
                    n.has("fire_resistance") ? EffectSpec.fromJson(n.get("fire_resistance")) : null));
        }
        Map<String, Integer> w = new LinkedHashMap<>();
        JsonNode rw = root.get("rarity_weights");
        // Each rarity name maps to an integer weight; Map.copyOf drops the insertion order of both
        // maps.
        for (String k : rw.dataKeys()) w.put(k, rw.get(k).asInt());
        return new EnchantmentsSpec(Map.copyOf(map), Map.copyOf(w));
    }

    /**
     * Throws IllegalArgumentException naming the id instead of returning null, so callers never
     * receive a null Enchantment.
     */
    public Enchantment enchantment(String id) {
        Enchantment x = enchantments.get(id);
        if (x == null) throw new IllegalArgumentException("unknown enchantment " + id);
        return x;
    }
}
