/*
 * Parses the armor section of a JSON tree into immutable records: materials with per-slot defense
 * values, and behaviors whose optional sub-blocks become nested records or stay null. fromJson
 * walks the materials and behaviors objects key by key, builds one record per entry, then wraps
 * both maps with Map.copyOf so the finished spec cannot be altered. Lookups by id go through
 * material and behavior, which throw on an unknown id instead of handing back null.
 */
package media.kitchen.rules.spec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import media.kitchen.rules.core.EffectSpec;
import media.kitchen.rules.json.JsonNode;

/** Parsed armor rules. */
public record ArmorSpec(int effectRefreshBelow,
                        Map<String, Material> materials,
                        Map<String, Behavior> behaviors) {

    /**
     * Defense is held as four separate slot fields rather than a map, and the defense method is
     * the only name-based way to reach them.
     */
    public record Material(String id, int durability, int head, int chest, int legs, int feet,
                           int enchantability, float toughness, float knockbackResistance,
                           String repairItem, String equipSound, String texture, String tooltip) {
        /**
         * Only the exact lowercase names head, chest, legs and feet match; any other string, such
         * as "mainhand", throws IllegalArgumentException, and a null slot throws
         * NullPointerException from the string switch itself.
         */
        public int defense(String slot) {
            return switch (slot) {
                case "head" -> head;
                case "chest" -> chest;
                case "legs" -> legs;
                case "feet" -> feet;
                default -> throw new IllegalArgumentException("slot " + slot);
            };
        }
    }

    /**
     * The optional parts (speedEffect, lavaWalker, the two stealth effects, bootsStealth and
     * helmReaper) are null when their JSON block is absent, so callers must check before use;
     * effects is never null, only possibly empty.
     */
    public record Behavior(String id, String kind, int slowPeriod, int lightMin, int lightMax,
                           double healBelowFraction, double healAmount, boolean extinguish,
                           double speedBelowHealth, EffectSpec speedEffect, List<EffectSpec> effects,
                           int repairSelfPerPeriod, float exhaustionPerPeriod,
                           int sunBlessingRepairPerLevel, double bootsFallReduction,
                           LavaWalker lavaWalker, double healPerPeriod,
                           EffectSpec stealthAttackerBlindness, EffectSpec stealthSelfStrength,
                           BootsStealth bootsStealth, HelmReaper helmReaper) {
        public boolean isLightBand() { return "light_band".equals(kind); }
        /**
         * The band is inclusive at both ends: with lightMin 0 and lightMax 7, light 0 and 7 are in
         * band and 8 is not. A behavior of any other kind is never in band, whatever bounds it
         * holds.
         */
        public boolean inBand(int light) { return isLightBand() && light >= lightMin && light <= lightMax; }
    }

    /** Lava-walker boots settings. */
    public record LavaWalker(EffectSpec fireResistance, int everyTicks, boolean soulFireToFire,
                             EffectSpec resistance, EffectSpec strength,
                             double spawnFireChance, int spawnFireAttempts, int spawnFireSpread,
                             int sneakEveryTicks, EffectSpec sneakInvisibility,
                             int sneakAshRadius, double sneakAshChance, int sneakAshMaxParticles) {}

    /** Stealth boots settings. */
    public record BootsStealth(double chance, EffectSpec attackerBlindness,
                               EffectSpec selfInvisibility, boolean hideInvisiblePlayers) {}

    /** Reaper helm settings. */
    public record HelmReaper(double chance, double magicDamagePerLevel,
                             boolean resetHurtTime, int xpPerLevel) {}

    /**
     * Materials and behaviors are read in the order dataKeys yields them; the tooltip is read with
     * a null fallback, so a material may omit it.
     */
    public static ArmorSpec fromJson(JsonNode root) {
        Map<String, Material> mats = new LinkedHashMap<>();
        JsonNode m = root.get("materials");
        for (String id : m.dataKeys()) {
            JsonNode n = m.get(id);
            JsonNode d = n.get("defense");
            mats.put(id, new Material(id, n.get("durability").asInt(),
                    d.get("head").asInt(), d.get("chest").asInt(), d.get("legs").asInt(), d.get("feet").asInt(),
                    n.get("enchantability").asInt(),
                    (float) n.get("toughness").asDouble(), (float) n.get("knockback_resistance").asDouble(),
                    n.get("repair_item").asString(), n.get("equip_sound").asString(),
                    n.get("texture").asString(), n.get("tooltip").asString(null)));
        }

        Map<String, Behavior> beh = new LinkedHashMap<>();
        JsonNode b = root.get("behaviors");
        for (String id : b.dataKeys()) {
            JsonNode n = b.get(id);
            String kind = n.get("kind").asString();
            // Without a light_band array both bounds stay 0; when present only its first two
            // elements are read, as minimum then maximum.
            int lmin = 0, lmax = 0;
            if (n.has("light_band")) {
                lmin = n.get("light_band").get(0).asInt();
                lmax = n.get("light_band").get(1).asInt();
            }
            List<EffectSpec> effects = new ArrayList<>();
            if (n.has("effects")) {
                for (JsonNode e : n.get("effects").list()) effects.add(EffectSpec.fromJson(e));
            }
            // Each optional sub-block is parsed only when its key is present, otherwise its slot
            // in the Behavior record stays null.
            LavaWalker lw = null;
            if (n.has("boots_lava_walker")) {
                JsonNode w = n.get("boots_lava_walker");
                lw = new LavaWalker(EffectSpec.fromJson(w.get("fire_resistance")),
                        w.get("every_ticks").asInt(), w.get("soul_fire_to_fire").asBoolean(),
                        EffectSpec.fromJson(w.get("resistance")), EffectSpec.fromJson(w.get("strength")),
                        w.get("spawn_fire_chance").asDouble(), w.get("spawn_fire_attempts").asInt(),
                        w.get("spawn_fire_spread").asInt(),
                        w.get("sneak_every_ticks").asInt(), EffectSpec.fromJson(w.get("sneak_invisibility")),
                        w.get("sneak_ash_radius").asInt(), w.get("sneak_ash_chance").asDouble(),
                        w.get("sneak_ash_max_particles").asInt());
            }
            BootsStealth bs = null;
            if (n.has("boots_stealth")) {
                JsonNode w = n.get("boots_stealth");
                bs = new BootsStealth(w.get("chance").asDouble(),
                        EffectSpec.fromJson(w.get("attacker_blindness")),
                        EffectSpec.fromJson(w.get("self_invisibility")),
                        w.get("hide_invisible_players_completely").asBoolean(true));
            }
            HelmReaper hr = null;
            if (n.has("helm_reaper")) {
                JsonNode w = n.get("helm_reaper");
                hr = new HelmReaper(w.get("chance").asDouble(), w.get("magic_damage_per_level").asDouble(),
                        w.get("reset_hurt_time").asBoolean(true), w.get("xp_per_level").asInt());
            }
            // The stealth_enchant block supplies both the attacker blindness and the self strength
            // effect, so those two are null together when the block is missing.
            JsonNode se = n.has("stealth_enchant") ? n.get("stealth_enchant") : null;
            beh.put(id, new Behavior(id, kind,
                    n.get("slow_period").asInt(),
                    lmin, lmax,
                    n.get("heal_below_health_fraction").asDouble(0.0),
                    n.get("heal_amount").asDouble(0.0),
                    n.get("extinguish").asBoolean(false),
                    n.get("speed_below_health").asDouble(0.0),
                    n.has("speed_effect") ? EffectSpec.fromJson(n.get("speed_effect")) : null,
                    List.copyOf(effects),
                    n.get("repair_self_per_period").asInt(0),
                    (float) n.get("exhaustion_per_period").asDouble(0.0),
                    n.get("sun_blessing_repair_per_level").asInt(0),
                    n.get("boots_fall_distance_reduction").asDouble(0.0),
                    lw,
                    n.get("heal_per_period").asDouble(0.0),
                    se == null ? null : EffectSpec.fromJson(se.get("attacker_blindness")),
                    se == null ? null : EffectSpec.fromJson(se.get("self_strength")),
                    bs, hr));
        }
        // Map.copyOf yields unmodifiable maps that do not keep the LinkedHashMap insertion order,
        // so nothing may rely on iterating materials or behaviors in file order; it also rejects
        // null keys and values.
        return new ArmorSpec(root.get("effect_refresh_below").asInt(), Map.copyOf(mats), Map.copyOf(beh));
    }

    /**
     * Throws IllegalArgumentException for an id not in the spec, so a mistyped material id
     * surfaces at once rather than as a later null dereference.
     */
    public Material material(String id) {
        Material m = materials.get(id);
        if (m == null) throw new IllegalArgumentException("unknown armor material " + id);
        return m;
    }

    /**
     * Same contract as material: an unknown behavior id throws rather than returning null.
     */
    public Behavior behavior(String id) {
        Behavior b = behaviors.get(id);
        if (b == null) throw new IllegalArgumentException("unknown armor behavior " + id);
        return b;
    }
}
