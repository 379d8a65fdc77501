package media.kitchen.rules.kpc.firebowshooter;

import java.util.ArrayList;
import java.util.List;

import media.kitchen.rules.core.Rng;
import media.kitchen.rules.core.Vec3;
import media.kitchen.rules.spec.FireBowShooterSpec;

/** The Fire Bow Shooter's signature attack, death drop and Halloween
 *  costume, as pure formulas over a supplied {@link Rng}. */
public final class FireBowShooterRules {
    private FireBowShooterRules() {}

    /** Which signature attack a ranged volley rolls this shot. */
    public enum Attack { FIREBALL_BARRAGE, LIGHTNING_STRIKE, LAVA_BURST }

    /** One {@code rng.nextInt(bound)} roll picks the attack: a roll
     *  above the fireball floor fires the barrage, above the lightning
     *  floor strikes, anything else is a lava burst. */
    public static Attack rollAttack(FireBowShooterSpec spec, Rng rng) {
        int roll = rng.nextInt(spec.attackRollBound());
        // Both tests are strict, so a roll equal to a floor falls through to the next case. With
        // bound 10 and fireball floor 7, only rolls 8 and 9 fire the barrage, which is 20%. The
        // fireball test runs first, so it wins any range the two floors share.
        if (roll > spec.fireballFloor()) return Attack.FIREBALL_BARRAGE;
        if (roll > spec.lightningFloor()) return Attack.LIGHTNING_STRIKE;
        return Attack.LAVA_BURST;
    }

    /** The barrage's fireball velocities: each fireball rolls its own speed
     *  ({@code speedMin + nextFloat * speedRange}) and flies along the look
     *  vector rotated around the vertical axis by {@code start + angleStep * i},
     *  starting two steps to one side. */
    public static List<Vec3> fireballVelocities(FireBowShooterSpec.FireballBarrage b, Vec3 look, Rng rng) {
        List<Vec3> out = new ArrayList<>();
        Vec3 n = look.normalize();
        double stepRad = Math.toRadians(b.angleStepDegrees());
        // The fan starts two steps to one side, so a count of 5 gives angles of -2, -1, 0, +1 and
        // +2 steps, centred on the look vector. Any other count is not centred.
        double startRad = -stepRad * 2.0;
        for (int i = 0; i < b.count(); i++) {
            // Each fireball draws one nextFloat, in index order, so the draw sequence is one float
            // per fireball.
            double speed = b.speedMin() + rng.nextFloat() * b.speedRange();
            Vec3 dir = n.yRot(startRad + stepRad * i);
            out.add(dir.scale(speed));
        }
        return out;
    }

    /** Knockback from a lightning strike: three independent jitters
     *  above the floor, one per axis. */
    public static Vec3 lightningKnockback(FireBowShooterSpec.LightningStrike ls, Rng rng) {
        // Each component lies in [knockbackMin, knockbackMin + knockbackRange). The rolls are
        // drawn for x, then y, then z.
        return new Vec3(
                rng.nextDouble() * ls.knockbackRange() + ls.knockbackMin(),
                rng.nextDouble() * ls.knockbackRange() + ls.knockbackMin(),
                rng.nextDouble() * ls.knockbackRange() + ls.knockbackMin());
    }

    /** Whether the lightning also teleports: a numerator-in-denominator
     *  chance. */
    public static boolean lightningTeleports(FireBowShooterSpec.LightningStrike ls, Rng rng) {
        // Numerator 1 over denominator 4 succeeds only on roll 0, which is 25%. A numerator at or
        // above the denominator always succeeds.
        return rng.nextInt(ls.teleportChanceDenominator()) < ls.teleportChanceNumerator();
    }

    /** One-in-{@code denominator} gate for a death's drop roll, the
     *  denominator derived from the base chance and the Looting level. */
    public static boolean onDeathRoll(int base, int lootingLevel, Rng rng) {
        // Exactly one value in the range wins, so the chance is 1 in the derived denominator.
        return rng.nextInt(FireBowShooterSpec.OnDeath.chanceDenominator(base, lootingLevel)) == 0;
    }

    /** How many Token of the Almighty a winning roll drops: {@code rng.nextInt(max)}
     *  — such drops can be zero. */
    public static int tokenAlmightyCount(FireBowShooterSpec.OnDeath onDeath, Rng rng) {
        // The result lies in 0 to max-1 and never reaches the max itself.
        return rng.nextInt(onDeath.tokenAlmightyCountMax());
    }

    /** The Halloween gate: a calendar date match AND a roll under the
     *  chance. The roll is only consumed on the matching date. */
    public static boolean wearsPumpkin(FireBowShooterSpec.Halloween hw, int month, int day, Rng rng) {
        // Because && short-circuits, no draw is made on other dates. The rng sequence therefore
        // differs between the matching date and any other day.
        return month == hw.month() && day == hw.day()
                && rng.nextFloat() < hw.chance();
    }

    /** Whether that pumpkin is the Jack-o-Lantern variant — one
     *  {@code rng.nextFloat()} roll under the configured chance. */
    public static boolean pumpkinIsJackOLantern(FireBowShooterSpec.Halloween hw, Rng rng) {
        return rng.nextFloat() < hw.jackOLanternChance();
    }
}
