package media.kitchen.rules.spec;

import java.util.LinkedHashMap;
import java.util.Map;

import media.kitchen.rules.json.JsonNode;

/**
 * Token tuning, read from JSON.
 *
 * <p>Pure data holder: stack size and use sound, plus token types keyed by id.
 */
public record TokensSpec(
        int maxStackSize,
        String useSound,
        float useSoundVolume,
        Map<String, TokensSpec.TokenType> types) {

    /** {@code attributes}: attribute key -> value. */
    public record TokenType(String id, String display, Map<String, Double> attributes) {}

    /**
     * Each token type needs an "attributes" object; its values are read as doubles keyed by
     * attribute name.
     */
    public static TokensSpec fromJson(JsonNode root) {
        Map<String, TokenType> types = new LinkedHashMap<>();
        JsonNode t = root.get("types");
        for (String id : t.dataKeys()) {
            JsonNode n = t.get(id);
            Map<String, Double> attrs = new LinkedHashMap<>();
            JsonNode a = n.get("attributes");
            for (String k : a.dataKeys()) attrs.put(k, a.get(k).asDouble());
            // The attribute map is copied so each TokenType holds an unmodifiable map.
            types.put(id, new TokenType(id, n.get("display").asString(), Map.copyOf(attrs)));
        }
        return new TokensSpec(
                root.get("max_stack_size").asInt(),
                root.get("use_sound").asString(),
                (float) root.get("use_sound_volume").asDouble(1.0),
                Map.copyOf(types));
    }

    /** The type addressed by {@code id}, or {@link IllegalArgumentException}. */
    public TokenType type(String id) {
        // An unknown type id throws instead of returning null.
        TokenType t = types.get(id);
        if (t == null) throw new IllegalArgumentException("unknown token type " + id);
        return t;
    }
}
