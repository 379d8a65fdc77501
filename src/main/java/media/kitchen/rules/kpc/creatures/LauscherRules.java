package media.kitchen.rules.kpc.creatures;

import media.kitchen.rules.core.Vec3;
import media.kitchen.rules.spec.CreaturesSpec;

/**
 * Pure Lauscher rules: lair siting from darkness and humidity, emergence, perceived loudness, and the
 * prowl/hunt/return {@link Brain}.
 */
public final class LauscherRules {

    private LauscherRules() {}

    /** The brain's high-level mode. */
    public enum Mode { IN_LAIR, PROWLING, HUNTING, RETURNING }

    /** The movement actions a Lauscher can hear. */
    public enum Action { SNEAK, WALK, SPRINT, JUMP_OR_LAND }

    // -------------------------------- LAIR SITING --------------------------------

    /** MC light (0–15) scaled by {@code lightScale}, capped at 255. */
    public static int light255(CreaturesSpec.Lauscher s, int mcLight) {
        // An mcLight of 15 with lightScale 17 gives exactly 255; larger scales saturate at the
        // cap.
        return Math.min(255, mcLight * s.lightScale());
    }

    /**
     * A spot is a viable lair iff it is dark enough and humid enough:
     * {@code darkness = 255 - light255}; gates on the spec minima.
     */
    public static boolean isLairSite(CreaturesSpec.Lauscher s, int mcLight, int humidity) {
        // Darkness is the inverse of scaled light, so full dark (light 0) gives 255.
        return (255 - light255(s, mcLight)) >= s.lairMinDarkness()
                && humidity >= s.lairMinHumidity();
    }

    /**
     * Emerge once the surface is at least as dark as the lair, within {@code emergeTolerance}:
     * {@code surfaceDarkness + tolerance >= lairDarkness}.
     */
    public static boolean shouldEmerge(CreaturesSpec.Lauscher s, int surfaceMcLight, int lairDarkness) {
        int surfaceDarkness = 255 - light255(s, surfaceMcLight);
        // Higher tolerance lets the creature emerge in a brighter surface than its lair.
        return surfaceDarkness + s.emergeTolerance() >= lairDarkness;
    }

    /** Humidity from weighted water and moss block counts, capped at 255. */
    public static int humidity(CreaturesSpec.Lauscher s, int waterBlocks, int mossBlocks) {
        return Math.min(255, waterBlocks * s.humidity().waterBlockWeight() + mossBlocks * s.humidity().mossBlockWeight());
    }

    // ------------------------- PERCEIVED LOUDNESS -------------------------

    /**
     * Perceived loudness of a move: the action's base level plus {@code armorPerPiece} per worn armour
     * piece, minus {@code falloffPerBlock} per block of distance, floored at 0; sneaking is silent.
     */
    public static int perceivedLoudness(CreaturesSpec.Lauscher s, Action a, int armorPieces, double distance) {
        int base = switch (a) {
            case SNEAK -> s.loudness().sneak();
            case WALK -> s.loudness().walk();
            case SPRINT -> s.loudness().sprint();
            case JUMP_OR_LAND -> s.loudness().jumpOrLand();
        };
        // The sneak base is read but discarded; sneaking returns 0 regardless of armour or
        // distance.
        if (a == Action.SNEAK) return 0;
        double v = base + armorPieces * s.loudness().armorPerPiece() - distance * s.falloffPerBlock();
        // A positive result is floored, so 2.9 becomes 2; any non-positive value is reported as 0.
        return v <= 0.0 ? 0 : (int) Math.floor(v);
    }

    // ------------------------------ BRAIN ------------------------------

    public record Decision(Mode mode, Vec3 target) {}

    /**
     * The creature brain. State mutates only through {@link #considerLair}/{@link #hear}/{@link #decide}.
     */
    public static final class Brain {
        private final CreaturesSpec.Lauscher spec;

        /**
         * home stays null until considerLair accepts a site; until then lairDarkness is 0, so
         * shouldEmerge always holds and RETURNING is never chosen.
         */
        public Vec3 home;
        public int lairDarkness;
        public int lairHumidity;
        public Mode mode;
        public Vec3 lastHeard;
        public int track;

        public Brain(CreaturesSpec.Lauscher spec) {
            this.spec = spec;
            this.mode = Mode.IN_LAIR;
        }

        /** Adopt the first viable lair as home. */
        public boolean considerLair(Vec3 pos, int mcLight, int humidity) {
            // Once home is set, later sites are ignored even if darker or wetter.
            if (home == null && LauscherRules.isLairSite(spec, mcLight, humidity)) {
                home = pos;
                lairDarkness = 255 - LauscherRules.light255(spec, mcLight);
                lairHumidity = humidity;
                return true;
            }
            return false;
        }

        /** A sound at or above {@code hearThreshold} records its source and restarts tracking. */
        public void hear(Vec3 source, int perceived) {
            if (perceived >= spec.hearThreshold()) {
                lastHeard = source;
                // A new loud sound resets the countdown to full, even mid-hunt.
                track = spec.trackTicks();
            }
        }

        /**
         * Decide one step: count down tracking (forgetting the heard point when it runs out), then return
         * to the lair if the surface is too bright, hunt the heard point if any, else prowl about home.
         */
        public Decision decide(int surfaceMcLight, int elapsedTicks) {
            if (track > 0) {
                // A large elapsedTicks clamps to 0 rather than going negative, so the heard point
                // is then forgotten in the same step.
                track = Math.max(0, track - elapsedTicks);
                if (track == 0) lastHeard = null;
            }
            // Brightness is checked before the heard point, so an overly bright surface always
            // sends the creature home even while a sound is tracked.
            if (!LauscherRules.shouldEmerge(spec, surfaceMcLight, lairDarkness)) {
                mode = Mode.RETURNING;
                return new Decision(Mode.RETURNING, home);
            }
            if (lastHeard != null) {
                mode = Mode.HUNTING;
                return new Decision(Mode.HUNTING, lastHeard);
            }
            mode = Mode.PROWLING;
            return new Decision(Mode.PROWLING, home);
        }
    }
}
