package media.kitchen.rules.kpc.parkour;

import media.kitchen.rules.core.Facing;
import media.kitchen.rules.core.Offset;
import media.kitchen.rules.core.SoundCue;
import media.kitchen.rules.core.Vec3;
import media.kitchen.rules.spec.ParkourSpec;

/** The stateless arithmetic of the kitchenparkour gripper family: wall
 *  scans, leap/wall-leap impulses, and the per-tick update. */
public final class ParkourRules {
    private ParkourRules() {}

    public static final String SOUND_JUMP  = "kitchenparkour:item.parkour_gripper_jump";
    public static final String SOUND_READY = "kitchenparkour:item.parkour_gripper_ready";
    public static final String SOUND_AQUA  = "kitchenparkour:item.aqua_parkour_dash";

    /** Block solidity by offset from the player's feet. */
    @FunctionalInterface
    public interface SolidQuery { boolean solid(int x, int y, int z); }

    /** Number of solid blocks found beside the player, plus the side of
     *  the last one found. */
    public record WallScan(int count, Facing wallDirection) {
        /**
         * NONE carries a null direction, so readers of wallDirection must handle null.
         */
        public static final WallScan NONE = new WallScan(0, null);
    }

    public enum LeapKind { AIR, GROUND, WALL, AQUA }

    public record Impulse(double dx, double dy, double dz) {
        public static final Impulse ZERO = new Impulse(0, 0, 0);
        public boolean isZero() { return dx == 0 && dy == 0 && dz == 0; }
    }

    /** Player state a leap decision reads. */
    public record LeapSituation(
            Vec3 look,
            boolean onGround, boolean inWater,
            boolean flying, boolean fallFlying,
            boolean hasItemCooldown,
            WallScan walls,
            int air, int maxAir) {}

    /** Effects of one {@code use} call. {@code handled == false} means
     *  the gripper is not ready yet. */
    public record UseOutcome(
            boolean handled,
            Impulse impulse,
            LeapKind kind,
            int itemCooldown,
            int itemDamage,
            SoundCue sound,
            boolean setSwimming,
            int airRefill) {
        /**
         * FAILED means not ready (handled false). NOTHING means handled with no effect at all.
         */
        public static final UseOutcome FAILED = new UseOutcome(false, null, null, 0, 0, null, false, 0);
        public static final UseOutcome NOTHING = new UseOutcome(true, null, null, 0, 0, null, false, 0);
        /**
         * A leap is detected only by a non-null impulse. The fall-flying branches return a
         * cooldown with no impulse, so they do not count as leaps.
         */
        public boolean leaped() { return impulse != null; }
    }

    /** Player state one tick reads. */
    public record TickSituation(
            boolean selected,          // whether the gripper is selected
            boolean onGround, boolean climbing,
            boolean feetSolid,
            boolean inWater, boolean sneaking,
            Vec3 look, Facing facing,
            Vec3 velocity,
            double fallDistance,
            WallScan walls) {}

    /** Effects of one tick: additions to velocity, an absolute y velocity
     *  set by a wall run, the ready chime, and the fall-distance change. */
    public record TickEffects(
            Impulse add,
            Double setY,
            boolean readyChime,
            double fallDistanceDelta) {
        public static final TickEffects NONE = new TickEffects(Impulse.ZERO, null, false, 0);
    }

    /** The wall probe: counts solid blocks on the four sides at height 2,
     *  and at height 1 when the feet block is open; the last hit gives
     *  the wall direction. */
    public static WallScan scanWalls(SolidQuery q) {
        // The feet block is queried once, and the height-1 checks are made only when it is open.
        boolean feetOpen = !q.solid(0, 0, 0);
        int count = 0;
        Offset last = null;
        Offset feet = Offset.ZERO;
        // Sides are probed in the order +x, -x, +z, -z. The last hit sets the direction, so a
        // later side overrides earlier ones.
        int[][] dirs = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        for (int[] d : dirs) {
            if (q.solid(d[0], 2, d[1]))    { count++; last = new Offset(d[0], 2, d[1]); }
            // A side solid at both heights counts twice toward the total.
            if (feetOpen && q.solid(d[0], 1, d[1])) { count++; last = new Offset(d[0], 2, d[1]); }
        }
        // The direction is null when nothing was hit.
        return new WallScan(count, last == null ? null : Facing.between(feet, last));
    }

    /** An impulse from the player's look, scaled by the gripper and the
     *  spec section for the leap kind. */
    public static Impulse leapImpulse(ParkourSpec.Shared s, ParkourSpec.Gripper g, Vec3 look, LeapKind kind) {
        switch (kind) {
            // GROUND takes its y base from elytraGroundYBase, while AIR (the default) uses yBase.
            // AQUA has no base, so its y is purely look.y scaled.
            case GROUND -> {
                return new Impulse(
                        g.xz() * s.leap().xzFactor() * look.x(),
                        g.y() * s.leap().elytraGroundYBase()
                                + s.leap().yPitchFactor() * look.y(),
                        g.xz() * s.leap().xzFactor() * look.z());
            }
            case WALL -> {
                return new Impulse(
                        g.xz() * s.wallLeap().xzFactor() * look.x(),
                        g.y() * s.wallLeap().yBase()
                                + s.wallLeap().yPitchFactor() * look.y(),
                        g.xz() * s.wallLeap().xzFactor() * look.z());
            }
            case AQUA -> {
                return new Impulse(
                        g.xz() * s.aqua().leapXzFactor() * look.x(),
                        g.y() * s.aqua().leapYFactor() * look.y(),
                        g.xz() * s.aqua().leapXzFactor() * look.z());
            }
            default -> {
                return new Impulse(
                        g.xz() * s.leap().xzFactor() * look.x(),
                        g.y() * s.leap().yBase()
                                + s.leap().yPitchFactor() * look.y(),
                        g.xz() * s.leap().xzFactor() * look.z());
            }
        }
    }

    /** The leap decision; aqua grippers go to {@link #useAqua}. */
    public static UseOutcome use(ParkourSpec.Shared s, ParkourSpec.Gripper g,
                                 ParkourState st, LeapSituation sit) {
        // The ready check comes before aqua dispatch, so both gripper kinds wait out the
        // countdown.
        if (st.ready != 0) return UseOutcome.FAILED;
        if (g.aqua()) return useAqua(s, g, st, sit);

        boolean canAct = !sit.hasItemCooldown() && st.uses > 0
                && !sit.inWater() && !sit.flying() && (g.elytraFlyer() || !sit.onGround());
        if (!canAct) return UseOutcome.NOTHING;

        // A use is spent before branching, including on the fall-flying path that gives no leap.
        st.uses--;
        int walls = sit.walls() == null ? 0 : sit.walls().count();
        // The wall leap takes priority and requires charge to have drained to exactly 0. It costs
        // no durability.
        if (!sit.onGround()
                && st.charge == 0
                && walls >= s.wallLeap().minWalls()) {
            // This arms the upward-float ticks that tick() spends while off the wall.
            st.wallLeap = g.wallLeap();
            Impulse imp = leapImpulse(s, g, sit.look(), LeapKind.WALL);
            return new UseOutcome(true, imp, LeapKind.WALL, g.cooldown(), 0,
                    SoundCue.of(SOUND_JUMP, 1.0f), false, 0);
        }
        if (!g.elytraFlyer() && sit.fallFlying()) {
            return new UseOutcome(true, null, null, g.cooldown(), 0, null, false, 0);
        }
        LeapKind kind = g.elytraFlyer() && sit.onGround() ? LeapKind.GROUND : LeapKind.AIR;
        Impulse imp = leapImpulse(s, g, sit.look(), kind);
        return new UseOutcome(true, imp, kind, g.cooldown(), s.durabilityPerLeap(),
                SoundCue.jittered(SOUND_JUMP, 1.0f, 0.2f), false, 0);
    }

    private static UseOutcome useAqua(ParkourSpec.Shared s, ParkourSpec.Gripper g,
                                      ParkourState st, LeapSituation sit) {
        if (!sit.hasItemCooldown() && sit.inWater() && !sit.flying()) {
            if (!g.elytraFlyer() && sit.fallFlying()) {
                return new UseOutcome(true, null, null, g.cooldown(), 0, null, false, 0);
            }
            Impulse imp = leapImpulse(s, g, sit.look(), LeapKind.AQUA);
            // The aqua path never checks or spends uses. Its gate is water, the item cooldown and
            // not flying.
            st.dash = s.aqua().dashTicks();
            // up to airRefillSteps steps of refill, each staying under maxAir
            int refill = 0;
            int air = sit.air();
            // With 250 air, max 300 and 30 per step, one step is taken: 250 to 280. A second step
            // would reach 310, which is not under 300, so the refill is 30.
            for (int i = 0; i < s.aqua().airRefillSteps()
                    && air + s.aqua().airRefillPerStep() < sit.maxAir(); i++) {
                air += s.aqua().airRefillPerStep();
                refill += s.aqua().airRefillPerStep();
            }
            return new UseOutcome(true, imp, LeapKind.AQUA, g.cooldown(), s.durabilityPerLeap(),
                    SoundCue.jittered(SOUND_AQUA, 1.0f, 0.2f), true, refill);
        }
        return UseOutcome.NOTHING;
    }

    /** One tick: ready countdown (chime on the final tick), use refill on
     *  ground or climbable, wall run, wall-leap float, aqua dash, and fall
     *  distance reduction. */
    public static TickEffects tick(ParkourSpec.Shared s, ParkourSpec.Gripper g,
                                   ParkourState st, TickSituation sit) {
        // Deselecting re-arms the full countdown, so reselecting waits all readyTicks again.
        if (!sit.selected()) {
            st.ready = s.readyTicks();
            return TickEffects.NONE;
        }
        if (st.ready > 0) {
            // The chime fires on the tick that ready goes from 1 to 0. That tick applies no other
            // effects, including fall reduction.
            boolean chime = st.ready == 1;
            st.ready--;
            return new TickEffects(Impulse.ZERO, null, chime, 0);
        }

        // Fall reduction applies to aqua and non-aqua grippers alike.
        double fallDelta = sit.fallDistance() > s.fallReductionMin()
                ? -s.fallReductionPerTick() : 0;

        // Uses are refilled on every grounded or climbing tick, not only on landing.
        if (sit.onGround() || sit.climbing()) st.uses = g.uses();

        Impulse add = Impulse.ZERO;
        Double setY = null;

        int walls = sit.walls() == null ? 0 : sit.walls().count();
        // Gliding needs a wall, no ground, and an open feet block.
        boolean gliding = walls > 0 && !sit.onGround() && !sit.feetSolid();

        if (!g.aqua()) {
            // charge ticks down only while sliding AND
            // slower than slowSpeed; fast sliding refreshes it.
            if (gliding) {
                // wallTime must be above 1. It regains 1 at the end of every tick, run ticks
                // included, so the net spend per run tick is wallTimeCost - 1.
                if (st.wallTime > 1 && sit.walls().wallDirection() != null) {
                    st.wallTime -= s.wallRun().wallTimeCost();
                    setY = wallRunVelocityY(s, sit);
                }
                // Once charge reaches 0 it is never refilled here, only by reset(). That keeps
                // wall leaps available from then on.
                if (st.charge > 0) {
                    if (sit.velocity().length() < s.wallLeap().slowSpeed()) st.charge--;
                    else st.charge = g.charge();
                }
            } else if (st.wallLeap > 0) {
                if (!sit.onGround()) {
                    add = new Impulse(0, s.wallLeap().floatPerTick(), 0);
                }
                // The float counter runs down even on ground ticks, where no lift is added.
                st.wallLeap--;
            }
            if (st.wallTime < s.wallRunTicks()) st.wallTime++;
        } else {
            // Out of water the dash counter is held, not spent.
            if (sit.inWater() && st.dash > 0) {
                st.dash--;
                add = new Impulse(
                        g.xz() * s.aqua().dashXzFactor() * sit.look().x(),
                        g.y() * s.aqua().dashYFactor() * sit.look().y(),
                        g.xz() * s.aqua().dashXzFactor() * sit.look().z());
            }
        }
        return new TickEffects(add, setY, false, fallDelta);
    }

    /** The wall run's y velocity: facing the wall lifts by the slow or fast
     *  amount, sneaking damps it (stopping below a threshold) and a cap
     *  pulls back above capY; running sideways lifts by its own slow or
     *  fast amount, with an extra lift while sneaking. */
    static double wallRunVelocityY(ParkourSpec.Shared s, TickSituation sit) {
        double vy = sit.velocity().y();
        double speed = sit.velocity().length();
        // This is enum identity: only an exact match with the player's facing counts as facing the
        // wall.
        if (sit.walls().wallDirection() == sit.facing()) {
            var f = s.wallRun().facing();
            vy += speed < f.slowSpeed() ? f.liftSlow() : f.liftFast();
            if (sit.sneaking()) {
                // Damping scales the current vy, so a damping of -0.5 halves it. The stop
                // threshold is checked after damping.
                vy += f.sneakDamping() * vy;
                if (vy < f.sneakStopBelowY()) vy = 0;
            }
            // The cap is tested after sneaking has already adjusted vy.
            if (vy > f.capY()) vy += f.capPull();
        } else {
            var sw = s.wallRun().sideways();
            vy += speed < sw.slowSpeed() ? sw.liftSlow() : sw.liftFast();
            if (sit.sneaking()) vy += sw.sneakLift();
        }
        return vy;
    }

    /** Whether an aqua gripper held in either hand cancels damage in water. */
    public static boolean aquaCancelsDamage(ParkourSpec.Shared s, ParkourSpec.Gripper g,
                                            boolean holdingInEitherHand, boolean inWater) {
        return g.aqua() && s.aqua().damageImmuneInWater() && holdingInEitherHand && inWater;
    }

    /** Whether an aqua gripper held in water refills air this tick: every
     *  {@code airRefillPeriod} ticks, only when air is not already full. */
    public static boolean aquaRefillsAir(ParkourSpec.Shared s, ParkourSpec.Gripper g,
                                         boolean holdingInEitherHand, boolean inWater,
                                         int tickCount, int air, int maxAir) {
        // The refill runs on ticks where tickCount is a multiple of the period. An int modulo by a
        // zero period throws ArithmeticException.
        return g.aqua() && holdingInEitherHand && inWater
                && tickCount % s.aqua().airRefillPeriod() == 0 && air != maxAir;
    }
}
