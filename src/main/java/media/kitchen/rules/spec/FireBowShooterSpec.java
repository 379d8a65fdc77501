/*
 * Reads the fire bow shooter's rules from their JSON objects: base stats, three top-level attack
 * numbers, a fireball barrage, a lightning strike, a lava burst, death drops and a pumpkin-head
 * setting. fromJson builds each nested record in turn and then assembles them in component order.
 * The lava burst is stored as a BendingSpec.Pool rather than in a record of its own.
 */
package media.kitchen.rules.spec;

import java.util.ArrayList;
import java.util.List;

import media.kitchen.rules.core.EffectSpec;
import media.kitchen.rules.json.JsonNode;

/** Structure for kpc/firebow_shooter.json. */
public record FireBowShooterSpec(
        Attributes attributes,
        int attackRollBound,
        int fireballFloor,
        int lightningFloor,
        FireballBarrage fireballBarrage,
        LightningStrike lightningStrike,
        BendingSpec.Pool lavaBurst,
        OnDeath onDeath,
        Halloween halloween) {

    /**
     * Separate from CreaturesSpec.Attributes: it has no flying speed, and all four fields are
     * required.
     */
    public record Attributes(double maxHealth, double movementSpeed, double attackDamage, double followRange) {}

    public record FireballBarrage(int count, double angleStepDegrees, double speedMin, double speedRange,
                                  double damage, int fireSeconds, double knockbackScale) {}

    /**
     * The teleport chance is stored as a pair of ints, numerator and denominator, rather than as a
     * single fraction.
     */
    public record LightningStrike(double knockbackMin, double knockbackRange,
                                  int teleportChanceNumerator, int teleportChanceDenominator,
                                  double teleportHorizontalRange, int teleportVerticalRange) {}

    public record OnDeath(int enchantedBookBase, int randomItemBase, int tokenAlmightyBase,
                          int tokenAlmightyCountMax) {
        /** The base denominator lowered by the looting level, never below 1. */
        public static int chanceDenominator(int base, int lootingLevel) {
            // For example, base 5 with looting 3 gives 2, and looting 10 gives max(-5, 1) = 1, so
            // the denominator stays at least 1.
            return Math.max(base - lootingLevel, 1);
        }
    }

    /**
     * Month and day are read as plain ints; the two chances are doubles.
     */
    public record Halloween(int month, int day, double chance, double jackOLanternChance) {}

    public static FireBowShooterSpec fromJson(JsonNode root) {
        JsonNode a = root.get("attributes");
        Attributes attrs = new Attributes(a.get("max_health").asDouble(), a.get("movement_speed").asDouble(),
                a.get("attack_damage").asDouble(), a.get("follow_range").asDouble());
        JsonNode fbb = root.get("fireball_barrage");
        FireballBarrage barrage = new FireballBarrage(fbb.get("count").asInt(), fbb.get("angle_step_degrees").asDouble(),
                fbb.get("speed_min").asDouble(), fbb.get("speed_range").asDouble(), fbb.get("damage").asDouble(),
                fbb.get("fire_seconds").asInt(), fbb.get("knockback_scale").asDouble());
        JsonNode ls = root.get("lightning_strike");
        LightningStrike lightning = new LightningStrike(ls.get("knockback_min").asDouble(),
                ls.get("knockback_range").asDouble(), ls.get("teleport_chance_numerator").asInt(),
                ls.get("teleport_chance_denominator").asInt(), ls.get("teleport_horizontal_range").asDouble(),
                ls.get("teleport_vertical_range").asInt());
        JsonNode lb = root.get("lava_burst");
        List<EffectSpec> fx = new ArrayList<>();
        // Each entry of effects is parsed by EffectSpec.fromJson in list order, and List.copyOf
        // then makes the list unmodifiable.
        for (JsonNode e : lb.get("effects").list()) fx.add(EffectSpec.fromJson(e));
        // leaves_block falls back to null and ignite_to_block to minecraft:lava, while radius,
        // duration, ignite_at_tick and restore_blocks have no fallback.
        BendingSpec.Pool lavaBurst = new BendingSpec.Pool(lb.get("radius").asInt(), lb.get("duration").asInt(),
                lb.get("ignite_at_tick").asInt(), List.copyOf(fx), lb.get("restore_blocks").asBoolean(),
                lb.get("leaves_block").asString(null), lb.get("ignite_to_block").asString("minecraft:lava"));
        JsonNode od = root.get("on_death");
        // Each drop kind is its own object carrying a base; only token_almighty also carries
        // count_max.
        OnDeath onDeath = new OnDeath(od.get("enchanted_book").get("base").asInt(),
                od.get("random_item").get("base").asInt(), od.get("token_almighty").get("base").asInt(),
                od.get("token_almighty").get("count_max").asInt());
        JsonNode hw = root.get("halloween_pumpkin_head");
        Halloween halloween = new Halloween(hw.get("month").asInt(), hw.get("day").asInt(),
                hw.get("chance").asDouble(), hw.get("jack_o_lantern_chance").asDouble());
        return new FireBowShooterSpec(attrs, root.get("attack_roll_bound").asInt(),
                root.get("fireball_floor").asInt(), root.get("lightning_floor").asInt(),
                barrage, lightning, lavaBurst, onDeath, halloween);
    }
}
