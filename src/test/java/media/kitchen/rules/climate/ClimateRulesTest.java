/*
 * Checks the climate functions in ClimateRules against the shipped climate.json. It covers heat
 * from nearby sources, ambient temperature from biome noise and height, felt temperature and body
 * temperature lag. It also covers comfort and the drains it causes, vitals and drives, the day
 * cycle, stages, bad air, and the loader's errors and optional parts. Each topic pairs one worked
 * case with clamps, bounds and guards against negative or NaN steps.
 */
package media.kitchen.rules.climate;

import static media.kitchen.rules.climate.ClimateRules.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import media.kitchen.rules.spec.SpecSource;
import org.junit.jupiter.api.Test;

class ClimateRulesTest {
  static final double E = 1e-9;
  final SpecSource src = SpecSource.ofClasspath(getClass().getClassLoader(), "");
  final ClimateSpec s = ClimateSpec.load(src);

  /** The shipped spec with one text edit. */
  ClimateSpec edited(String from, String to) {
    String t = src.read("climate/climate.json");
    assertTrue(t.contains(from), from);
    return ClimateSpec.load(rel -> t.replace(from, to));
  }

  /**
   * Varargs lets one line compare several results, each within E.
   */
  void near(double[] want, double... got) { assertArrayEquals(want, got, E); }

  @Test void heatField() {
    var hs = s.ambient().heatSources().get("minecraft:campfire");
    assertEquals(10 * Math.exp(-1), heatContribution(hs.intensityC(), hs.radius(), 4), E);
  }

  @Test void heatFieldCutoffAndRadiusFloor() {
    // At distance 16 the radius-2 source still gives 10·e^-4, and just past 16 it gives 0. Radius
    // 0 is raised to a floor, so distance 0.25 still yields 10·e^-1.
    near(new double[] {10 * Math.exp(-4), 0, 10 * Math.exp(-1)},
        heatContribution(10, 2, 16), heatContribution(10, 2, 16.01), heatContribution(10, 0, 0.25));
  }

  @Test void ambient() {
    var a = s.ambient();
    double n = ambientNormalized(a, biomeNoise(a, 1.1), 55); // noise 0.6, 8 blocks below sea
    assertEquals(0.5 + 0.18 + 0.2, n, E);
    // The third argument 10 lifts n by 0.2 before the scaling by 50 and the shift of −10.
    assertEquals((n + 0.2) * 50 - 10, ambientCelsius(a, n, 10), E);
    assertEquals("deep", zoneFor(s, 50).id());
  }

  @Test void ambientClampsAndZoneBands() {
    var a = s.ambient();
    // Noise 5 adds no more than noise 1 would, 0.3, giving 0.8 at sea level. Height clamps the
    // result to 0 high up and 1 deep down, and biome noise clamps to ±1. A NaN third argument adds
    // nothing, so 0.5 gives 0.5·50−10 = 15.
    near(new double[] {0.8, 0, 1, 1, -1, 15},
        ambientNormalized(a, 5, 63), ambientNormalized(a, 0, 200), ambientNormalized(a, 0, 0),
        biomeNoise(a, 10), biomeNoise(a, -5), ambientCelsius(a, 0.5, Double.NaN));
    // 39 is upper and 40 starts deep; 500 and even −999, below the upper band, also resolve to
    // deep.
    assertEquals(List.of("upper", "deep", "deep", "deep"),
        List.of(zoneFor(s, 39).id(), zoneFor(s, 40).id(), zoneFor(s, 500).id(), zoneFor(s, -999).id()));
  }

  @Test void felt() {
    var c = conditions(s, 10, 2.5, false, true, false, 5, 10);
    assertEquals(10 - 3.2 - 2.1 + 5 + 2.4, feltC(s.felt(), c), E);
  }

  @Test void feltWetnessShelterAndClothing() {
    // With the other two flags held true, wet01 is 1 or 0 according to the first flag alone.
    assertEquals(1.0, conditions(s, 10, 0, true, true, true, 0, 0).wet01());
    assertEquals(0.0, conditions(s, 10, 0, false, true, true, 0, 0).wet01());
    var c = conditions(s, 10, 99, false, false, false, 99, 100);
    // Wind, nearby fire and clothing each clamp to 1 for inputs of 99, 99 and 100.
    near(new double[] {1, 1, 1}, c.wind01(), c.nearFire01(), c.clothing01());
    var f = s.felt();
    // Only the fourth field differs between the first two cases, 13 against 8. Only clothing
    // differs between the second and fourth, 8 against 14. Wetness 1 with full clothing and no
    // wind gives 11.
    near(new double[] {13, 8, 11, 14},
        feltC(f, new Conditions(10, 1, 0, true, 0, 0.5)), feltC(f, new Conditions(10, 1, 0, false, 0, 0.5)),
        feltC(f, new Conditions(10, 0, 1, false, 0, 1)), feltC(f, new Conditions(10, 1, 0, false, 0, 1)));
  }

  @Test void bodyInertia() {
    // A body at 20 moves 2 toward an ambient of 0 over a step of 2.
    assertEquals(18, stepBodyC(s.body(), 20, 0, 2), E);
  }

  @Test void bodySnapsClampsAndHolds() {
    var b = s.body();
    // A huge step reaches the target −5, but −100 is held at the floor of −20. A negative or NaN
    // step leaves the body at 20.
    near(new double[] {-5, -20, 20, 20},
        stepBodyC(b, 20, -5, 1e6), stepBodyC(b, 20, -100, 1e6), stepBodyC(b, 20, 0, -1), stepBodyC(b, 20, 0, Double.NaN));
  }

  @Test void comfortAndDrain() {
    var d = s.drain();
    double c = comfort(s.comfort(), 10);
    // Comfort is 0 from 15 to 25 and scales by 15 beyond that band, so 10, five below, gives −1/3.
    assertEquals(-1 / 3.0, c, E);
    // Drain ignores the first 0.2 of discomfort on either side and doubles the rest, giving (1/3 −
    // 0.2)·2. Health drain is a quarter of that.
    assertEquals((1 / 3.0 - 0.2) * 2, drainPerSecond(d, c), E);
    assertEquals((1 / 3.0 - 0.2) * 2 * 0.25, healthDrainPerSecond(d, c), E);
  }

  @Test void comfortBandExtremesAndDeadZone() {
    var c = s.comfort();
    var d = s.drain();
    // 32.5 gives 0.5, and extremes clamp to ±1. A discomfort of 0.1 falls in the dead zone, while
    // +0.5 and −0.5 both drain 0.6.
    near(new double[] {0, 0, 0.5, 1, -1, 0, 0.6, 0.6},
        comfort(c, 15), comfort(c, 25), comfort(c, 32.5), comfort(c, 100), comfort(c, -50),
        drainPerSecond(d, 0.1), drainPerSecond(d, 0.5), drainPerSecond(d, -0.5));
  }

  @Test void vitalsAndDrives() {
    var b = s.bridge();
    double w = warmthTarget(b, -0.5);
    assertEquals(0.5, w, E);
    var v = stepVitals(b, Vitals.COMFORTABLE, w, false, false, 5);
    near(new double[] {0.005, 0.01, 0.75}, v.hunger(), v.thirst(), v.warmth());
    var d = drives(b, new Vitals(0.75, 0.5, 0.25));
    near(new double[] {0.5, 0, 0.5}, d.hunger(), d.thirst(), d.cold());
  }

  @Test void vitalsResetClampAndSlopes() {
    var b = s.bridge();
    var half = new Vitals(0.5, 0.5, 0.5);
    // Two true flags zero hunger and thirst even with a zero step, while warmth stays at 0.5.
    assertEquals(new Vitals(0, 0, 0.5), stepVitals(b, half, 1, true, true, 0));
    // A huge step clamps hunger and thirst at 1 and carries warmth all the way to its target of
    // 0.2.
    assertEquals(new Vitals(1, 1, 0.2), stepVitals(b, half, 0.2, false, false, 1e6));
    // A negative step changes nothing.
    assertEquals(half, stepVitals(b, half, 1, false, false, -5));
    var own = new ClimateSpec.Bridge(0.5, 0.2, 0.4, 0, 0, 0, 0.5);
    // With this bridge, the target is 0.7 at comfort 1 and 0.1 at −1, and comfort 5 gives the same
    // as 1, so comfort is clamped first. Urgency is 0 at 0.5 and 1 at 3.
    near(new double[] {0.7, 0.1, 0.7, 0, 1},
        warmthTarget(own, 1), warmthTarget(own, -1), warmthTarget(own, 5), urgencyHigh(b, 0.5), urgencyHigh(b, 3));
  }

  @Test void dayCycle() {
    var day = s.day();
    // The shipped day is at its trough, 0, at time 0 and at its peak, 1, at 600. At 300, with
    // height 100 and rate 0.002, the value is 0.3.
    near(new double[] {0, 1, 0.3}, diurnal(day, 0, 0, 0), diurnal(day, 600, 0, 0), diurnal(day, 300, 100, 0.002));
  }

  @Test void dayTroughLengthAndLapseGuards() {
    var q = new ClimateSpec.Day(1, 0.25);
    // Day(1, 0.25) puts the trough at 0.25 and the peak half a period later, at 0.75. A
    // zero-length day gives 1. A negative rate or height leaves the peak at 1, and infinite time
    // gives 0.
    near(new double[] {0, 1, 1, 1, 1, 0},
        diurnal(q, 0.25, 0, 0), diurnal(q, 0.75, 0, 0), diurnal(new ClimateSpec.Day(0, 0), 0.5, 0, 0),
        diurnal(s.day(), 600, 100, -1), diurnal(s.day(), 600, -100, 0.01),
        diurnal(s.day(), Double.POSITIVE_INFINITY, 0, 0));
  }

  @Test void stages() {
    assertEquals("fine", stageFor(s, 0.2).id());
    assertEquals(List.of("minecraft:weakness"), stageFor(s, 0.7).effects());
  }

  @Test void stageBoundaryAndCatchAll() {
    // Exactly 0.5 already belongs to heatstroke, and 1.5 lands there too.
    assertEquals("heatstroke", stageFor(s, 0.5).id());
    assertEquals("heatstroke", stageFor(s, 1.5).id());
  }

  @Test void badAir() {
    var b = s.badAir();
    // From 0, ten seconds with the flag on give 0.1. From 0.1, one second with it off gives 0.05,
    // so the level falls faster than it rises.
    near(new double[] {0.1, 0.05}, stepBadAir(b, 0, true, 10), stepBadAir(b, 0.1, false, 1));
  }

  @Test void badAirClampsAndHolds() {
    var b = s.badAir();
    // Results clamp to 0..1, and a negative or NaN step holds the level where it was.
    near(new double[] {1, 0, 0.3, 0.3},
        stepBadAir(b, 0.99, true, 10), stepBadAir(b, 0.01, false, 10),
        stepBadAir(b, 0.3, true, -1), stepBadAir(b, 0.3, true, Double.NaN));
  }

  @Test void specMissingKeysFailNamingPath() {
    // A missing number names its full path, while a replaced object key reports that its path is
    // not an object.
    var e = assertThrows(IllegalArgumentException.class, () -> edited("\"rate_per_second\"", "\"x\""));
    assertTrue(e.getMessage().contains(".drain.rate_per_second"), e.getMessage());
    e = assertThrows(IllegalArgumentException.class, () -> edited("\"to_celsius\"", "\"x\""));
    assertTrue(e.getMessage().contains(".ambient.to_celsius is not an object"), e.getMessage());
    e = assertThrows(IllegalArgumentException.class, () -> edited("\"wind_magnitude\"", "\"x\""));
    assertTrue(e.getMessage().contains(".wind_magnitude is not an object"), e.getMessage());
  }

  @Test void specOptionalParts() {
    // Renaming that one key drops zones, stages and bad air together instead of failing, and the
    // lookups then return null.
    var t = edited("\"c20unified_031\"", "\"x\"");
    assertTrue(t.zones().isEmpty() && t.stages().isEmpty() && t.badAir() == null);
    assertNull(zoneFor(t, 10));
    assertNull(stageFor(t, 0));
    t = edited("\"_placeholder\": false", "\"_placeholder\": true");
    // Flipping every _placeholder flag marks the second zone, the second stage and the bad air
    // section.
    assertTrue(t.zones().get(1).placeholder() && t.stages().get(1).placeholder() && t.badAir().placeholder());
    t = edited("\"heat_sources\": {", "\"heat_sources\": {\"_note\": 1, ");
    // The added _note entry is not read as a heat source, leaving the single shipped source.
    assertEquals(1, t.ambient().heatSources().size());
    // Without its key the warning level defaults to 0.4, and a missing kill switch key leaves that
    // setting null.
    assertEquals(0.4, edited("\"warn_above_severity\": 0.4,", "").drain().warnAbove());
    assertNull(edited("\"kill_switch_env\"", "\"x\"").killSwitchEnv());
  }
}
