/*
 * Checks the kpc rules on the shipped spec: tokens counted into attribute modifiers, armour ticks
 * for the ruby and taydon behaviours, lava walking, area mining and the lantern's sky light.
 * SlotState carries per-slot timing across tick calls. Each call takes a Situation plus a random
 * source. seq scripts the draws in order, and NEVER fails on any draw, so a NEVER case also proves
 * that path rolls nothing.
 */
package media.kitchen.rules.kpc;

import static media.kitchen.rules.Specs.KPC;
import static media.kitchen.rules.Specs.NEVER;
import static media.kitchen.rules.Specs.seq;
import static media.kitchen.rules.kpc.armor.ArmorRules.*;
import static media.kitchen.rules.kpc.light.SkyLight.value;
import static media.kitchen.rules.kpc.mining.AreaMining.*;
import static media.kitchen.rules.kpc.tokens.TokenRules.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import media.kitchen.rules.core.EffectSpec;
import media.kitchen.rules.core.Offset;
import media.kitchen.rules.spec.ArmorSpec;
import media.kitchen.rules.spec.ToolsSpec;
import org.junit.jupiter.api.Test;

/** Tokens, sky-lit armour, area mining and the lantern's light. */
class GearRulesTest {
  static final ArmorSpec A = KPC.armor();
  static final ArmorSpec.Behavior RUBY = A.behavior("ruby"), TAYDON = A.behavior("taydon");
  static final ToolsSpec.AreaMining AM = KPC.tools().areaMining();
  static final String MAX_HEALTH = "kitchenparkour:token/almighty/generic.max_health";

  /**
   * Fixes the fields the tests never vary. The shorter form below also sets no lava or sneaking,
   * tick 1, zero sun blessing and stealth, and an effect query that always answers 0.
   */
  static Situation sit(String slot, int light, float health, boolean lava, boolean sneak, int tick,
      int sunBlessing, int stealth, EffectQuery q) {
    return new Situation(slot, true, light, health, 20f, lava, false, sneak, tick, sunBlessing, stealth,
        true, true, false, q);
  }

  static Situation sit(String slot, int light, float health) {
    return sit(slot, light, health, false, false, 1, 0, 0, id -> 0);
  }

  static List<String> ids(List<EffectSpec> l) { return l.stream().map(EffectSpec::id).toList(); }

  @Test void tokensStackModifiers() {
    Map<String, Integer> counts = use(use(Map.of(), "almighty"), "almighty");
    assertEquals(Map.of("almighty", 2), counts);
    // Two almighty tokens give a max-health amount of 4.0.
    assertEquals(4.0, modifiers(KPC.tokens(), counts).get(MAX_HEALTH).amount());
    // Zero, negative and unknown token counts yield no modifiers.
    assertTrue(modifiers(KPC.tokens(), Map.of("almighty", 0, "unknown", 3)).isEmpty());
    assertTrue(modifiers(KPC.tokens(), Map.of("almighty", -1)).isEmpty());
  }

  @Test void shippedArmorHealsRepairsAndReacts() {
    // Ruby at health 4 heals 2 along with its speed effect, and draws no random number.
    assertEquals(new Effects(List.of(RUBY.speedEffect()), List.of(), 2f, true, 0, 0, 0, 0f, 0.0, null),
        tick(A, RUBY, new SlotState(), sit("chest", 0, 4f), NEVER));
    // Taydon boots at light 14 with sun blessing 2 heal 0.5, give their listed effects and change
    // fall distance by −1.
    assertEquals(new Effects(TAYDON.effects(), List.of(), 0.5f, false, 1, 2, 0, 0.05f, -1.0, null),
        tick(A, TAYDON, new SlotState(), sit("feet", 14, 20f, false, false, 1, 2, 0, id -> 0), NEVER));
    StealthReaction s = bootsStealthOnHurt(TAYDON, () -> 0.1);
    assertEquals("minecraft:blindness", s.attacker().id());
    assertEquals("minecraft:invisibility", s.self().id());
    assertEquals(new ReaperHit(6f, true, 3), helmReaperOnAttack(TAYDON, 3, () -> 0.05));
  }

  @Test void armorSlowPeriodSkyLightAndBands() {
    SlotState st = new SlotState();
    // With the second Situation field false, the tick returns Effects.NONE and the slot counter
    // stays 0.
    assertSame(Effects.NONE, tick(A, TAYDON, st, new Situation("head", false, 15, 20f, 20f,
        false, false, false, 0, 0, 0, false, false, false, id -> 0), NEVER));
    assertEquals(0, st.counter);
    StringBuilder slow = new StringBuilder();
    for (int i = 0; i < 43; i++) if (tick(A, TAYDON, st, sit("head", 15, 20f), NEVER).repairSelf() > 0) slow.append(i).append(' ');
    // The slow repair fires on the first call and then every 21 calls after it.
    assertEquals("0 21 42 ", slow.toString());
    Effects head = tick(A, TAYDON, new SlotState(), sit("head", 12, 20f, false, false, 1, 0, 1, id -> 40), NEVER);
    assertEquals(0.0, head.fallDistanceDelta());
    assertEquals(List.of("minecraft:blindness"), ids(head.attacker()));
    assertEquals(List.of("minecraft:strength"), ids(head.self()));
    // Light 12 with stealth 1 gives the attacker blindness and the wearer strength with no fall
    // change. Light 11 gives nothing and no repair.
    Effects dim = tick(A, TAYDON, new SlotState(), sit("head", 11, 20f), NEVER);
    assertTrue(dim.self().isEmpty());
    assertEquals(0, dim.repairSelf());
    SlotState r = new SlotState();
    // Health 10 heals nothing.
    assertEquals(0f, tick(A, RUBY, r, sit("chest", 0, 10f), NEVER).heal());
    Effects later = tick(A, RUBY, r, sit("chest", 0, 5f), NEVER);
    assertEquals(0f, later.heal());
    // Health 5 gives one self effect without healing. It gives none when the effect query answers
    // 40, and none at health 6.
    assertEquals(1, later.self().size());
    assertTrue(tick(A, RUBY, r, sit("chest", 0, 5f, false, false, 1, 0, 0, id -> 40), NEVER).self().isEmpty());
    assertTrue(tick(A, RUBY, r, sit("chest", 0, 6f), NEVER).self().isEmpty());
  }

  @Test void lavaWalkerRollsThenPlacesFire() {
    // Seven draws feed this tick, in which sneaking on lava at tick 20 yields four self effects
    // and two fire offsets.
    Effects e = tick(A, TAYDON, new SlotState(), sit("feet", 0, 20f, true, true, 20, 0, 0, id -> 0),
        seq(0.1, 0.0, 0.5, 0.99, 0.25, 0.75, 0.0));
    assertEquals(List.of("minecraft:fire_resistance", "minecraft:resistance", "minecraft:strength",
        "minecraft:invisibility"), ids(e.self()));
    assertEquals(new Lava(true, List.of(new Offset(-2, 0, 1), new Offset(-1, 1, -2)), true, 2, 0.5, 8), e.lava());
    // Without sneaking, a single draw leads to no fire attempts.
    assertTrue(tick(A, TAYDON, new SlotState(), sit("feet", 0, 20f, true, false, 20, 0, 0, id -> 0),
        seq(0.3)).lava().fireAttempts().isEmpty());
    // At tick 10 nothing is drawn; soul fire is not turned to fire, but ash particles still show.
    Lava off = tick(A, TAYDON, new SlotState(), sit("feet", 0, 20f, true, true, 10, 0, 0, id -> 0),
        NEVER).lava();
    assertFalse(off.soulFireToFire());
    assertTrue(off.ashParticles());
    // A helmet gets no lava result at all.
    assertNull(tick(A, TAYDON, new SlotState(), sit("head", 0, 20f, true, true, 20, 0, 0, id -> 0), NEVER).lava());
    // Stealth, which fired at draw 0.1, does not fire at 0.2. Ruby boots and reaper level 0 return
    // null without drawing.
    assertNull(bootsStealthOnHurt(TAYDON, () -> 0.2));
    assertNull(bootsStealthOnHurt(RUBY, NEVER));
    assertNull(helmReaperOnAttack(TAYDON, 2, () -> 0.1));
    assertNull(helmReaperOnAttack(TAYDON, 0, NEVER));
  }

  @Test void areaMiningOrderCostAndDrops() {
    List<Offset> cube = cube(3);
    assertEquals(27, cube.size());
    // Offsets run z fastest, then x, then y, so the index is 9·(y+1) + 3·(x+1) + (z+1). Thus
    // (0,−1,−1) is index 3 and (−1,0,−1) is index 9.
    assertEquals(List.of(new Offset(-1, -1, -1), new Offset(-1, -1, 0)), cube.subList(0, 2));
    assertEquals(new Offset(0, -1, -1), cube.get(3));
    assertEquals(new Offset(-1, 0, -1), cube.get(9));
    assertEquals(new Offset(1, 1, 1), cube.get(26));
    // With the flag set, 27 blocks cost 5 and 26 cost 4; without it, a full cube costs 1.
    assertEquals(1, durabilityCost(AM, false, 27));
    assertEquals(5, durabilityCost(AM, true, 27));
    assertEquals(4, durabilityCost(AM, true, 26));
    // Diamond ore at level 3 with draw 0.99 multiplies drops by 4, and at level 0 by 1; stone
    // returns 1 without drawing.
    assertEquals(4, dropMultiplier(AM, "minecraft:diamond_ore", 3, () -> 0.99));
    assertEquals(1, dropMultiplier(AM, "minecraft:diamond_ore", 0, () -> 0.99));
    assertEquals(1, dropMultiplier(AM, "minecraft:stone", 3, NEVER));
    assertTrue(minesAlong(AM, "minecraft:stone", "minecraft:dirt", false));
    assertFalse(minesAlong(AM, "minecraft:stone", "minecraft:air", true));
    ToolsSpec.AreaMining same = new ToolsSpec.AreaMining(0, "s", 1f, 1, 1, 1, 9, List.of(), true);
    // This spec, its last field true, mines stone along stone but not dirt along stone.
    assertFalse(minesAlong(same, "minecraft:stone", "minecraft:dirt", false));
    assertTrue(minesAlong(same, "minecraft:stone", "minecraft:stone", false));
  }

  @Test void lanternSkyLight() {
    assertEquals(15, value(15, 0, 0f, 0));
    assertEquals(12, value(15, 0, 1.0f, 4));
    assertEquals(8, value(15, 0, 5.0f, 0));
    assertEquals(7, value(15, 0, (float) Math.PI, 15));
    // The second argument subtracts directly, so 15 less 10 gives 5. The result is not capped at
    // 15, as 20 with 15 as the last argument gives 22.
    assertEquals(5, value(15, 10, 0f, 1));
    assertEquals(22, value(20, 0, 0f, 15));
  }
}
