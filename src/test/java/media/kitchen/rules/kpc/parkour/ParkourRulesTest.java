/*
 * Drives the parkour gripper rules through a mutable ParkourState shared by use and tick. use
 * decides whether and how a leap happens; tick counts down timers, refills uses and applies
 * wall-run lift, wall-leap float and aqua dash motion. Tests set fields such as ready, uses,
 * charge, wallLeap, wallTime and dash directly to reach a branch, then check the returned outcome
 * and the fields the call changed. Helpers turn short flag strings into situation records.
 */
package media.kitchen.rules.kpc.parkour;

import static media.kitchen.rules.core.Facing.*;
import static media.kitchen.rules.kpc.parkour.ParkourRules.*;
import static org.junit.jupiter.api.Assertions.*;

import media.kitchen.rules.Specs;
import media.kitchen.rules.core.Facing;
import media.kitchen.rules.core.Vec3;
import media.kitchen.rules.spec.ParkourSpec;
import org.junit.jupiter.api.Test;

class ParkourRulesTest {
  static final ParkourSpec P = Specs.KPC.parkour();
  static final ParkourSpec.Shared S = P.shared();
  static final ParkourSpec.Gripper PLAIN = P.gripper("parkour_gripper"), ELYTRA = P.gripper("elytra_gripper"),
      AQUA = P.gripper("aqua_gripper");
  static final Vec3 AHEAD = new Vec3(0, 0, 1), UP = new Vec3(0, 0.5, 0.8), SLOW = new Vec3(0, 0.1, 0);
  /**
   * East wall hit at count 2, the scan most wall tests reuse.
   */
  static final WallScan EAST2 = new WallScan(2, EAST);

  static ParkourState ready(ParkourSpec.Gripper g) {
    // A fresh state refuses use until its ready countdown ends; zeroing ready lets a test leap
    // straight away.
    ParkourState st = new ParkourState(S, g);
    st.ready = 0;
    return st;
  }

  /** f holds the situation's flags: g(round), w(ater), f(lying), e(lytra gliding), c(ooldown), s(neaking). */
  static LeapSituation leap(Vec3 look, WallScan w, int air, String f) {
    // Any letter absent from f leaves that flag false, and the last field is fixed at 300.
    return new LeapSituation(look, f.contains("g"), f.contains("w"), f.contains("f"), f.contains("e"), f.contains("c"), w, air, 300);
  }

  /**
   * Airborne with no flags and air 300.
   */
  static LeapSituation air(Vec3 look, WallScan w) { return leap(look, w, 300, ""); }

  static TickSituation tk(String f, Facing facing, Vec3 v, double fall, WallScan w) {
    // Only the letters g, w and s are read. The first flag is always true, the third and fourth
    // always false, and the look is fixed at AHEAD.
    return new TickSituation(true, f.contains("g"), false, false, f.contains("w"), f.contains("s"), AHEAD, facing, v, fall, w);
  }

  static void imp(Impulse i, double x, double y, double z) {
    // Compares the impulse components with a tolerance of 1e-9.
    assertArrayEquals(new double[] {x, y, z}, new double[] {i.dx(), i.dy(), i.dz()}, 1e-9);
  }

  @Test void shippedGrippersWaitThenLeap() {
    ParkourState st = new ParkourState(S, PLAIN);
    // A fresh state refuses the first use, and exactly one of the next 20 airborne ticks plays the
    // ready chime.
    assertFalse(use(S, PLAIN, st, air(UP, WallScan.NONE)).handled());
    int chimes = 0;
    for (int i = 0; i < 20; i++) if (tick(S, PLAIN, st, tk("", NORTH, SLOW, 0, null)).readyChime()) chimes++;
    assertEquals(1, chimes);
    // The air leap gives (0,0.7,0.4) for the look (0,0.5,0.8), item cooldown 10 and one point of
    // item damage, and leaves uses at 1.
    UseOutcome o = use(S, PLAIN, st, air(UP, WallScan.NONE));
    assertEquals(LeapKind.AIR, o.kind());
    imp(o.impulse(), 0, 0.7, 0.4);
    assertEquals(10, o.itemCooldown());
    assertEquals(1, o.itemDamage());
    assertEquals(1, st.uses);
  }

  @Test void wallScanCountsBothHeightsOnlyOverAnOpenFeetBlock() {
    // No solids give NONE. Adding a solid origin to q's walls drops the scan from 3 facing north
    // to 1 facing east.
    assertEquals(WallScan.NONE, scanWalls((x, y, z) -> false));
    SolidQuery q = (x, y, z) -> (x == 1 && y > 0) || (z == -1 && y == 1);
    assertEquals(new WallScan(3, NORTH), scanWalls(q));
    assertEquals(new WallScan(1, EAST), scanWalls((x, y, z) -> (x == 0 && z == 0) || q.solid(x, y, z)));
  }

  @Test void leapDecisionGatesAndWallLeap() {
    ParkourState st = ready(PLAIN);
    // The ground, water, flying and cooldown flags each refuse the leap, and refused uses leave
    // uses at 2.
    assertSame(UseOutcome.NOTHING, use(S, PLAIN, st, leap(UP, null, 300, "g")));
    assertSame(UseOutcome.NOTHING, use(S, PLAIN, st, leap(UP, null, 300, "w")));
    assertSame(UseOutcome.NOTHING, use(S, PLAIN, st, leap(UP, null, 300, "f")));
    assertSame(UseOutcome.NOTHING, use(S, PLAIN, st, leap(UP, null, 300, "c")));
    assertEquals(2, st.uses);
    assertEquals(LeapKind.AIR, use(S, PLAIN, st, air(AHEAD, EAST2)).kind()); // charge not drained yet
    // With charge at 0 the east wall gives a wall leap: impulse (0,0.7,0.6), no item damage and
    // wallLeap set to 8.
    st.charge = 0;
    UseOutcome w = use(S, PLAIN, st, air(AHEAD, EAST2));
    imp(w.impulse(), 0, 0.7, 0.6);
    assertEquals(LeapKind.WALL, w.kind());
    assertEquals(0, w.itemDamage());
    assertEquals(8, st.wallLeap);
    assertSame(UseOutcome.NOTHING, use(S, PLAIN, st, air(AHEAD, EAST2))); // both uses spent
    // With one use left, using while gliding does not leap but still spends the use and sets
    // cooldown 10. The elytra gripper does leap from a glide, giving (0,0.6,0.6).
    st.uses = 1;
    UseOutcome glide = use(S, PLAIN, st, leap(UP, null, 300, "e"));
    assertFalse(glide.leaped());
    assertEquals(10, glide.itemCooldown());
    assertEquals(0, st.uses);
    UseOutcome e = use(S, ELYTRA, ready(ELYTRA), leap(AHEAD, null, 300, "e"));
    imp(e.impulse(), 0, 0.6, 0.6);
  }

  @Test void elytraFlyerLeapsFromTheGround() {
    // The elytra gripper leaps from the ground with the kind GROUND and impulse (0,1.0,0.48).
    UseOutcome o = use(S, ELYTRA, ready(ELYTRA), leap(UP, null, 300, "g"));
    assertEquals(LeapKind.GROUND, o.kind());
    imp(o.impulse(), 0, 1.0, 0.48);
  }

  @Test void aquaLeapRefillsAirInStepsAndCancelsDamage() {
    ParkourState st = ready(AQUA);
    // The aqua leap works in water even with uses at 0. The look (0.6,0.8,0) scaled by 0.8 gives
    // (0.48,0.64,0).
    st.uses = 0;
    UseOutcome o = use(S, AQUA, st, leap(new Vec3(0.6, 0.8, 0), null, 200, "w"));
    imp(o.impulse(), 0.48, 0.64, 0);
    // The air refill falls in steps as the air argument rises: 200 gives 90, 250 gives 30, 270
    // gives 0.
    assertEquals(90, o.airRefill());
    assertEquals(10, st.dash);
    assertTrue(o.setSwimming());
    assertEquals(30, use(S, AQUA, st, leap(AHEAD, null, 250, "w")).airRefill());
    assertEquals(0, use(S, AQUA, st, leap(AHEAD, null, 270, "w")).airRefill());
    // Outside water, or with cooldown, the aqua leap returns NOTHING. Gliding in water is handled
    // but gives no impulse.
    assertSame(UseOutcome.NOTHING, use(S, AQUA, st, leap(AHEAD, null, 200, "")));
    assertSame(UseOutcome.NOTHING, use(S, AQUA, st, leap(AHEAD, null, 200, "wc")));
    assertNull(use(S, AQUA, st, leap(AHEAD, null, 200, "we")).impulse());
    // Damage is cancelled only for the aqua gripper with both flags true.
    assertTrue(aquaCancelsDamage(S, AQUA, true, true));
    assertFalse(aquaCancelsDamage(S, AQUA, true, false));
    assertFalse(aquaCancelsDamage(S, PLAIN, true, true));
    // The refill passes at 40 but not 41. It fails when the current air equals the 300 maximum,
    // when the first flag is false, or for the plain gripper.
    assertTrue(aquaRefillsAir(S, AQUA, true, true, 40, 100, 300));
    assertFalse(aquaRefillsAir(S, AQUA, true, true, 41, 100, 300));
    assertFalse(aquaRefillsAir(S, AQUA, true, true, 40, 300, 300));
    assertFalse(aquaRefillsAir(S, AQUA, false, true, 40, 100, 300));
    assertFalse(aquaRefillsAir(S, PLAIN, true, true, 40, 100, 300));
  }

  @Test void tickCountdownFallReductionAndRefill() {
    ParkourState st = ready(PLAIN);
    st.uses = 0;
    // Airborne with fall 5, tick reduces the fall by 0.5 and leaves uses at 0. On the ground with
    // fall 3 it keeps the fall but restores uses to 2 and wallTime to 40.
    assertEquals(-0.5, tick(S, PLAIN, st, tk("", NORTH, SLOW, 5, null)).fallDistanceDelta());
    assertEquals(0, st.uses);
    assertEquals(0.0, tick(S, PLAIN, st, tk("g", NORTH, SLOW, 3, null)).fallDistanceDelta());
    assertEquals(2, st.uses);
    assertEquals(40, st.wallTime);
    // With the first situation flag false tick returns the shared NONE, and ready reads 20
    // afterwards.
    assertSame(TickEffects.NONE, tick(S, PLAIN, st, new TickSituation(false, true, false, false, false, false,
        AHEAD, NORTH, SLOW, 9, null)));
    assertEquals(20, st.ready);
    // When ready runs down from 1 the chime plays, and that tick reduces the fall by nothing.
    st.ready = 1;
    TickEffects last = tick(S, PLAIN, st, tk("", NORTH, SLOW, 9, null));
    assertTrue(last.readyChime());
    assertEquals(0.0, last.fallDistanceDelta());
  }

  @Test void wallRunLiftFacingAndSideways() {
    ParkourState st = ready(PLAIN);
    // Facing the wall gives lift 0.2, after which wallTime reads 38. Sneaking gives 0.1, or 0.0
    // when sinking at -0.19.
    assertEquals(0.2, tick(S, PLAIN, st, tk("", EAST, SLOW, 0, EAST2)).setY(), 1e-9);
    assertEquals(38, st.wallTime);
    assertEquals(0.1, tick(S, PLAIN, st, tk("s", EAST, SLOW, 0, EAST2)).setY(), 1e-9);
    assertEquals(0.0, tick(S, PLAIN, st, tk("s", EAST, new Vec3(0, -0.19, 0), 0, EAST2)).setY());
    // Rising at 0.5 gives 0.45. Facing north gives 0.18, or 0.06 when sneaking with sideways
    // motion.
    assertEquals(0.45, tick(S, PLAIN, st, tk("", EAST, new Vec3(0, 0.5, 0), 0, EAST2)).setY(), 1e-9);
    assertEquals(0.06, tick(S, PLAIN, st, tk("s", NORTH, new Vec3(0.3, 0, 0), 0, EAST2)).setY(), 1e-9);
    assertEquals(0.18, tick(S, PLAIN, st, tk("", NORTH, SLOW, 0, EAST2)).setY(), 1e-9);
    // At wallTime 1 there is no lift and wallTime reads 2 afterwards. A scan with no facing, or
    // standing on ground, also gives no lift.
    st.wallTime = 1;
    assertNull(tick(S, PLAIN, st, tk("", EAST, SLOW, 0, EAST2)).setY());
    assertEquals(2, st.wallTime);
    assertNull(tick(S, PLAIN, st, tk("", EAST, SLOW, 0, new WallScan(1, null))).setY());
    assertNull(tick(S, PLAIN, st, tk("g", EAST, SLOW, 0, EAST2)).setY());
  }

  @Test void chargeWallLeapFloatAndAquaDash() {
    ParkourState st = ready(PLAIN);
    // One wall tick sets charge to 4 and a rising tick raises it to 5, but a rising tick from 0
    // leaves it at 0.
    tick(S, PLAIN, st, tk("", EAST, SLOW, 0, EAST2));
    assertEquals(4, st.charge);
    tick(S, PLAIN, st, tk("", EAST, new Vec3(0, 0.3, 0), 0, EAST2));
    assertEquals(5, st.charge);
    st.charge = 0;
    tick(S, PLAIN, st, tk("", EAST, new Vec3(0, 0.3, 0), 0, EAST2));
    assertEquals(0, st.charge);
    // With wallLeap 2, an airborne tick adds (0,0.05,0); a grounded tick adds nothing and zeroes
    // wallLeap.
    st.wallLeap = 2;
    imp(tick(S, PLAIN, st, tk("", EAST, SLOW, 0, null)).add(), 0, 0.05, 0);
    assertTrue(tick(S, PLAIN, st, tk("g", EAST, SLOW, 0, null)).add().isZero());
    assertEquals(0, st.wallLeap);
    ParkourState a = ready(AQUA);
    // Out of water the dash adds nothing and dash stays 2. In water it pushes 0.1 along AHEAD and
    // dash drops to 1.
    a.dash = 2;
    assertTrue(tick(S, AQUA, a, tk("", EAST, SLOW, 0, null)).add().isZero());
    assertEquals(2, a.dash);
    imp(tick(S, AQUA, a, tk("w", EAST, SLOW, 0, null)).add(), 0, 0, 0.1);
    assertEquals(1, a.dash);
  }
}
