package media.kitchen.rules.kpc.bending;

import java.util.ArrayList;
import java.util.List;

import media.kitchen.rules.core.Offset;
import media.kitchen.rules.core.Rng;
import media.kitchen.rules.core.Vec3;
import media.kitchen.rules.spec.BendingSpec;

/**
 * Pure behaviour rules for the elemental bending system.
 */
public final class BendingRules {

    private BendingRules() {}

    /** Read-only world view used by the world-touching rules (injected so they test headlessly). */
    public interface BlockView {
        boolean solid(Offset o);
        boolean air(Offset o);
        String translationKey(Offset o);
        /** Whether the block is a water source. */
        default boolean waterSource(Offset o) { return false; }
        /** Whether the block is a cauldron holding water. */
        default boolean wetCauldron(Offset o) { return false; }
    }

    // --------------------------------- EARTH ---------------------------------

    /** Whether a block reads as "earth" under {@code rule} (key substring, optionally solid-gated). */
    public static boolean earthRule(BendingSpec.EarthRule rule, String translationKey, boolean solid) {
        // The solid gate runs before the key check, so a non-solid block never counts as earth
        // even when its key matches.
        if (rule.mustBeSolid() && !solid) return false;
        for (String s : rule.keySubstrings()) if (translationKey.contains(s)) return true;
        return false;
    }

    private static boolean isEarth(BendingSpec.EarthRule rule, BlockView v, Offset o) {
        return earthRule(rule, v.translationKey(o), v.solid(o));
    }

    /**
     * Whether a block is water: a water source when {@code matchWaterSource} is set, a wet cauldron when
     * {@code wetCauldron} is set, or any block whose key contains one of the rule's substrings.
     */
    public static boolean waterRule(BendingSpec.WaterRule rule, String translationKey,
                                    boolean isWaterSource, boolean isWetCauldron) {
        // Each flag only widens the match; with both flags off, only the key substrings decide.
        if (rule.matchWaterSource() && isWaterSource) return true;
        if (rule.wetCauldron() && isWetCauldron) return true;
        for (String s : rule.keySubstrings()) if (translationKey.contains(s)) return true;
        return false;
    }

    private static boolean isWater(BendingSpec.WaterRule rule, BlockView v, Offset o) {
        return waterRule(rule, v.translationKey(o), v.waterSource(o), v.wetCauldron(o));
    }

    /** Whether the wielder may bend now: off cooldown, grounded if required, sneaking if required. */
    public static boolean canWield(boolean requiresGround, boolean requiresSneak,
                                   boolean blockBelowIsAir, boolean sneaking, boolean onCooldown) {
        // Cooldown wins over every other condition; grounded and sneak checks are skipped entirely
        // when their flag is off.
        if (onCooldown) return false;
        if (requiresGround && blockBelowIsAir) return false;
        if (requiresSneak && !sneaking) return false;
        return true;
    }

    /** Aim point: the unit look ray scaled to {@code reach} blocks, truncated to offsets. */
    public static Offset aimOffset(Vec3 look, double reach) {
        // The cast to int truncates toward zero, so a look of (0.5, -0.9, 0) with reach 3 gives
        // (1, -2, 0), not (2, -3, 0).
        Vec3 n = look.normalize().scale(reach);
        return new Offset((int) n.x(), (int) n.y(), (int) n.z());
    }

    public record Move(Offset from, Offset to) {}
    public record LiftPlan(List<Move> moves, List<Offset> clear) {
        public boolean isEmpty() { return moves.isEmpty(); }
    }

    /**
     * Earth lift: every non-solid spot near the aim point resting on solid earth gets the two blocks
     * beneath it raised by two, and those source positions cleared.
     */
    public static LiftPlan earthLift(BendingSpec spec, Vec3 look, BlockView view) {
        BendingSpec.EarthWielder ew = spec.earthWielder();
        Offset aim = aimOffset(look, ew.reach());

        List<Offset> chosen = new ArrayList<>();
        // Offsets are relative to the wielder; the full ball is searched.
        for (Offset c : Shapes.sphere(ew.searchRadius(), true)) {
            // The spot must be open and rest on solid earth, and it must lie strictly inside
            // liftRadius of the aim point.
            if (!view.solid(c) && view.solid(c.down())
                    && c.dist(aim) < ew.liftRadius()
                    && isEarth(spec.earthRule(), view, c.down())) {
                chosen.add(c);
            }
        }

        List<Move> moves = new ArrayList<>();
        List<Offset> clear = new ArrayList<>();
        for (Offset c : chosen) {
            // Both moves of one spot are added together, so the list pairs up per spot in sphere
            // order; the consumer applies them in this order.
            moves.add(new Move(c.down(), c.up()));       // top earth block rises two
            moves.add(new Move(c.down(2), c));           // block beneath it follows into the open spot
        }
        // Both source positions are cleared even though the lower one is also a move target, so
        // the plan relies on the consumer clearing before placing or placing after clearing.
        for (Offset c : chosen) { clear.add(c.down(2)); clear.add(c.down(1)); } // the vacated source positions
        return new LiftPlan(moves, clear);
    }

    // --------------------------------- FIRE ---------------------------------

    /** Pool timeline phase for a given tick. */
    public enum PoolPhase { IDLE, WINDUP, IGNITE, RESTORE }

    public static PoolPhase poolPhase(BendingSpec.Pool pool, int tick) {
        // Tick 1 is checked first, so if igniteAtTick or duration - 1 also equals 1, the pool only
        // winds up on that tick.
        if (tick == 1) return PoolPhase.WINDUP;
        if (tick == pool.igniteAtTick()) return PoolPhase.IGNITE;
        // Restore fires one tick before duration; a tick equal to both igniteAtTick and duration -
        // 1 ignites and never restores.
        if (tick == pool.duration() - 1) return PoolPhase.RESTORE;
        return PoolPhase.IDLE;
    }

    /**
     * The offsets the pool ignites: every filled {@link Shapes#sphere} offset of the pool radius over
     * which {@code viewFromCentreBelow} reads as earth.
     */
    public static List<Offset> igniteOffsets(BendingSpec.EarthRule rule, BendingSpec.Pool pool,
                                             BlockView viewFromCentreBelow) {
        List<Offset> out = new ArrayList<>();
        for (Offset o : Shapes.sphere(pool.radius(), true)) {
            // The view is expected to be centred one block below the pool, so offset (0,0,0) tests
            // the block under the centre.
            if (isEarth(rule, viewFromCentreBelow, o)) out.add(o);
        }
        return out;
    }

    /**
     * The offsets the water cloud affects: every filled {@link Shapes#sphere} offset of the cloud radius
     * over which {@code viewFromCentre} reads as water.
     */
    public static List<Offset> waterIgniteOffsets(BendingSpec.WaterRule rule, BendingSpec.Pool cloud,
                                                  BlockView viewFromCentre) {
        List<Offset> out = new ArrayList<>();
        for (Offset o : Shapes.sphere(cloud.radius(), true)) {
            if (isWater(rule, viewFromCentre, o)) out.add(o);
        }
        return out;
    }

    /** The pool a lava blast grows: the scorched pool if {@code scorchedEarth}, else the standard pool. */
    public static BendingSpec.Pool poolFor(BendingSpec spec, boolean scorchedEarth) {
        return scorchedEarth ? spec.lavaWielder().scorchedPool() : spec.lavaWielder().pool();
    }

    // --------------------------------- WATER ---------------------------------

    /**
     * The water block to consume: scans a filled sphere of radius
     * {@code consumeSearchRadius + waterMagnetLevel * consumeSearchRadiusPerWaterMagnetLevel} in
     * {@link Shapes#sphere} order and returns the first water block or wet cauldron; null if none.
     * Read-only — the caller removes the block.
     */
    public static Offset findConsumableWater(BendingSpec.WaterWielder ww, BendingSpec.WaterRule rule,
                                             int waterMagnetLevel, BlockView view) {
        // The radius grows linearly with the enchantment level, e.g. 2 + 3 * 1.5 gives a search
        // radius of 6.5.
        double radius = ww.consumeSearchRadius() + waterMagnetLevel * ww.consumeSearchRadiusPerWaterMagnetLevel();
        // The filled sphere visits the centre first, so the nearest positive-octant water tends to
        // win; order is fixed, so results are repeatable.
        for (Offset o : Shapes.sphere(radius, true)) {
            // The second check repeats the wet-cauldron branch already inside isWater and cannot
            // add a match.
            if (isWater(rule, view, o) || (rule.wetCauldron() && view.wetCauldron(o))) return o;
        }
        return null;
    }

    /** Whip hit damage = base + perSharpness * sharpness + fraction * attackDamageAttribute. */
    public static double whipDamage(BendingSpec.WaterWielder ww, int sharpness, double attackDamageAttributeValue) {
        // With base 4, 1.5 per sharpness, sharpness 2 and fraction 0.5 of attribute 6, damage is 4
        // + 3 + 3 = 10.
        return ww.baseDamage() + ww.damagePerSharpness() * sharpness + ww.attackDamageAttributeFraction() * attackDamageAttributeValue;
    }

    /** Whip extra knockback scale = knockbackPerLevel * knockbackLevel. */
    public static double whipKnockbackScale(BendingSpec.WaterWielder ww, int knockbackLevel) {
        return ww.knockbackPerLevel() * knockbackLevel;
    }

    /**
     * The offsets a whip hit freezes: every filled {@link Shapes#sphere} offset of the frost radius about
     * the struck entity over which {@code viewFromHitEntity} reads as water or whose key contains "lava".
     */
    public static List<Offset> whipFrostOffsets(BendingSpec.WaterWielder ww, BendingSpec.WaterRule rule,
                                                BlockView viewFromHitEntity) {
        List<Offset> out = new ArrayList<>();
        for (Offset o : Shapes.sphere(ww.frostRadius(), true)) {
            // Lava is matched by its key alone, independent of the water rule's settings.
            if (isWater(rule, viewFromHitEntity, o) || viewFromHitEntity.translationKey(o).contains("lava")) out.add(o);
        }
        return out;
    }

    /** The whip strike path: {@link Shapes#path} along {@code look}. */
    public static List<Offset> whipPath(BendingSpec.WaterWielder ww, Vec3 look) {
        return Shapes.path(look, ww.pathWidth(), ww.pathSteps());
    }

    /** The fireball directions: the unit look ray, each rotated in pitch and yaw by a fresh
     * uniform {@code [-spread, +spread]} radians from {@code rng}. */
    public static List<Vec3> fireballDirections(BendingSpec.FireStaff fs, Vec3 look, Rng rng) {
        List<Vec3> out = new ArrayList<>();
        Vec3 n = look.normalize();
        for (int i = 0; i < fs.fireballs(); i++) {
            // nextFloat in [0,1) maps onto [-spread, +spread); two draws are consumed per fireball
            // in pitch-then-yaw order, so changing the order changes every result for a seeded
            // rng.
            double p = rng.nextFloat() * (2.0 * fs.spreadRadians()) - fs.spreadRadians();
            double y = rng.nextFloat() * (2.0 * fs.spreadRadians()) - fs.spreadRadians();
            out.add(n.xRot(p).yRot(y).normalize());
        }
        return out;
    }

    // --------------------------------- AIR ---------------------------------

    /** The swirl's per-tick acceleration: {@code velocity} scaled by {@code accelPerTick}. */
    public static Vec3 swirlAcceleration(BendingSpec.Swirl swirl, Vec3 velocity) {
        return velocity.scale(swirl.accelPerTick());
    }

    public static boolean swirlSmokeTick(BendingSpec.Swirl swirl, int age) {
        // A smokeEveryTicks of 0 throws ArithmeticException; age 0 always counts as a smoke tick.
        return age % swirl.smokeEveryTicks() == 0;
    }

    /** Once {@code age > fireAfterTicks}, ignites with probability {@code fireChance}. */
    public static boolean swirlMayIgnite(BendingSpec.Swirl swirl, int age, Rng rng) {
        // The comparison is strict, so the tick equal to fireAfterTicks never ignites; the rng is
        // only drawn once the age test passes.
        return age > swirl.fireAfterTicks() && rng.nextDouble() < swirl.fireChance();
    }
}
