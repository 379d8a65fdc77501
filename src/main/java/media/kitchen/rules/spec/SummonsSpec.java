/*
 * Builds read-only summoning-blade tuning from a parsed JSON tree: a list of unit buffs parsed
 * through EffectSpec.fromJson, scalar settings for sharpness, ally healing, targeting, spawning
 * and sound, and one Blade for each key under "blades". fromJson reads the buff list and the blade
 * map first and the scalars last, and blade(id) serves lookups that throw on an unknown id.
 */
package media.kitchen.rules.spec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import media.kitchen.rules.core.EffectSpec;
import media.kitchen.rules.json.JsonNode;

/**
 * Summoning-blade tuning, read from JSON.
 *
 * <p>Pure data holder: unit buffs, sharpness scaling, targeting and sound settings, plus
 * blades keyed by id.
 */
public record SummonsSpec(
        List<EffectSpec> unitBuffs,
        int sharpnessStrengthBase,
        int sharpnessSpeedBase,
        int sharpnessSpeedDivisor,
        float healAllyOnHit,
        double targetRange,
        int targetChanceDenominator,
        int spawnSpread,
        String callSound,
        float callSoundVolume,
        Map<String, SummonsSpec.Blade> blades) {

    /** A weapon blade: its weapon stats and what it summons. */
    public record Blade(String id, String tier, double attackBonus, double attackSpeedOffset,
                        int durability, String entity, int life, int cooldown, int units,
                        int axeLevel, int shovelLevel) {}

    public static SummonsSpec fromJson(JsonNode root) {
        List<EffectSpec> buffs = new ArrayList<>();
        // Buffs keep the JSON array order, because the result is a List and not a map.
        for (JsonNode e : root.get("unit_buffs").list()) buffs.add(EffectSpec.fromJson(e));
        Map<String, Blade> blades = new LinkedHashMap<>();
        JsonNode b = root.get("blades");
        for (String id : b.dataKeys()) {
            JsonNode n = b.get(id);
            // axe_level and shovel_level are the only blade keys read with an explicit default
            // argument of 0.
            blades.put(id, new Blade(id,
                    n.get("tier").asString(),
                    n.get("attack_bonus").asDouble(), n.get("attack_speed_offset").asDouble(),
                    n.get("durability").asInt(),
                    n.get("entity").asString(), n.get("life").asInt(),
                    n.get("cooldown").asInt(), n.get("units").asInt(),
                    n.get("axe_level").asInt(0), n.get("shovel_level").asInt(0)));
        }
        // sharpness_strength and sharpness_speed are nested objects. heal_ally_on_hit and
        // call_sound_volume are narrowed from double to float by the casts.
        // target_chance_denominator, spawn_spread and call_sound_volume pass default arguments of
        // 10, 1 and 1.0.
        return new SummonsSpec(List.copyOf(buffs),
                root.get("sharpness_strength").get("base").asInt(),
                root.get("sharpness_speed").get("base").asInt(),
                root.get("sharpness_speed").get("divisor").asInt(),
                (float) root.get("heal_ally_on_hit").asDouble(),
                root.get("target_range").asDouble(),
                root.get("target_chance_denominator").asInt(10),
                root.get("spawn_spread").asInt(1),
                root.get("call_sound").asString(),
                (float) root.get("call_sound_volume").asDouble(1.0),
                Map.copyOf(blades));
    }

    /** The blade addressed by {@code id}, or {@link IllegalArgumentException}. */
    public Blade blade(String id) {
        // Throws IllegalArgumentException instead of returning null for an id missing from blades.
        Blade b = blades.get(id);
        if (b == null) throw new IllegalArgumentException("unknown blade " + id);
        return b;
    }
}
