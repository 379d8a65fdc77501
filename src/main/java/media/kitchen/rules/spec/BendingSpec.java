/*
 * Parses the bending section of a JSON tree into one immutable record holding the two
 * block-matching rules and the settings for six tools. fromJson reads each top-level object in
 * turn and builds its record with positional constructor arguments, so the order of reads in every
 * call must follow the record's component order. Timed effect areas share the private pool helper,
 * used for the lava wielder's two pools and the area wielder's cloud, while nested objects such as
 * sounds, swirl and path are flattened into or attached to their parent records.
 */
package media.kitchen.rules.spec;

import java.util.ArrayList;
import java.util.List;

import media.kitchen.rules.core.EffectSpec;
import media.kitchen.rules.json.JsonNode;

/** Parsed bending rules: weapons plus the earth and water block rules. */
public record BendingSpec(EarthRule earthRule,
                          WaterRule waterRule,
                          LavaWielder lavaWielder,
                          EarthWielder earthWielder,
                          FireStaff fireStaff,
                          WaterWielder waterWielder,
                          WaterWielderAoe waterWielderAoe,
                          FireBow fireBow) {

    /** Key substrings identifying earth blocks. */
    public record EarthRule(List<String> keySubstrings, boolean mustBeSolid) {}

    /** Key substrings identifying water blocks. */
    public record WaterRule(List<String> keySubstrings, boolean matchWaterSource, boolean wetCauldron) {}

    /** One timed effect pool. */
    public record Pool(int radius, int duration, int igniteAtTick,
                       List<EffectSpec> effects, boolean restoreBlocks,
                       String leavesBlock, String igniteToBlock) {}

    /**
     * Lava wielder settings carry two separately parsed pools and three sound ids taken from a
     * nested sounds object in the JSON rather than from top-level keys.
     */
    public record LavaWielder(String tier, double attackBonus, double attackSpeedOffset,
                              boolean requiresGround, boolean requiresSneak,
                              int cooldown, int durabilityCost, double reach,
                              Pool pool, Pool scorchedPool,
                              String windupSound, String igniteSound, String extinguishSound,
                              String particle) {}

    public record EarthWielder(String tier, double attackBonus, double attackSpeedOffset,
                               boolean requiresGround, boolean requiresSneak,
                               int cooldown, int durabilityCost, double reach,
                               int searchRadius, double liftRadius,
                               String sound, float soundVolume) {}

    /**
     * Swirl holds the values parsed from the fire staff's nested swirl object; impactDamage is
     * read as a double and narrowed to float.
     */
    public record Swirl(double accelPerTick, int smokeEveryTicks, int smokeRadius,
                        int smokeMin, int smokeExtra, int fireAfterTicks,
                        double fireChance, float impactDamage, int impactFireSeconds) {}

    public record FireStaff(String tier, double attackBonus, double attackSpeedOffset,
                            boolean blockedWhenWet, int cooldown, int durabilityCost,
                            int fireballs, double spreadRadians, double spawnForward,
                            double spawnHeightFraction, double spawnHeightAdd,
                            String sound, Swirl swirl) {}

    /**
     * pathWidth and pathSteps come from a nested path object, not from top-level keys of the water
     * wielder block.
     */
    public record WaterWielder(String tier, double attackBonus, double attackSpeedOffset,
                               int cooldown, int durabilityCost, int consumeSearchRadius,
                               int consumeSearchRadiusPerWaterMagnetLevel, int pathWidth,
                               int pathSteps, double baseDamage, double damagePerSharpness,
                               double attackDamageAttributeFraction, EffectSpec nausea,
                               double knockbackPerLevel, double frostRadius,
                               String frostResultBlock, String sound) {}

    public record WaterWielderAoe(String tier, double attackBonus, double attackSpeedOffset,
                                  boolean requiresSneak, int cooldown, int durabilityCost,
                                  double nearWaterSearchRadius, double spawnForward, Pool cloud) {}

    public record FireBow(double velocity) {}

    /**
     * Every pool must list its effects, which are copied into an unmodifiable List. leaves_block
     * is read with a null fallback, while ignite_to_block is read with a minecraft:lava fallback,
     * so a pool that omits that key still names lava as its ignite result.
     */
    private static Pool pool(JsonNode n) {
        List<EffectSpec> fx = new ArrayList<>();
        for (JsonNode e : n.get("effects").list()) fx.add(EffectSpec.fromJson(e));
        return new Pool(n.get("radius").asInt(), n.get("duration").asInt(), n.get("ignite_at_tick").asInt(),
                List.copyOf(fx), n.get("restore_blocks").asBoolean(),
                n.get("leaves_block").asString(null), n.get("ignite_to_block").asString("minecraft:lava"));
    }

    public static BendingSpec fromJson(JsonNode root) {
        JsonNode er = root.get("earth_rule");
        // must_be_solid here, and the two water flags below, are read with a true fallback, so
        // configs that omit these keys leave the flags set.
        EarthRule rule = new EarthRule(er.get("key_substrings").asStringList(), er.get("must_be_solid").asBoolean(true));
        JsonNode wr = root.get("water_rule");
        WaterRule waterRule = new WaterRule(wr.get("key_substrings").asStringList(),
                wr.get("match_water_source").asBoolean(true), wr.get("wet_cauldron").asBoolean(true));
        // The three sound ids are read from the nested sounds object as windup, ignite and
        // extinguish, matching the positional order of the LavaWielder components.
        JsonNode lw = root.get("lava_wielder");
        JsonNode snd = lw.get("sounds");
        LavaWielder lava = new LavaWielder(lw.get("tier").asString(), lw.get("attack_bonus").asDouble(),
                lw.get("attack_speed_offset").asDouble(), lw.get("requires_ground").asBoolean(true),
                lw.get("requires_sneak").asBoolean(true), lw.get("cooldown").asInt(),
                lw.get("durability_cost").asInt(), lw.get("reach").asDouble(),
                pool(lw.get("pool")), pool(lw.get("scorched_pool")),
                snd.get("windup").asString(), snd.get("ignite").asString(), snd.get("extinguish").asString(),
                lw.get("particle").asString());
        JsonNode ew = root.get("earth_wielder");
        EarthWielder earth = new EarthWielder(ew.get("tier").asString(), ew.get("attack_bonus").asDouble(),
                ew.get("attack_speed_offset").asDouble(), ew.get("requires_ground").asBoolean(true),
                ew.get("requires_sneak").asBoolean(true), ew.get("cooldown").asInt(),
                ew.get("durability_cost").asInt(), ew.get("reach").asDouble(),
                ew.get("search_radius").asInt(), ew.get("lift_radius").asDouble(),
                ew.get("sound").asString(), (float) ew.get("sound_volume").asDouble(1.0));
        // The swirl object is read here and its values build the nested Swirl record inline within
        // the FireStaff constructor call.
        JsonNode fs = root.get("fire_staff");
        JsonNode sw = fs.get("swirl");
        FireStaff fire = new FireStaff(fs.get("tier").asString(), fs.get("attack_bonus").asDouble(),
                fs.get("attack_speed_offset").asDouble(), fs.get("blocked_when_wet").asBoolean(true),
                fs.get("cooldown").asInt(), fs.get("durability_cost").asInt(), fs.get("fireballs").asInt(),
                fs.get("spread_radians").asDouble(), fs.get("spawn_forward").asDouble(),
                fs.get("spawn_height_fraction").asDouble(), fs.get("spawn_height_add").asDouble(),
                fs.get("sound").asString(),
                new Swirl(sw.get("accel_per_tick").asDouble(), sw.get("smoke_every_ticks").asInt(),
                        sw.get("smoke_radius").asInt(), sw.get("smoke_min").asInt(), sw.get("smoke_extra").asInt(),
                        sw.get("fire_after_ticks").asInt(), sw.get("fire_chance").asDouble(),
                        (float) sw.get("impact_damage").asDouble(), sw.get("impact_fire_seconds").asInt()));
        // Width and steps are two reads from the same nested path object, placed positionally
        // between the search radius fields and baseDamage.
        JsonNode ww = root.get("water_wielder");
        WaterWielder water = new WaterWielder(ww.get("tier").asString(), ww.get("attack_bonus").asDouble(),
                ww.get("attack_speed_offset").asDouble(), ww.get("cooldown").asInt(),
                ww.get("durability_cost").asInt(), ww.get("consume_search_radius").asInt(),
                ww.get("consume_search_radius_per_water_magnet_level").asInt(),
                ww.get("path").get("width").asInt(), ww.get("path").get("steps").asInt(),
                ww.get("base_damage").asDouble(), ww.get("damage_per_sharpness").asDouble(),
                ww.get("attack_damage_attribute_fraction").asDouble(), EffectSpec.fromJson(ww.get("nausea")),
                ww.get("knockback_per_level").asDouble(), ww.get("frost_radius").asDouble(),
                ww.get("frost_result_block").asString(), ww.get("sound").asString());
        // The cloud reuses the pool helper, so it needs the same keys as the lava wielder's pools,
        // including an effects list.
        JsonNode wwa = root.get("water_wielder_aoe");
        WaterWielderAoe waterAoe = new WaterWielderAoe(wwa.get("tier").asString(), wwa.get("attack_bonus").asDouble(),
                wwa.get("attack_speed_offset").asDouble(), wwa.get("requires_sneak").asBoolean(true),
                wwa.get("cooldown").asInt(), wwa.get("durability_cost").asInt(),
                wwa.get("near_water_search_radius").asDouble(), wwa.get("spawn_forward").asDouble(),
                pool(wwa.get("cloud")));
        JsonNode fb = root.get("fire_bow");
        FireBow fireBow = new FireBow(fb.get("velocity").asDouble());
        // All eight parts are passed in the record's declared order; swapping two arguments of the
        // same type would still compile but would misassign them.
        return new BendingSpec(rule, waterRule, lava, earth, fire, water, waterAoe, fireBow);
    }
}
