package media.kitchen.rules.kpc.creatures;

import java.util.List;

import media.kitchen.rules.core.Offset;
import media.kitchen.rules.spec.CreaturesSpec;

/**
 * Pure Wendigo rules: the cold night gate, the hunger-driven mode machine, the vine trap and the
 * stonefall severity.
 */
public final class WendigoRules {

    private WendigoRules() {}

    public enum Mode { DORMANT, PROWLING, STALKING, STARVED_OFF }

    public enum Variant { VINE, QUICKSAND, STONEFALL }

    // --------------------------------- COLD NIGHT-GATE ---------------------------------

    /** MC light (0–15) scaled by {@code lightScale}, capped at 255. */
    public static int light255(CreaturesSpec.Wendigo s, int mcLight) {
        return Math.min(255, mcLight * s.lightScale());
    }

    /** Warmth from a food level: {@code floor(foodLevel × warmthPerFoodLevel)} clamped to {@code [0,255]}. */
    public static int warmthFromFood(CreaturesSpec.Wendigo s, int foodLevel) {
        // Floor then clamp: a food level of 20 at 12.5 per level gives 250; any negative product
        // becomes 0.
        return (int) Math.min(255.0, Math.max(0.0, Math.floor(foodLevel * s.warmthPerFoodLevel())));
    }

    /**
     * {@code true} iff the site is cold enough, dim enough, and it is night (all three required).
     */
    public static boolean gateOpen(CreaturesSpec.Wendigo s, int surfaceTempC, int surfaceMcLight, boolean isNight) {
        return surfaceTempC <= s.gateMaxTempC()
                && light255(s, surfaceMcLight) <= s.gateMaxLight()
                && isNight;
    }

    // --------------------------------- HUNGER / PROWL-STALK ---------------------------------

    /**
     * The mode machine. Gate closed: stays dormant if dormant, otherwise starved off. Gate open: a target
     * is viable iff {@code 0 <= targetWarmth < hungerThreshold} (negative means no target); dormant or
     * starved off → prowling; prowling + viable → stalking; stalking + not viable and
     * {@code releaseTimer <= 0} → prowling; otherwise the mode stays.
     */
    public static Mode advance(CreaturesSpec.Wendigo s, Mode current, boolean gateOpen, int targetWarmth, int releaseTimer) {
        if (!gateOpen) return current == Mode.DORMANT ? Mode.DORMANT : Mode.STARVED_OFF;
        // Warmth must be non-negative and strictly below the threshold; a value equal to it counts
        // as not hungry.
        boolean hungry = targetWarmth >= 0 && targetWarmth < s.hungerThreshold();
        return switch (current) {
            // From dormant or starved off the mode always enters prowling first, so stalking takes
            // at least two open-gate steps.
            case DORMANT, STARVED_OFF -> Mode.PROWLING;
            case PROWLING -> hungry ? Mode.STALKING : Mode.PROWLING;
            case STALKING -> (!hungry && releaseTimer <= 0) ? Mode.PROWLING : Mode.STALKING;
        };
    }

    // --------------------------------- VINE ---------------------------------

    /** The 5 vine trap positions: ±x, ±z and one above. */
    public static List<Offset> vineTrapPositions() {
        return List.of(
                new Offset(1, 0, 0), new Offset(-1, 0, 0),
                new Offset(0, 0, 1), new Offset(0, 0, -1),
                new Offset(0, 1, 0));
    }

    /** Time to break a vine: {@code baseMineSeconds} times the tool class's multiplier, falling back to "other". */
    public static double vineMineSeconds(CreaturesSpec.Wendigo s, String toolClass) {
        Double m = s.vine().toolMultiplier().get(toolClass);
        // If neither the tool class nor "other" is present, m stays null and unboxing it throws
        // NullPointerException.
        if (m == null) m = s.vine().toolMultiplier().get("other");
        return s.vine().baseMineSeconds() * m;
    }

    // --------------------------------- STONEFALL ---------------------------------

    public record RockDrop(int damage, int staggerTicks) {}

    /**
     * The stonefall at a ceiling clearance: null when the clearance is not positive or exceeds
     * {@code shallowCaveMaxClearance}; otherwise damage and stagger are lerped from their minima to maxima
     * by {@code closeness = 1 - (clearance-1)/max(maxClearance-1, 1)} and rounded.
     */
    public static RockDrop stonefall(CreaturesSpec.Wendigo s, int ceilingClearance) {
        var f = s.stonefall();
        if (ceilingClearance <= 0 || ceilingClearance > f.shallowCaveMaxClearance()) return null;
        // Clearance 1 gives closeness 1 (maximum effect) and clearance equal to the maximum gives
        // 0; with maximum 5, clearance 3 gives 0.5.
        double closeness = 1.0 - (ceilingClearance - 1) / Math.max(f.shallowCaveMaxClearance() - 1, 1.0);
        int damage = (int) Math.round(f.damageMin() + closeness * (f.damageMax() - f.damageMin()));
        int stagger = (int) Math.round(f.staggerMin() + closeness * (f.staggerMax() - f.staggerMin()));
        return new RockDrop(damage, stagger);
    }
}
