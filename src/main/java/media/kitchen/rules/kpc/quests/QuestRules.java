package media.kitchen.rules.kpc.quests;

import media.kitchen.rules.core.Rng;
import media.kitchen.rules.spec.QuestsSpec;

/**
 * Pure rules for quest chain charging: stored damage is reduced by qualifying
 * hits until it reaches zero, which completes the chain.
 *
 * Pure logic only; uses core.Rng for the insta-start roll.
 */
public final class QuestRules {
    private QuestRules() {}

    public enum Activation { NOT_YET, START, INSTANT }

    /** Full charge value for a chain. */
    public static int charge(QuestsSpec spec, QuestsSpec.Chain chain) {
        // Multiplies two config ints without overflow checks; e.g. chargeBase 50 and questModifier
        // 4 give a full charge of 200.
        return chain.chargeBase() * spec.questModifier();
    }

    /** Activation decision: only an inactive quest held in the main hand activates,
     * and may complete instantly with the chain's insta chance. */
    public static Activation activate(QuestsSpec.Chain chain, boolean alreadyActive,
                                      boolean inMainHand, Rng rng) {
        if (alreadyActive || !inMainHand) return Activation.NOT_YET;
        // The zero check skips the RNG draw entirely for chains with no insta chance, so the roll
        // sequence only advances when a chance exists.
        if (chain.instaChance() > 0 && rng.nextDouble() < chain.instaChance())
            return Activation.INSTANT;
        return Activation.START;
    }

    /** Points per qualifying hit: chargeBase + √maxHealth / divisor, rounded up. */
    public static int pointsPerHit(QuestsSpec spec, double targetMaxHealth) {
        // Negative max health is clamped to 0 before the square root, so the result is never NaN.
        // E.g. base 2, max health 100, divisor 5 gives 2 + 10/5 = 4.
        double value = spec.chargeBase()
                + Math.sqrt(Math.max(0.0, targetMaxHealth)) / spec.sqrtMaxHealthDivisor();
        // Rounds up, so any fractional remainder costs a whole point: 4.2 becomes 5.
        return (int) Math.ceil(value);
    }

    /** New stored damage after a qualifying hit (never negative). */
    public static int afterHit(int damage, int pointsPerHit) {
        return Math.max(0, damage - pointsPerHit);
    }

    /** Chain complete when stored damage is 0 or below. */
    public static boolean complete(int damage) {
        return damage <= 0;
    }
}
