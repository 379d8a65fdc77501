package media.kitchen.rules.spec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import media.kitchen.rules.json.JsonNode;

/**
 * Tool tuning, read from JSON.
 *
 * <p>Pure data holder: tool tiers and area picks keyed by id, plus area-mining settings.
 */
public record ToolsSpec(
        Map<String, ToolsSpec.Tier> tiers,
        Map<String, ToolsSpec.AreaPick> areaPicks,
        ToolsSpec.AreaMining areaMining) {

    /** A tool tier: tool params + the repair item. */
    public record Tier(String id, int level, int uses, float speed, float attackBonus,
                       int enchantability, String repairItem) {}

    /** An area pick: its tier id, area size and attack stats. */
    public record AreaPick(String id, String tier, int area,
                           double attackDamage, double attackSpeed) {}

    /** Area-mining cost, fortune and toggle cooldown/sound settings. */
    public record AreaMining(int toggleCooldown, String toggleSound, float toggleSoundVolume,
                             int durabilityPerBlock, int durabilityPerHitEntity,
                             int areaCostBase, double areaCostDivisor,
                             List<String> fortuneBonusBlocks, boolean sameBlockOnly) {}

    /**
     * Tiers and area picks are read independently; an AreaPick's tier is a plain id string, and
     * nothing here checks that it names a tier in this spec.
     */
    public static ToolsSpec fromJson(JsonNode root) {
        Map<String, Tier> tiers = new LinkedHashMap<>();
        JsonNode t = root.get("tiers");
        for (String id : t.dataKeys()) {
            JsonNode n = t.get(id);
            // speed and attack_bonus are read as doubles and narrowed to float to match the Tier
            // components.
            tiers.put(id, new Tier(id,
                    n.get("level").asInt(), n.get("uses").asInt(),
                    (float) n.get("speed").asDouble(), (float) n.get("attack_bonus").asDouble(),
                    n.get("enchantability").asInt(), n.get("repair_item").asString()));
        }
        Map<String, AreaPick> picks = new LinkedHashMap<>();
        JsonNode p = root.get("area_picks");
        for (String id : p.dataKeys()) {
            JsonNode n = p.get(id);
            picks.put(id, new AreaPick(id,
                    n.get("tier").asString(), n.get("area").asInt(),
                    n.get("attack_damage").asDouble(), n.get("attack_speed").asDouble()));
        }
        // area_cost is a nested object supplying base and per_block_divisor; the toggle volume
        // defaults to 1.0 and every other key is required.
        JsonNode a = root.get("area_mining");
        AreaMining am = new AreaMining(a.get("toggle_cooldown").asInt(),
                a.get("toggle_sound").asString(), (float) a.get("toggle_sound_volume").asDouble(1.0),
                a.get("durability_per_block").asInt(), a.get("durability_per_hit_entity").asInt(),
                a.get("area_cost").get("base").asInt(),
                a.get("area_cost").get("per_block_divisor").asDouble(),
                a.get("fortune_bonus_blocks").asStringList(), a.get("same_block_only").asBoolean());
        // All maps are unmodifiable copies and no longer keep file order.
        return new ToolsSpec(Map.copyOf(tiers), Map.copyOf(picks), am);
    }

    /** The tier addressed by {@code id}, or {@link IllegalArgumentException}. */
    public Tier tier(String id) {
        // An unknown tier id throws instead of returning null.
        Tier x = tiers.get(id);
        if (x == null) throw new IllegalArgumentException("unknown tier " + id);
        return x;
    }

    /** The area-pick addressed by {@code id}, or {@link IllegalArgumentException}. */
    public AreaPick areaPick(String id) {
        // An unknown area-pick id throws instead of returning null.
        AreaPick x = areaPicks.get(id);
        if (x == null) throw new IllegalArgumentException("unknown area pick " + id);
        return x;
    }
}
