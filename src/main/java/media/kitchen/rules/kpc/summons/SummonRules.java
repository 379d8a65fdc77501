package media.kitchen.rules.kpc.summons;

import java.util.ArrayList;
import java.util.List;

import media.kitchen.rules.core.EffectSpec;
import media.kitchen.rules.spec.SummonsSpec;

/**
 * The summoning cooldown blade in pure rule form.
 *
 * Lifecycle:
 *  - On a hit, if no units are out and the blade isn't cooling down,
 *    summon {@code units} units for {@code life} ticks, with a ready cooldown
 *    of {@code life + cooldown} ticks.
 *  - Hitting one of the blade's own units heals it by {@code healAllyOnHit}.
 *  - While units are out, further hits don't resummon; they only update the target.
 *
 * This class is pure: it returns a {@link HitDecision} describing what to spawn /
 * heal / who to retarget. Spawning entities and tracking their ids is left to the caller.
 */
public final class SummonRules {
    private SummonRules() {}

    /** Persisted blade state, carried across ticks/hits. */
    public record BladeState(List<String> units, long unitsExpireAt, long readyAt, String target) {
        public static final BladeState EMPTY = new BladeState(List.of(), 0L, 0L, null);
        public boolean hasUnits() { return !units.isEmpty(); }
    }

    public enum HitAction { HEAL_UNIT, SUMMON, NONE }

    /** @param action   what to do
     *  @param state    the state to persist after this hit
     *  @param count    number of units to spawn (SUMMON only)
     *  @param buffs    effects to apply to each spawned unit (SUMMON only)
     *  @param heal     per-unit heal (HEAL_UNIT only) */
    public record HitDecision(HitAction action, BladeState state, int count,
                              List<EffectSpec> buffs, float heal) {}

    /** Effects granted to spawned units: the base buffs for the unit lifetime plus
     * sharpness-scaled strength and speed. */
    public static List<EffectSpec> unitBuffs(SummonsSpec spec, SummonsSpec.Blade blade, int sharpness) {
        List<EffectSpec> out = new ArrayList<>();
        for (EffectSpec e : spec.unitBuffs()) out.add(e.withDuration(blade.life()));
        // The strength amplifier grows by one per sharpness level on top of the configured base.
        int upgrade = spec.sharpnessStrengthBase() + sharpness;
        // add strength only if base buffs don't already hold a >= strength
        boolean sharpenedStronger = true;
        // If any base buff already carries strength at or above the upgrade, no second strength
        // effect is added; a weaker base strength is kept alongside the new one.
        for (EffectSpec e : spec.unitBuffs())
            if (e.id().equals("minecraft:strength") && e.amplifier() >= upgrade) sharpenedStronger = false;
        if (sharpenedStronger) out.add(new EffectSpec("minecraft:strength", blade.life(), upgrade));
        // Integer division floors the result: base 1, sharpness 4, divisor 2 gives speed amplifier
        // 2.
        int speedAmp = (spec.sharpnessSpeedBase() + sharpness) / spec.sharpnessSpeedDivisor();
        out.add(new EffectSpec("minecraft:speed", blade.life(), speedAmp));
        return out;
    }

    /**
     * Decide the action for one qualifying hit.
     *
     * @param targetIsUnit the hit entity is one of the blade's own units
     */
    public static HitDecision onHit(SummonsSpec spec, SummonsSpec.Blade blade, BladeState st,
                                    long gameTime, String targetUuid, boolean targetIsUnit,
                                    int sharpness) {
        // Checked before the summon test, so hitting one's own unit never summons, even when the
        // blade is ready.
        if (targetIsUnit)
            return new HitDecision(HitAction.HEAL_UNIT, st, 0, List.of(), spec.healAllyOnHit());

        // Both conditions must hold: no live units and the cooldown reached. readyAt is stamped at
        // summon time as life + cooldown, so the cooldown effectively starts counting after the
        // units expire.
        boolean canSummon = !st.hasUnits() && gameTime >= st.readyAt();
        if (canSummon) {
            // Units start as an empty list; the caller must call withUnits after spawning. Until
            // then hasUnits() is false, but readyAt is already in the future, so a second hit
            // cannot resummon.
            BladeState next = new BladeState(List.of(),
                    gameTime + blade.life(), gameTime + blade.life() + blade.cooldown(), targetUuid);
            return new HitDecision(HitAction.SUMMON, next, blade.units(), unitBuffs(spec, blade, sharpness), 0f);
        }
        // units already out (or cooling down): record target for retargeting, no summon
        BladeState next = st.hasUnits() ? new BladeState(st.units(), st.unitsExpireAt(), st.readyAt(), targetUuid) : st;
        return new HitDecision(HitAction.NONE, next, 0, List.of(), 0f);
    }

    /** After spawning units, record their ids under the summon state. */
    public static BladeState withUnits(BladeState st, List<String> unitIds) {
        // Copies the ids so later changes to the caller's list cannot alter persisted state.
        // Expiry, ready time and target carry over from the summon state.
        return new BladeState(List.copyOf(unitIds), st.unitsExpireAt(), st.readyAt(), st.target());
    }

    /** True once the units' life is up. */
    public static boolean unitsExpired(BladeState st, long gameTime) {
        return st.hasUnits() && gameTime >= st.unitsExpireAt();
    }

    /** Clear unit tracking (cooldown keeps running from its own readyAt). */
    public static BladeState cleared(BladeState st) {
        // readyAt is kept so clearing units early does not shorten or reset the cooldown.
        return new BladeState(List.of(), 0L, st.readyAt(), null);
    }

    public static long cooldownLeft(BladeState st, long gameTime) {
        // Returns 0 rather than a negative value once ready.
        return Math.max(0, st.readyAt() - gameTime);
    }
}
