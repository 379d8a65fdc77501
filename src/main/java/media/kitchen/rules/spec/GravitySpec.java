/*
 * Reads the gravity document's ore, field and island sections, each into its own record, and
 * combines them.
 */
package media.kitchen.rules.spec;

import java.util.List;

import media.kitchen.rules.json.JsonNode;

/** Gravity numbers: the ore block, the field that pushes upward (and can cancel fall damage),
 *  and the island's shape and loot. */
public record GravitySpec(Ore ore, Field field, Island island) {

    public record Ore(double hardness, double blastResistance, int lightLevel,
                      String miningLevel, boolean requiresTool) {}

    public record Field(double radius, double upwardPushPerTick, boolean cancelFallDamage,
                        String particle, double particleChance) {}

    public record Island(int minY, int maxY, int radiusMin, int radiusMax,
                         int oreVeinsPerIsland, int oreVeinSize, int rarityChunks,
                         List<String> coreBlocks, String lootTable) {}

    public static GravitySpec fromJson(JsonNode root) {
        JsonNode o = root.get("ore");
        // mining_level falls back to iron and requires_tool to true; the three numbers are
        // required.
        Ore ore = new Ore(o.get("hardness").asDouble(), o.get("blast_resistance").asDouble(),
                o.get("light_level").asInt(), o.get("mining_level").asString("iron"),
                o.get("requires_tool").asBoolean(true));
        JsonNode f = root.get("field");
        // cancel_fall_damage falls back to true, particle to null and particle_chance to 0.0,
        // while radius and upward push are required.
        Field field = new Field(f.get("radius").asDouble(), f.get("upward_push_per_tick").asDouble(),
                f.get("cancel_fall_damage").asBoolean(true), f.get("particle").asString(null),
                f.get("particle_chance").asDouble(0.0));
        JsonNode i = root.get("island");
        // Every island number, the core_blocks list and loot_table are read without a fallback.
        Island island = new Island(i.get("min_y").asInt(), i.get("max_y").asInt(),
                i.get("radius_min").asInt(), i.get("radius_max").asInt(),
                i.get("ore_veins_per_island").asInt(), i.get("ore_vein_size").asInt(),
                i.get("rarity_chunks").asInt(), i.get("core_blocks").asStringList(),
                i.get("loot_table").asString());
        return new GravitySpec(ore, field, island);
    }
}
