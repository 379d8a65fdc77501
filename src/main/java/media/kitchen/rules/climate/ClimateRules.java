package media.kitchen.rules.climate;

/**
 * The climate rules: the heat field, the felt pipeline, body-temperature
 * inertia, the comfort/drain curve, and the vitals ({@code thirst}/{@code hunger}/{@code warmth}).
 *
 * <p>Every coefficient arrives as a {@link ClimateSpec} section; only guards,
 * clamps and branch structure live here. Pure functions over primitives and
 * records — no Minecraft types.
 */
public final class ClimateRules {
    private ClimateRules() {}

    // ---------- shared guards ----------

    private static double san(double x) {
        return Double.isFinite(x) ? x : 0.0;
    }

    private static double clamp01(double x) {
        return Math.max(0.0, Math.min(1.0, san(x)));
    }

    private static double clamp(double x, double lo, double hi) {
        return Math.max(lo, Math.min(hi, san(x)));
    }

    // ---------- thermal: the field ----------

    /** one source's warmth at a cell: intensity × e^(−d²/r²), zero beyond twice the radius. */
    public static double heatContribution(double intensityC, double radiusBlocks, double cellToSourceSq) {
        // The 0.5 floor keeps r² at least 0.25, so a zero or negative radius cannot divide by
        // zero.
        double r = Math.max(0.5, radiusBlocks);
        double r2 = r * r;
        // The cutoff at 4r² (distance 2r) drops contributions below intensity × e^-4, about 1.8%.
        if (cellToSourceSq > 4.0 * r2) {
            return 0.0;
        }
        // Example: intensity 10, radius 2, squared distance 4 gives 10 × e^-1 ≈ 3.68.
        return intensityC * Math.exp(-cellToSourceSq / r2);
    }

    // ---------- thermal: ambient ----------

    /**
     * raw ambient in normalized units: baseline + clamped noise × amplitude +
     * altitude cooling, clamped to 0..1.
     */
    public static double ambientNormalized(ClimateSpec.Ambient a, double noise, double y) {
        // Height above sea level cools: with 5 per 200 blocks, y 100 above sea level subtracts 2.5
        // before the clamp.
        double altitudeCooling = ((y - a.seaLevel()) / 200.0) * -a.depthWarmingPer200();
        return clamp01(a.baselineNormalized() + clamp(noise, -1.0, 1.0) * a.noiseAmplitude() + altitudeCooling);
    }

    /** biome temperature → a noise value in −1..1. */
    public static double biomeNoise(ClimateSpec.Ambient a, double biomeTemperature) {
        // Example: offset 0.5, divisor 2, biome temperature 0.5 gives t01 0.5 and noise 0.
        double t01 = clamp01((biomeTemperature + a.biomeOffset()) / a.biomeDivisor());
        return t01 * 2.0 - 1.0;
    }

    /** the ambient °C at a cell: normalized ambient + heat, mapped to °C. */
    public static double ambientCelsius(ClimateSpec.Ambient a, double normalized, double heatC) {
        // Heat is added in normalized units before the °C mapping, so the scale also applies to
        // it.
        double t = normalized + san(heatC) * a.heatNormalizedPerC();
        return t * a.toCScale() + a.toCOffset();
    }

    /** the climate zone for a depth below sea level (the last band is the catch-all). */
    public static ClimateSpec.Zone zoneFor(ClimateSpec spec, int depthBelowSea) {
        ClimateSpec.Zone last = null;
        for (ClimateSpec.Zone z : spec.zones()) {
            last = z;
            // Bands are half-open [min, max); a depth matching none, even one above every band,
            // takes the last zone.
            if (depthBelowSea >= z.depthMin() && depthBelowSea < z.depthMax()) {
                return z;
            }
        }
        return last; // empty table → null
    }

    // ---------- felt ----------

    /**
     * everything {@link #feltC} reads: air temperature, wind, wetness, shelter,
     * nearby fire and clothing.
     */
    public record Conditions(
            double ambientC,     // the air at the body
            double wind01,       // 0..1 wind
            double wet01,        // 0..1 from water or unsheltered rain
            boolean sheltered,   // under cover
            double nearFire01,   // 0..1 from nearby heat
            double clothing01    // 0..1 from armor points
    ) {}

    /** assemble {@link Conditions} from raw readings. */
    public static Conditions conditions(
            ClimateSpec spec,
            double ambientC,
            double windMagnitude,
            boolean inWater,
            boolean raining,
            boolean sheltered,
            double heatNearC,
            double armorPoints
    ) {
        ClimateSpec.Conditions c = spec.conditions();
        // Water wins over rain; shelter removes only the rain wetness.
        double wet = inWater ? c.wetInWater() : (!sheltered && raining ? c.wetRainUnsheltered() : 0.0);
        // The armor term is clamped before the default is added, and the sum clamped again below.
        double clothing = c.clothingDefault() + clamp01(san(armorPoints) / c.clothingPerArmorDivisor());
        return new Conditions(
                san(ambientC),
                clamp01(windMagnitude * c.wind01PerMagnitude()),
                wet,
                sheltered,
                clamp01(heatNearC * c.fire01PerC()),
                clamp01(clothing)
        );
    }

    /**
     * the felt pipeline: air − wind chill − wet chill + fire + clothing + shelter,
     * every term a coefficient off {@link ClimateSpec.Felt}; shelter scales the
     * wind chill.
     */
    public static double feltC(ClimateSpec.Felt f, Conditions c) {
        double wind = clamp01(c.wind01());
        double wet = clamp01(c.wet01());
        double fire = clamp01(c.nearFire01());
        double clothing = clamp01(c.clothing01());

        double windMult = c.sheltered() ? f.shelterWindFactor() : 1.0;
        double windChill = f.windChillC() * wind * (1.0 - clothing) * windMult;
        // Clothing at most halves the wet chill, while it can cancel wind chill fully.
        double wetChill = f.wetChillC() * wet * (1.0 - 0.5 * clothing);
        double shelterWarm = c.sheltered() ? f.shelterWarmC() : 0.0;

        return san(c.ambientC())
                - windChill
                - wetChill
                + f.fireWarmC() * fire
                + f.clothingWarmC() * clothing
                + shelterWarm;
    }

    // ---------- body temperature: inertia ----------

    /** one inertia tick: easing toward the felt target, clamped to the physical band. */
    public static double stepBodyC(ClimateSpec.Body b, double prevBodyC, double feltC, double dt) {
        double prev = san(prevBodyC);
        // A non-finite or non-positive dt leaves ease at 0, so body temperature holds.
        double step = Double.isFinite(dt) && dt > 0.0 ? dt : 0.0;
        // Ease is capped at 1 so a large dt snaps to the felt value instead of overshooting.
        double ease = clamp01(b.easePerSecond() * step);
        double body = prev + (feltC - prev) * ease;
        // A non-finite result, such as from an infinite felt value, falls back to the felt value,
        // then the clamp applies.
        if (!Double.isFinite(body)) {
            body = feltC;
        }
        return clamp(body, b.clampMinC(), b.clampMaxC());
    }

    // ---------- comfort + drain ----------

    /** proximity outside the comfort band, signed: negative cold / positive hot, magnitude 0..1. */
    public static double comfort(ClimateSpec.Comfort c, double bodyC) {
        double b = san(bodyC);
        if (b < c.loC()) {
            // Example: lo 15, cold extreme 0, body 10 gives −0.333.
            return -clamp01((c.loC() - b) / (c.loC() - c.coldExtremeC()));
        }
        if (b > c.hiC()) {
            return clamp01((b - c.hiC()) / (c.hotExtremeC() - c.hiC()));
        }
        return 0.0;
    }

    /** the discomfort drain rate for a comfort reading (zero inside the dead zone). */
    public static double drainPerSecond(ClimateSpec.Drain d, double comfort) {
        // Only the magnitude counts, so cold and heat drain the same; e.g. dead zone 0.2, comfort
        // −0.5, rate 2 gives 0.6.
        return Math.max(0.0, Math.abs(san(comfort)) - d.deadZone()) * d.ratePerSecond();
    }

    /** the health drain under discomfort: the drain rate scaled per vitality. */
    public static double healthDrainPerSecond(ClimateSpec.Drain d, double comfort) {
        return drainPerSecond(d, comfort) * d.healthPerVitality();
    }

    // ---------- vitals: thirst/hunger/warmth ----------

    /** discomfort → the warmth vital's easing target (clamped 0..1). */
    public static double warmthTarget(ClimateSpec.Bridge b, double comfort) {
        double c = clamp(comfort, -1.0, 1.0);
        // Hot and cold sides use separate slopes, so the target can move differently for heat than
        // for cold.
        double w = c >= 0.0
                ? b.warmthNeutral() + b.warmthHotSlope() * c
                : b.warmthNeutral() + b.warmthColdSlope() * c;
        return clamp01(w);
    }

    /** the needs: hunger/thirst 0 sated → 1 urgent, warmth 1 warm → 0 cold. */
    public record Vitals(double hunger, double thirst, double warmth) {
        /** sated and warm. */
        public static final Vitals COMFORTABLE = new Vitals(0.0, 0.0, 1.0);
    }

    /** the same state mapped to urgency (hunger/thirst rise, warmth falls). */
    public record Drives(double hunger, double thirst, double cold) {}

    /** a vital's urgency: zero up to the knee, then linear to 1. */
    public static double urgencyHigh(ClimateSpec.Bridge b, double v) {
        double x = clamp01(v);
        // Example: knee 0.5, value 0.75 gives 0.5; a knee of 1 would divide by zero past it, but x
        // cannot exceed 1.
        return x <= b.urgencyKnee() ? 0.0 : (x - b.urgencyKnee()) / (1.0 - b.urgencyKnee());
    }

    /**
     * one decay tick: hunger/thirst climb (linear), warmth eases toward
     * its target; an eat/drink zeroes the matching need. Clamped 0..1.
     */
    public static Vitals stepVitals(
            ClimateSpec.Bridge b,
            Vitals v,
            double warmthTarget,
            boolean ate,
            boolean drank,
            double dt
    ) {
        double d = dt > 0.0 ? san(dt) : 0.0;
        // Eating or drinking resets that need even when the tick is zero.
        double hunger = ate ? 0.0 : clamp01(v.hunger() + b.hungerPerSecond() * d);
        double thirst = drank ? 0.0 : clamp01(v.thirst() + b.thirstPerSecond() * d);
        double ease = clamp01(b.warmthEasePerSecond() * d);
        // Warmth eases toward a clamped target at most fully per tick, never beyond it.
        double warmth = clamp01(v.warmth() + (clamp01(warmthTarget) - v.warmth()) * ease);
        return new Vitals(hunger, thirst, warmth);
    }

    /** the vitals as urgencies. */
    public static Drives drives(ClimateSpec.Bridge b, Vitals v) {
        return new Drives(
                urgencyHigh(b, v.hunger()),
                urgencyHigh(b, v.thirst()),
                urgencyHigh(b, 1.0 - v.warmth())
        );
    }

    /**
     * day-cycle warmth in 0..1: a cosine over the day phase with its trough at
     * the spec's trough phase, minus altitude × lapse.
     */
    public static double diurnal(ClimateSpec.Day day, double timeOfDaySeconds, double altitude, double lapse) {
        double dayLen = day.lengthSeconds() > 0.0 ? day.lengthSeconds() : 1.0;
        double phase = (timeOfDaySeconds / dayLen) % 1.0;
        // This folds negative times into 0..1, since Java's % keeps the sign of the dividend.
        phase = (phase + 1.0) % 1.0;
        if (!Double.isFinite(phase)) {
            phase = 0.0;
        }
        // At phase equal to the trough phase the cosine is 1, so base is 0; half a day later base
        // is 1.
        double base = 0.5 - 0.5 * Math.cos(2.0 * Math.PI * (phase - day.troughPhase())); // ∈ 0..1
        double alt = Math.max(0.0, lapse) * Math.max(0.0, altitude);
        return clamp01(base - alt);
    }

    // ---------- discomfort stages + bad air ----------

    /** the first stage whose threshold lies above the comfort reading, else the last. */
    public static ClimateSpec.Stage stageFor(ClimateSpec spec, double comfort) {
        ClimateSpec.Stage last = null;
        for (ClimateSpec.Stage s : spec.stages()) {
            last = s;
            // Stages are tested in table order, so the table should be sorted by ascending
            // threshold.
            if (comfort < s.comfortBelow()) {
                return s;
            }
        }
        return last; // empty table → null
    }

    /** one bad-air tick: climbs while enclosed, recovers in the open (clamped 0..1). */
    public static double stepBadAir(ClimateSpec.BadAir b, double level, boolean enclosed, double dt) {
        double d = dt > 0.0 ? san(dt) : 0.0;
        // Buildup and recovery rates are independent, so recovery can be slower or faster than
        // buildup.
        double next = enclosed ? level + b.buildupPerSecond() * d : level - b.recoveryPerSecond() * d;
        return clamp01(next);
    }
}
