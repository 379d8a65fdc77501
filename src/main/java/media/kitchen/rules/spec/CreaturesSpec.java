/*
 * Reads the creature rules document into nested records, with one builder per creature: fromJson
 * hands lauscher, wendigo and drake only their own top-level object. Each builder reads nested
 * sections into small records. All three share Attributes.of for the common stat block. Values
 * read without a fallback argument are required, while a few, such as flying speed and most
 * element fields, take defaults. Keyed maps here are LinkedHashMaps wrapped unmodifiable, so they
 * keep the JSON key order.
 */
package media.kitchen.rules.spec;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import media.kitchen.rules.json.JsonNode;

/**
 * Rules for the creatures in {@code kpc/creatures.json}: the Lauscher, the Wendigo and the Drake.
 */
public record CreaturesSpec(Lauscher lauscher, Wendigo wendigo, Drake drake) {

    /** Growth stage durations (ticks), per-stage sizes, maturation rates, stage fractions and
     *  stat floors. */
    public record Growth(long eggTicks, long hatchlingTicks, long juvenileTicks,
                         double sizeEgg, double sizeHatchling, double sizeJuvenile, double sizeAdult,
                         double maturationSlow, double maturationFast,
                         double statEggMax, double statHatchlingTo, double statJuvenileTo,
                         double eggSizeFrac, double hatchlingSizeFrac, double juvenileSizeFrac,
                         double hpFloor, double damageFloor, double speedFloor) {}

    /** Bond thresholds, the per-event payoffs, and how often the {@code time} event fires. */
    public record Bond(double tameThreshold, double waryAt, double bondingAt,
                       double feed, double gift, double approach, double harm, double time,
                       int timeEventEveryTicks) {}

    /** One element; its id is the map key it was read from. */
    public record Element(String id, int chargeCost, int potency, int range, int cooldown,
                          String effect, int effectTicks, int effectAmplifier,
                          int igniteSeconds, boolean strike) {}

    /** Drake-charge accrual rules. */
    public record Cast(double potencyPerDamage, double maxCharge, double chargeRegenPerTick) {}

    /**
     * elements follows the key order of the elements object; favouriteFoods and giftItems are
     * string lists read straight from the JSON.
     */
    public record Drake(Growth growth, Bond bond, Map<String, Element> elements, Cast cast,
                        Attributes attributes,
                        List<String> favouriteFoods, List<String> giftItems) {}

    /**
     * Loudness values per movement action, plus an amount per worn armor piece, all read from the
     * Lauscher's loudness object.
     */
    public record Loudness(int sneak, int walk, int sprint, int jumpOrLand, int armorPerPiece) {}
    /**
     * Block weights and search radius, read from the Lauscher's humidity object.
     */
    public record Humidity(int waterBlockWeight, int mossBlockWeight, int searchRadius) {}
    /**
     * Shared stat block for all three creatures; flying speed is the only field with a default.
     */
    public record Attributes(double maxHealth, double movementSpeed, double attackDamage,
                             double followRange, double flyingSpeed) {
        /**
         * Reads max_health, movement_speed, attack_damage and follow_range with no fallback and
         * flying_speed with 0.0, so a creature that doesn't fly may omit that key.
         */
        static Attributes of(JsonNode n) {
            return new Attributes(n.get("max_health").asDouble(), n.get("movement_speed").asDouble(),
                    n.get("attack_damage").asDouble(), n.get("follow_range").asDouble(),
                    n.get("flying_speed").asDouble(0.0));
        }
    }

    /**
     * Each field comes from the matching snake_case key of the lauscher object, except loudness
     * and humidity, which come from nested objects, and attributes, which comes through
     * Attributes.of.
     */
    public record Lauscher(
            int lairMinDarkness,
            int lairMinHumidity,
            int emergeTolerance,
            int hearThreshold,
            int trackTicks,
            int lightScale,
            int decisionIntervalTicks,
            Loudness loudness,
            double falloffPerBlock,
            Attributes attributes,
            Humidity humidity) {}

    /**
     * toolMultiplier holds one entry per key of tool_multiplier, in JSON key order.
     */
    public record Vine(double baseMineSeconds, Map<String, Double> toolMultiplier, String block) {}
    public record Quicksand(int slownessAmplifier, int durationTicks) {}
    /**
     * Damage and stagger are each given as a min and max pair, read from separate keys.
     */
    public record Stonefall(int shallowCaveMaxClearance, int damageMin, int damageMax,
                            int staggerMin, int staggerMax, int staggerSlownessAmplifier, String block) {}

    /**
     * variants is the string list under the variants key; the vine, quicksand and stonefall
     * hazards each come from their own nested object.
     */
    public record Wendigo(
            int gateMaxTempC,
            int gateMaxLight,
            int hungerThreshold,
            int releaseGraceTicks,
            int lightScale,
            double warmthPerFoodLevel,
            int decisionIntervalTicks,
            Attributes attributes,
            List<String> variants,
            Vine vine,
            Quicksand quicksand,
            Stonefall stonefall) {}

    /**
     * The three builders run left to right, so a failure while reading lauscher stops before
     * wendigo and drake are read.
     */
    public static CreaturesSpec fromJson(JsonNode root) {
        return new CreaturesSpec(lauscher(root.get("lauscher")), wendigo(root.get("wendigo")), drake(root.get("drake")));
    }

    private static Lauscher lauscher(JsonNode n) {
        // The loudness and humidity objects are fetched once and reused for each of their fields.
        JsonNode l = n.get("loudness");
        JsonNode h = n.get("humidity");
        return new Lauscher(n.get("lair_min_darkness").asInt(), n.get("lair_min_humidity").asInt(),
                n.get("emerge_tolerance").asInt(), n.get("hear_threshold").asInt(),
                n.get("track_ticks").asInt(), n.get("light_scale").asInt(),
                n.get("decision_interval_ticks").asInt(),
                new Loudness(l.get("sneak").asInt(), l.get("walk").asInt(), l.get("sprint").asInt(),
                        l.get("jump_or_land").asInt(), l.get("armor_per_piece").asInt()),
                n.get("falloff_per_block").asDouble(), Attributes.of(n.get("attributes")),
                new Humidity(h.get("water_block_weight").asInt(), h.get("moss_block_weight").asInt(),
                        h.get("search_radius").asInt()));
    }

    private static Wendigo wendigo(JsonNode n) {
        JsonNode v = n.get("vine");
        Map<String, Double> mult = new LinkedHashMap<>();
        // Every key of tool_multiplier becomes a Double entry; the LinkedHashMap keeps key order
        // for the read-only view built below.
        for (String k : v.get("tool_multiplier").dataKeys()) mult.put(k, v.get("tool_multiplier").get(k).asDouble());
        JsonNode q = n.get("quicksand");
        JsonNode s = n.get("stonefall");
        // The vine map is wrapped with Collections.unmodifiableMap rather than copied; the local
        // map is referenced nowhere else, so the view can't change afterwards.
        return new Wendigo(n.get("gate_max_temp_c").asInt(), n.get("gate_max_light").asInt(),
                n.get("hunger_threshold").asInt(), n.get("release_grace_ticks").asInt(),
                n.get("light_scale").asInt(), n.get("warmth_per_food_level").asDouble(),
                n.get("decision_interval_ticks").asInt(), Attributes.of(n.get("attributes")),
                n.get("variants").asStringList(),
                new Vine(v.get("base_mine_seconds").asDouble(), Collections.unmodifiableMap(mult), v.get("block").asString()),
                new Quicksand(q.get("slowness_amplifier").asInt(), q.get("duration_ticks").asInt()),
                new Stonefall(s.get("shallow_cave_max_clearance").asInt(), s.get("damage_min").asInt(),
                        s.get("damage_max").asInt(), s.get("stagger_min").asInt(), s.get("stagger_max").asInt(),
                        s.get("stagger_slowness_amplifier").asInt(), s.get("block").asString()));
    }

    private static Drake drake(JsonNode n) {
        JsonNode g = n.get("growth");
        // Per-stage sizes sit under growth.size and stage stat values under growth.stat_t, while
        // the three size fractions and the stat floors sit directly on growth.
        JsonNode sz = g.get("size");
        JsonNode sc = g.get("stat_t");
        Growth growth = new Growth(g.get("egg_ticks").asLong(), g.get("hatchling_ticks").asLong(),
                g.get("juvenile_ticks").asLong(),
                sz.get("egg").asDouble(), sz.get("hatchling").asDouble(),
                sz.get("juvenile").asDouble(), sz.get("adult").asDouble(),
                g.get("maturation_slow").asDouble(), g.get("maturation_fast").asDouble(),
                sc.get("egg_max").asDouble(), sc.get("hatchling_to").asDouble(), sc.get("juvenile_to").asDouble(),
                g.get("egg_size_to_fraction_of_hatchling").asDouble(),
                g.get("hatchling_size_to_fraction_of_juvenile").asDouble(),
                g.get("juvenile_size_to_fraction_of_adult").asDouble(),
                g.get("hp_floor").asDouble(), g.get("damage_floor").asDouble(), g.get("speed_floor").asDouble());

        JsonNode b = n.get("bond");
        // Per-event bond payoffs sit under bond.events; the thresholds and the time event period
        // sit on bond itself.
        JsonNode ev = b.get("events");
        Bond bond = new Bond(b.get("tame_threshold").asDouble(), b.get("wary_at").asDouble(),
                b.get("bonding_at").asDouble(),
                ev.get("feed").asDouble(), ev.get("gift").asDouble(), ev.get("approach").asDouble(),
                ev.get("harm").asDouble(), ev.get("time").asDouble(),
                b.get("time_event_every_ticks").asInt());

        Map<String, Element> elements = new LinkedHashMap<>();
        JsonNode es = n.get("elements");
        // Only charge_cost, potency, range and cooldown are required per element. effect falls
        // back to null, effect_ticks, effect_amplifier and ignite_seconds to 0, and strike to
        // false, so an element with just the four required keys has no effect and no strike.
        for (String id : es.dataKeys()) {
            JsonNode e = es.get(id);
            elements.put(id, new Element(id, e.get("charge_cost").asInt(), e.get("potency").asInt(),
                    e.get("range").asInt(), e.get("cooldown").asInt(),
                    e.get("effect").asString(null), e.get("effect_ticks").asInt(0),
                    e.get("effect_amplifier").asInt(0), e.get("ignite_seconds").asInt(0),
                    e.get("strike").asBoolean(false)));
        }

        JsonNode c = n.get("cast");
        Cast cast = new Cast(c.get("potency_per_damage").asDouble(), c.get("max_charge").asDouble(),
                c.get("charge_regen_per_tick").asDouble());

        // Unlike the Map.copyOf snapshots in the other specs, this element map keeps the JSON key
        // order.
        return new Drake(growth, bond, Collections.unmodifiableMap(elements), cast, Attributes.of(n.get("attributes")),
                n.get("favourite_foods").asStringList(), n.get("gift_items").asStringList());
    }
}
