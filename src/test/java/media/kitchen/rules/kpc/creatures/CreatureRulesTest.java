/*
 * Tests the drake, lauscher and wendigo rules against the shipped creature specs. Drake checks
 * cover growth thresholds and multipliers, the bond state machine, casting limits and
 * regeneration. Lauscher checks cover lair sites, perceived loudness and a stateful Brain whose
 * mode and fields change across considerLair, hear and decide calls. Wendigo checks cover the
 * hunting gate, mode transitions, vine traps and stonefall drops.
 */
package media.kitchen.rules.kpc.creatures;

import static media.kitchen.rules.Specs.KPC;
import static media.kitchen.rules.kpc.creatures.DrakeRules.*;
import static media.kitchen.rules.kpc.creatures.LauscherRules.*;
import static media.kitchen.rules.kpc.creatures.WendigoRules.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import media.kitchen.rules.core.Offset;
import media.kitchen.rules.core.Vec3;
import media.kitchen.rules.kpc.creatures.WendigoRules.Mode;
import media.kitchen.rules.spec.CreaturesSpec;
import org.junit.jupiter.api.Test;

class CreatureRulesTest {
  static final CreaturesSpec.Drake D = KPC.creatures().drake();
  static final CreaturesSpec.Growth G = D.growth();
  static final CreaturesSpec.Lauscher L = KPC.creatures().lauscher();
  static final CreaturesSpec.Wendigo W = KPC.creatures().wendigo();

  /**
   * Asserts the stage and the size, hp, damage and speed multipliers at the given age, with both
   * extra growth arguments fixed at 0.5 and a tolerance of 1e-9.
   */
  static void grows(long age, Stage stage, double size, double hp, double dmg, double spd) {
    Growth g = growth(G, age, 0.5, 0.5);
    assertEquals(stage, g.stage());
    assertArrayEquals(new double[] {size, hp, dmg, spd}, new double[] {g.sizeMul(), g.hpMul(), g.damageMul(), g.speedMul()}, 1e-9);
  }

  @Test void shippedDrakeGrowsBondsAndCasts() {
    assertArrayEquals(new long[] {24000, 72000, 144000}, thresholds(G, 0.5, 0.5));
    grows(48000, Stage.HATCHLING, 0.445, 0.325, 0.325, 0.625);
    // Feeding a wild drake with 0.15 gives wary with value 0.25.
    assertEquals(new BondState(Bond.WARY, 0.25), advance(D.bond(), Bond.WILD, Event.FEED, 0.15));
    CreaturesSpec.Element fire = D.elements().get("fire");
    // Fire cast damage with 0.5 is 2.5, and casting is allowed at exactly 20 and 40.
    assertEquals(2.5, castDamage(D, fire, 0.5));
    assertTrue(canCast(fire, 20, 40));
  }

  @Test void drakeStagesBondStepsAndCharge() {
    // The extra arguments move only the later thresholds: (1,1) gives 36000 and 72000, (5,-1)
    // gives 60000 and 96000, and the first stays 24000.
    assertArrayEquals(new long[] {24000, 36000, 72000}, thresholds(G, 1, 1));
    assertArrayEquals(new long[] {24000, 60000, 96000}, thresholds(G, 5, -1));
    // Age 12000 is still an egg; 108000 is juvenile with hp 0.2 + 0.8 × 0.48; at the 144000
    // threshold every multiplier reaches 1.
    grows(12000, Stage.EGG, 0.2575, 0.221, 0.145, 0.525);
    grows(108000, Stage.JUVENILE, 0.75, 0.2 + 0.8 * 0.48, 0.64, 0.8);
    grows(144000, Stage.ADULT, 1, 1, 1, 1);
    CreaturesSpec.Bond bond = D.bond();
    // A gift at 0.75 moves wild to wary. Harm drops tamed to bonding, with value 0.0 from 0.2.
    // Feeding tamed at 0.95 gives value 1.0.
    assertEquals(Bond.WARY, advance(bond, Bond.WILD, Event.GIFT, 0.75).bond());
    assertEquals(Bond.BONDING, advance(bond, Bond.TAMED, Event.HARM, 0.9).bond());
    assertEquals(new BondState(Bond.BONDING, 0.0), advance(bond, Bond.TAMED, Event.HARM, 0.2));
    assertEquals(new BondState(Bond.TAMED, 1.0), advance(bond, Bond.TAMED, Event.FEED, 0.95));
    assertTrue(eligibleAsCompanion(Bond.TAMED));
    assertFalse(eligibleAsCompanion(Bond.BONDING));
    CreaturesSpec.Element fire = D.elements().get("fire");
    // Casting needs both values met: 19.9 or 39 refuses it.
    assertFalse(canCast(fire, 19.9, 40));
    assertFalse(canCast(fire, 20, 39));
    // Regeneration stops at the maximum: 99 of 100 gives 100, while 10 gives 15.
    assertEquals(100.0, regen(D.cast(), 99, 100));
    assertEquals(15.0, regen(D.cast(), 10, 100));
  }

  @Test void shippedLauscherSitesHearsAndHunts() {
    // At light 0 the humidity from (3,2) qualifies as a lair; walking with 2 and 3.0 is heard at
    // loudness 4.
    assertTrue(isLairSite(L, 0, humidity(L, 3, 2)));
    assertEquals(4, perceivedLoudness(L, Action.WALK, 2, 3.0));
    // A brain that accepted a lair and heard loudness 4 decides to hunt toward that noise.
    Brain brain = new Brain(L);
    Vec3 home = new Vec3(0, 0, 0), noise = new Vec3(5, 0, 5);
    assertTrue(brain.considerLair(home, 0, 50));
    brain.hear(noise, 4);
    assertEquals(new Decision(LauscherRules.Mode.HUNTING, noise), brain.decide(0, 20));
  }

  @Test void lauscherThresholdsLoudnessAndBrainModes() {
    // Light 15 scales to 255. Lairs are refused at light 4 or humidity 39, and humidity (30,0)
    // gives 255.
    assertEquals(255, light255(L, 15));
    assertFalse(isLairSite(L, 4, 50));
    assertFalse(isLairSite(L, 0, 39));
    assertEquals(255, humidity(L, 30, 0));
    assertFalse(shouldEmerge(L, 2, 255));
    assertTrue(shouldEmerge(L, 1, 255));
    // Sprinting with 0 and sneaking with distance 0 are both silent; a jump or landing with 0 and
    // 1.2 is heard at 5.
    assertEquals(0, perceivedLoudness(L, Action.SPRINT, 0, 20));
    assertEquals(0, perceivedLoudness(L, Action.SNEAK, 4, 0));
    assertEquals(5, perceivedLoudness(L, Action.JUMP_OR_LAND, 0, 1.2));
    // A brain with no lair and no noise prowls with no target.
    Brain none = new Brain(L);
    assertEquals(new Decision(LauscherRules.Mode.PROWLING, null), none.decide(15, 1));
    Brain b = new Brain(L);
    Vec3 home = new Vec3(1, 2, 3), noise = new Vec3(9, 0, 9);
    b.considerLair(home, 0, 50);
    // Once a lair is set, a second candidate is refused.
    assertFalse(b.considerLair(new Vec3(0, 0, 0), 0, 255));
    // Loudness 3 leaves the brain prowling. After loudness 9, decide with 15 returns home and
    // leaves track at 150; with 0 and 149 it hunts; with 0 and 5 it prowls round home and clears
    // lastHeard.
    b.hear(noise, 3);
    assertEquals(LauscherRules.Mode.PROWLING, b.decide(0, 1).mode());
    b.hear(noise, 9);
    assertEquals(new Decision(LauscherRules.Mode.RETURNING, home), b.decide(15, 50));
    assertEquals(150, b.track);
    assertEquals(LauscherRules.Mode.HUNTING, b.decide(0, 149).mode());
    assertEquals(new Decision(LauscherRules.Mode.PROWLING, home), b.decide(0, 5));
    assertNull(b.lastHeard);
  }

  @Test void shippedWendigoHuntsColdNights() {
    // The gate opens for (0,4,true), and food 4 gives enough warmth to move prowling to stalking.
    assertTrue(gateOpen(W, 0, 4, true));
    assertEquals(Mode.PROWLING, advance(W, Mode.DORMANT, true, 50, 0));
    assertEquals(Mode.STALKING, advance(W, Mode.PROWLING, true, warmthFromFood(W, 4), 0));
    // Vines take 2.0 seconds by hand, and stonefall with 3 drops RockDrop(5,25).
    assertEquals(2.0, vineMineSeconds(W, "hand"));
    assertEquals(new RockDrop(5, 25), stonefall(W, 3));
  }

  @Test void wendigoGateModesVineAndStonefallEdges() {
    assertFalse(gateOpen(W, 0, 5, true));
    assertFalse(gateOpen(W, 1, 0, true));
    assertFalse(gateOpen(W, -10, 0, false));
    // Warmth from food is 250 at 20, 255 at 21 and 0 at -1.
    assertEquals(250, warmthFromFood(W, 20));
    assertEquals(255, warmthFromFood(W, 21));
    assertEquals(0, warmthFromFood(W, -1));
    // With the flag false, dormant stays dormant and stalking becomes starved-off; with it true,
    // starved-off returns to prowling.
    assertEquals(Mode.DORMANT, advance(W, Mode.DORMANT, false, 50, 0));
    assertEquals(Mode.STARVED_OFF, advance(W, Mode.STALKING, false, 50, 0));
    assertEquals(Mode.PROWLING, advance(W, Mode.STARVED_OFF, true, 50, 0));
    // Prowling stays put at 100 and -1. Stalking falls back to prowling at 150 unless the last
    // argument is 5, and keeps stalking at 50.
    assertEquals(Mode.PROWLING, advance(W, Mode.PROWLING, true, 100, 0));
    assertEquals(Mode.PROWLING, advance(W, Mode.PROWLING, true, -1, 0));
    assertEquals(Mode.PROWLING, advance(W, Mode.STALKING, true, 150, 0));
    assertEquals(Mode.STALKING, advance(W, Mode.STALKING, true, 150, 5));
    assertEquals(Mode.STALKING, advance(W, Mode.STALKING, true, 50, 0));
    // The trap has five positions, one of them directly above at (0,1,0).
    List<Offset> trap = vineTrapPositions();
    assertEquals(5, trap.size());
    assertTrue(trap.contains(new Offset(0, 1, 0)));
    assertEquals(0.5, vineMineSeconds(W, "axe"));
    // Stonefall is null for 0 and 6. For 1, 3 and 5 both numbers shrink as the argument grows, the
    // second five times the first.
    assertNull(stonefall(W, 0));
    assertNull(stonefall(W, 6));
    assertEquals(new RockDrop(8, 40), stonefall(W, 1));
    assertEquals(new RockDrop(2, 10), stonefall(W, 5));
  }
}
