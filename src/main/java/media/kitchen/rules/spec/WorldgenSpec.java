package media.kitchen.rules.spec;

import java.util.ArrayList;
import java.util.List;

import media.kitchen.rules.json.JsonNode;

/**
 * Ore worldgen tuning, read from JSON.
 *
 * <p>Pure data holder: the list of ore entries.
 */
public record WorldgenSpec(List<WorldgenSpec.Ore> ores) {

    /** Per-ore vein parameters, height range and biome selection. */
    public record Ore(String id, String block, String replaces, int veinSize, int count,
                      int yMin, int yMax, String biomesTag, List<String> biomes) {}

    /**
     * Ores come from a JSON array, so unlike the keyed specs their order is kept and duplicate ids
     * are not merged.
     */
    public static WorldgenSpec fromJson(JsonNode root) {
        List<Ore> ores = new ArrayList<>();
        for (JsonNode n : root.get("ores").list()) {
            // The height range comes from a nested "y" object holding min and max; both biomes_tag
            // and the biomes list are read, and each is required.
            ores.add(new Ore(n.get("id").asString(), n.get("block").asString(),
                    n.get("replaces").asString(), n.get("vein_size").asInt(), n.get("count").asInt(),
                    n.get("y").get("min").asInt(), n.get("y").get("max").asInt(),
                    n.get("biomes_tag").asString(), n.get("biomes").asStringList()));
        }
        // List.copyOf returns an unmodifiable list.
        return new WorldgenSpec(List.copyOf(ores));
    }
}
