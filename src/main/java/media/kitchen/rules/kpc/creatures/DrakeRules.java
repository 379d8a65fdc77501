package media.kitchen.rules.kpc.creatures;

import media.kitchen.rules.spec.CreaturesSpec;

/**
 * Pure Drake rules: the age-based growth curve, the earned bond, and the cast model.
 */
public final class DrakeRules {

    private DrakeRules() {}

    // --------------------------------- GROWTH ---------------------------------

    public enum Stage { EGG, HATCHLING, JUVENILE, ADULT }

    /** A growth snapshot: stage + derived size/stat multipliers, each in {@code (0,1]}. */
    public record Growth(Stage stage, double sizeMul, double hpMul, double damageMul, double speedMul) {}

    private static double lerp(double a, double b, double t) {
        // t is clamped so values outside [0,1] never extrapolate past a or b.
        t = Math.max(0.0, Math.min(1.0, t));
        return a + (b - a) * t;
    }

    /**
     * The stage break-points in ticks: the egg duration is fixed, the hatchling duration is scaled by
     * both the maturation and early-growth multipliers, the juvenile duration by the maturation
     * multiplier. Returns {@code {eggEnd, hatchEnd, juvEnd}}.
     */
    public static long[] thresholds(CreaturesSpec.Growth g, double maturationRate, double earlyGrowth) {
        double mr = Math.max(0.0, Math.min(1.0, maturationRate));
        double eg = Math.max(0.0, Math.min(1.0, earlyGrowth));
        double matMul = lerp(g.maturationSlow(), g.maturationFast(), mr);
        // Early growth reuses the maturation endpoints, so the hatchling span is scaled by the
        // product of two lerps, e.g. 0.5 * 0.5 gives a quarter of hatchlingTicks.
        double earlyMul = lerp(g.maturationSlow(), g.maturationFast(), eg);
        long eggEnd = g.eggTicks();
        long hatchDur = Math.round(g.hatchlingTicks() * matMul * earlyMul);
        long juvDur = Math.round(g.juvenileTicks() * matMul);
        return new long[]{eggEnd, eggEnd + hatchDur, eggEnd + hatchDur + juvDur};
    }

    /**
     * Growth as a pure function of age against the thresholds: size lerps within each stage, and the
     * stat multipliers climb from their floors to 1.0 as the drake matures.
     */
    public static Growth growth(CreaturesSpec.Growth g, long ageTicks, double maturationRate, double earlyGrowth) {
        long[] th = thresholds(g, maturationRate, earlyGrowth);
        long eggEnd = th[0];
        long hatchEnd = th[1];
        long juvEnd = th[2];

        Stage stage;
        double size;
        double statT;
        if (ageTicks < eggEnd) {
            // Max with 1 avoids dividing by zero when a stage has zero length; such a stage is
            // skipped by the strict comparisons anyway.
            double t = (double) ageTicks / Math.max(eggEnd, 1);
            stage = Stage.EGG;
            // The size target is a fraction of the next stage's base size, so growth can jump at
            // each stage boundary.
            size = lerp(g.sizeEgg(), g.sizeHatchling() * g.eggSizeFrac(), t);
            statT = t * g.statEggMax();
        } else if (ageTicks < hatchEnd) {
            double t = (double) (ageTicks - eggEnd) / Math.max(hatchEnd - eggEnd, 1);
            stage = Stage.HATCHLING;
            size = lerp(g.sizeHatchling(), g.sizeJuvenile() * g.hatchlingSizeFrac(), t);
            statT = lerp(g.statEggMax(), g.statHatchlingTo(), t);
        } else if (ageTicks < juvEnd) {
            double t = (double) (ageTicks - hatchEnd) / Math.max(juvEnd - hatchEnd, 1);
            stage = Stage.JUVENILE;
            size = lerp(g.sizeJuvenile(), g.sizeAdult() * g.juvenileSizeFrac(), t);
            statT = lerp(g.statHatchlingTo(), g.statJuvenileTo(), t);
        } else {
            stage = Stage.ADULT;
            size = g.sizeAdult();
            statT = 1.0;
        }

        // statT² + statT(1 - statT)/2 lies between statT/2 and statT, so hp lags damage and speed
        // mid-growth yet still meets 1 at statT 1, e.g. statT 0.5 gives 0.375.
        double hp = Math.max(lerp(g.hpFloor(), 1.0, statT * statT + statT * (1.0 - statT) * 0.5), 0.01);
        double dmg = Math.max(lerp(g.damageFloor(), 1.0, statT), 0.01);
        double spd = Math.max(lerp(g.speedFloor(), 1.0, statT), 0.01);
        // Size is clamped to (0.001, 1], so a sizeAdult above 1 still yields 1.
        return new Growth(stage, Math.min(1.0, Math.max(size, 0.001)), Math.min(hp, 1.0), Math.min(dmg, 1.0), Math.min(spd, 1.0));
    }

    // --------------------------------- BOND ---------------------------------

    public enum Bond { WILD, WARY, BONDING, TAMED }

    public enum Event { FEED, GIFT, APPROACH, HARM, TIME }

    public record BondState(Bond bond, double trust) {}

    private static double delta(CreaturesSpec.Bond b, Event e) {
        return switch (e) {
            case FEED -> b.feed();
            case GIFT -> b.gift();
            case APPROACH -> b.approach();
            case HARM -> b.harm();
            case TIME -> b.time();
        };
    }

    private static int band(CreaturesSpec.Bond b, double trust) {
        // Bands are tested from the top, so the thresholds are expected to ascend waryAt <=
        // bondingAt <= tameThreshold.
        if (trust >= b.tameThreshold()) return 3;
        if (trust >= b.bondingAt()) return 2;
        if (trust >= b.waryAt()) return 1;
        return 0;
    }

    /**
     * Fold one bond event: trust moves by the event's delta, clamped to {@code [0,1]}, and the bond moves
     * at most ONE band toward the band that trust now earns, in either direction.
     */
    public static BondState advance(CreaturesSpec.Bond b, Bond current, Event e, double trust) {
        double nt = Math.max(0.0, Math.min(1.0, trust + delta(b, e)));
        int target = band(b, nt);
        int cur = current.ordinal();
        // Only one step per event even if trust jumps several bands; further events are needed to
        // catch up, and a drop also descends one band at a time.
        int next = target > cur ? cur + 1 : target < cur ? cur - 1 : cur;
        return new BondState(Bond.values()[next], nt);
    }

    /** A drake is a companion only once its bond is {@link Bond#TAMED}. */
    public static boolean eligibleAsCompanion(Bond b) {
        return b == Bond.TAMED;
    }

    // --------------------------------- CAST ---------------------------------

    public static double castDamage(CreaturesSpec.Drake d, CreaturesSpec.Element e, double damageMul) {
        // A potencyPerDamage of 0 gives infinite or NaN damage.
        return e.potency() / d.cast().potencyPerDamage() * damageMul;
    }

    public static boolean canCast(CreaturesSpec.Element e, double charge, int ticksSinceLastCast) {
        return charge >= e.chargeCost() && ticksSinceLastCast >= e.cooldown();
    }

    /** Regenerate cast charge over {@code ticks}, capped at {@code maxCharge}. */
    public static double regen(CreaturesSpec.Cast c, double charge, int ticks) {
        return Math.min(c.maxCharge(), charge + c.chargeRegenPerTick() * ticks);
    }
}
