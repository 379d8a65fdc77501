/*
 * Exercises the pure rule functions for summoning blades, quest chains, the fire-bow shooter and
 * gravity fields against the shipped KPC spec. Each test calls static rule methods on spec records
 * and compares the results with literal values. Random sources are lambdas returning a fixed
 * double, or NEVER and seq from Specs, so every roll takes a known branch. Tests named shipped
 * check what the bundled spec produces; the others probe boundaries and hand-built spec records.
 */
package media.kitchen.rules.kpc;

import static media.kitchen.rules.Specs.KPC;
import static media.kitchen.rules.Specs.NEVER;
import static media.kitchen.rules.Specs.seq;
import static media.kitchen.rules.kpc.firebowshooter.FireBowShooterRules.*;
import static media.kitchen.rules.kpc.gravity.GravityRules.*;
import static media.kitchen.rules.kpc.quests.QuestRules.*;
import static media.kitchen.rules.kpc.summons.SummonRules.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import media.kitchen.rules.core.EffectSpec;
import media.kitchen.rules.core.Offset;
import media.kitchen.rules.core.Vec3;
import media.kitchen.rules.spec.FireBowShooterSpec;
import media.kitchen.rules.spec.GravitySpec;
import media.kitchen.rules.spec.QuestsSpec;
import media.kitchen.rules.spec.SummonsSpec;
import org.junit.jupiter.api.Test;

class SummonQuestShooterGravityTest {
  static final SummonsSpec SU = KPC.summons();
  static final SummonsSpec.Blade BLADE = SU.blade("summoning_blade");
  static final QuestsSpec Q = KPC.quests();
  static final FireBowShooterSpec FB = KPC.fireBowShooter();
  static final GravitySpec G = KPC.gravity();

  /**
   * Builds an expected effect record with the minecraft namespace prefix and a fixed duration of
   * 600, so tests vary only the effect name and amplifier.
   */
  static EffectSpec fx(String id, int amp) { return new EffectSpec("minecraft:" + id, 600, amp); }

  @Test void shippedBladeSummonsBuffedUnits() {
    // From the empty state a hit on t1 at time 1000 summons. The state has no unit ids yet, expiry
    // at 1600 and ready time 2000 (600 and 1000 after the hit), and t1 recorded as the target.
    HitDecision d = onHit(SU, BLADE, BladeState.EMPTY, 1000, "t1", false, 0);
    assertEquals(HitAction.SUMMON, d.action());
    assertEquals(3, d.count());
    assertEquals(new BladeState(List.of(), 1600, 2000, "t1"), d.state());
    assertEquals(List.of(fx("strength", 1), fx("speed", 0)), d.buffs());
  }

  @Test void bladeBuffsHealsExpiryAndCooldown() {
    // Level 2 adds a strength amplifier-2 entry that level 1 lacks, and both levels give speed
    // amplifier 1, unlike the amplifier-0 speed in a fresh summon's buffs.
    assertEquals(List.of(fx("strength", 1), fx("strength", 2), fx("speed", 1)), unitBuffs(SU, BLADE, 2));
    assertEquals(List.of(fx("strength", 1), fx("speed", 1)), unitBuffs(SU, BLADE, 1));
    BladeState summoned = onHit(SU, BLADE, BladeState.EMPTY, 1000, "t1", false, 0).state();
    // With units out, a hit on u1 with the flag true heals that unit for 4 instead of summoning.
    HitDecision heal = onHit(SU, BLADE, summoned, 1000, "u1", true, 0);
    assertEquals(HitAction.HEAL_UNIT, heal.action());
    assertEquals(4f, heal.heal());
    // A hit on another target at 1001, before withUnits fills in ids, returns the very same state
    // object.
    assertSame(summoned, onHit(SU, BLADE, summoned, 1001, "t2", false, 0).state());
    BladeState out = withUnits(summoned, List.of("u1", "u2", "u3"));
    // Once unit ids are present, a hit at 2500 on t2 summons nothing and only replaces the
    // recorded target, keeping expiry and ready time.
    HitDecision retarget = onHit(SU, BLADE, out, 2500, "t2", false, 0);
    assertEquals(HitAction.NONE, retarget.action());
    assertEquals(new BladeState(out.units(), 1600, 2000, "t2"), retarget.state());
    // Expiry is inclusive at 1600. A state with no unit ids does not report expiry at that time.
    assertFalse(unitsExpired(out, 1599));
    assertTrue(unitsExpired(out, 1600));
    assertFalse(unitsExpired(summoned, 1600));
    // Clearing drops the units, zeroes expiry and forgets the target but keeps ready time 2000. So
    // one remains at 1999, and summoning is refused until exactly 2000.
    BladeState cleared = cleared(out);
    assertEquals(new BladeState(List.of(), 0, 2000, null), cleared);
    assertEquals(1, cooldownLeft(cleared, 1999));
    assertEquals(HitAction.NONE, onHit(SU, BLADE, cleared, 1999, "t3", false, 0).action());
    assertEquals(HitAction.SUMMON, onHit(SU, BLADE, cleared, 2000, "t3", false, 0).action());
    // Past the ready time the remaining cooldown is 0, not negative.
    assertEquals(0, cooldownLeft(cleared, 2500));
  }

  @Test void shippedQuestChargesAndCompletes() {
    QuestsSpec.Chain hunter = Q.chain("hunter");
    // The hunter chain charges 200. At 4 points per hit the loop below takes 200 / 4 = 50 hits to
    // complete.
    int damage = charge(Q, hunter);
    assertEquals(200, damage);
    assertEquals(Activation.START, activate(hunter, false, true, () -> 0.5));
    int hit = pointsPerHit(Q, 100);
    assertEquals(4, hit);
    int hits = 0;
    while (!complete(damage)) { damage = afterHit(damage, hit); hits++; }
    assertEquals(50, hits);
  }

  @Test void questActivationRollAndPointEdges() {
    QuestsSpec.Chain hunter = Q.chain("hunter");
    // A roll of 0.04 completes the chain instantly. Setting the first flag or clearing the second
    // gives NOT_YET before any roll matters.
    assertEquals(Activation.INSTANT, activate(hunter, false, true, () -> 0.04));
    assertEquals(Activation.NOT_YET, activate(hunter, true, true, NEVER));
    assertEquals(Activation.NOT_YET, activate(hunter, false, false, NEVER));
    // This hand-built chain has 0.0 in its fourth component and starts even with the NEVER roll.
    QuestsSpec.Chain sure = new QuestsSpec.Chain("c", "r", 1, 0.0, 1);
    assertEquals(Activation.START, activate(sure, false, true, NEVER));
    // pointsPerHit gives 4 for 100 and 30, and 2 for -5.
    assertEquals(4, pointsPerHit(Q, 30));
    assertEquals(2, pointsPerHit(Q, -5));
    // afterHit does not go below zero (3 minus 4 gives 0), and 1 remaining is not complete.
    assertEquals(0, afterHit(3, 4));
    assertFalse(complete(1));
  }

  @Test void shippedShooterRollsAndFansFireballs() {
    // The roll picks by band: 0.85 gives the barrage, 0.75 and 0.5 lightning, and 0.45 lava, so
    // 0.5 falls inside the lightning band.
    assertEquals(Attack.FIREBALL_BARRAGE, rollAttack(FB, () -> 0.85));
    assertEquals(Attack.LIGHTNING_STRIKE, rollAttack(FB, () -> 0.75));
    assertEquals(Attack.LIGHTNING_STRIKE, rollAttack(FB, () -> 0.5));
    assertEquals(Attack.LAVA_BURST, rollAttack(FB, () -> 0.45));
    // The barrage gives five unit velocities fanned around the aim. For aim (0,0,2) the first is
    // turned -20 degrees about the vertical, the middle is the normalized aim and the last mirrors
    // the first in x.
    List<Vec3> v = fireballVelocities(FB.fireballBarrage(), new Vec3(0, 0, 2), () -> 0.5);
    assertEquals(5, v.size());
    double a = Math.toRadians(-20);
    assertArrayEquals(new double[] {Math.sin(a), 0, Math.cos(a)}, new double[] {v.get(0).x(), v.get(0).y(), v.get(0).z()}, 1e-9);
    assertEquals(new Vec3(0, 0, 1), v.get(2));
    assertEquals(-v.get(0).x(), v.get(4).x(), 1e-9);
  }

  @Test void shooterLightningDropsAndHalloween() {
    FireBowShooterSpec.LightningStrike ls = FB.lightningStrike();
    // lightningKnockback takes the three rolls 0, 0.5, 0.9 in order and yields (0.5, 1.0, 1.4).
    assertEquals(new Vec3(0.5, 1.0, 1.4), lightningKnockback(ls, seq(0, 0.5, 0.9)));
    assertTrue(lightningTeleports(ls, () -> 0.2));
    assertFalse(lightningTeleports(ls, () -> 0.25));
    int book = FB.onDeath().enchantedBookBase();
    // The book-drop chance rises with the second argument: at 0, 0.19 passes and 0.2 fails; at 1,
    // 0.24 passes; at 10, even 0.99 passes.
    assertTrue(onDeathRoll(book, 0, () -> 0.19));
    assertFalse(onDeathRoll(book, 0, () -> 0.2));
    assertTrue(onDeathRoll(book, 1, () -> 0.24));
    assertTrue(onDeathRoll(book, 10, () -> 0.99));
    // A roll of 0.99 yields two tokens and 0.0 yields none.
    assertEquals(2, tokenAlmightyCount(FB.onDeath(), () -> 0.99));
    assertEquals(0, tokenAlmightyCount(FB.onDeath(), () -> 0.0));
    FireBowShooterSpec.Halloween hw = FB.halloween();
    // With arguments 10 and 31, a roll of 0.2 gives the pumpkin and 0.25 does not. Changing either
    // number to 30 or 11 refuses it even with NEVER.
    assertTrue(wearsPumpkin(hw, 10, 31, () -> 0.2));
    assertFalse(wearsPumpkin(hw, 10, 31, () -> 0.25));
    assertFalse(wearsPumpkin(hw, 10, 30, NEVER));
    assertFalse(wearsPumpkin(hw, 11, 31, NEVER));
    // The jack-o'-lantern variant takes a roll of 0.05 but not 0.1.
    assertTrue(pumpkinIsJackOLantern(hw, () -> 0.05));
    assertFalse(pumpkinIsJackOLantern(hw, () -> 0.1));
  }

  @Test void shippedGravityFieldAndIslands() {
    // Both the upward push of 0.08 and fall-damage cancelling hold at 4.0 and stop at 4.01. A
    // field built with false in its third component does not cancel even at 1.
    assertEquals(0.08, upwardPush(G.field(), 4.0));
    assertEquals(0.0, upwardPush(G.field(), 4.01));
    assertTrue(cancelsFallDamage(G.field(), 4.0));
    assertFalse(cancelsFallDamage(G.field(), 4.01));
    assertFalse(cancelsFallDamage(new GravitySpec.Field(4, 0.08, false, null, 0), 1));
    // Islands appear for 128 and -64 but not for -63.
    assertTrue(chunkHasIsland(G.island(), 128));
    assertTrue(chunkHasIsland(G.island(), -64));
    assertFalse(chunkHasIsland(G.island(), -63));
    // Four anchors at radius 5 sit at quarter turns from +x toward +z. With three anchors the
    // second is a third of a turn round: 5cos120° = -2.5 and 5sin120° ≈ 4.33 become -2 and 4. Zero
    // anchors give an empty list.
    assertEquals(List.of(new Offset(5, 0, 0), new Offset(0, 0, 5), new Offset(-5, 0, 0), new Offset(0, 0, -5)),
        veinAnchors(G.island(), 5, 4));
    assertEquals(new Offset(-2, 0, 4), veinAnchors(G.island(), 5, 3).get(1));
    assertTrue(veinAnchors(G.island(), 5, 0).isEmpty());
  }
}
