/*
 * Checks the bending rules against the shipped spec, using an in-memory BlockView whose blocks
 * come from a function mapping each offset to a short block key. Each test builds such a world and
 * calls a static rule such as earthLift, poolPhase, whipPath or fireballDirections. It then
 * compares the returned moves, offsets, phases or vectors with literals. Random draws come from
 * constant lambdas, NEVER or a seeded Lcg.
 */
package media.kitchen.rules.kpc.bending;

import static media.kitchen.rules.Specs.KPC;
import static media.kitchen.rules.Specs.NEVER;
import static media.kitchen.rules.kpc.bending.BendingRules.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Function;
import media.kitchen.rules.core.Lcg;
import media.kitchen.rules.core.Offset;
import media.kitchen.rules.core.Vec3;
import media.kitchen.rules.spec.BendingSpec;
import org.junit.jupiter.api.Test;

class BendingRulesTest {
  static final BendingSpec B = KPC.bending();
  static final BendingSpec.WaterWielder WW = B.waterWielder();
  static final Vec3 AHEAD = new Vec3(0, 0, 1);

  /** A world of block keys by offset; "dirt" and "stone" are solid, "source" is a water source, "cauldron" wet. */
  static BlockView world(Function<Offset, String> key) {
    // Every query re-applies the key function, so it must answer for any offset a rule probes.
    // Translation keys get the block.minecraft. prefix that the earth and water rules match
    // against.
    return new BlockView() {
      public boolean solid(Offset o) { return key.apply(o).matches("dirt|stone"); }
      public boolean air(Offset o) { return key.apply(o).equals("air"); }
      public String translationKey(Offset o) { return "block.minecraft." + key.apply(o); }
      public boolean waterSource(Offset o) { return key.apply(o).equals("source"); }
      public boolean wetCauldron(Offset o) { return key.apply(o).equals("cauldron"); }
    };
  }

  /**
   * Puts key k at the single offset at and air everywhere else.
   */
  static BlockView only(Offset at, String k) { return world(o -> o.equals(at) ? k : "air"); }

  static Offset o(int x, int y, int z) { return new Offset(x, y, z); }

  @Test void shippedEarthLiftAndLavaPool() {
    // With dirt below y 0 and air above, looking ahead, the first two moves shift blocks up by two
    // at x 0, z 2: (0,-1,2) to (0,1,2), then (0,-2,2) to (0,0,2).
    LiftPlan plan = earthLift(B, AHEAD, world(o -> o.dy() < 0 ? "dirt" : "air"));
    assertEquals(List.of(new Move(o(0, -1, 2), o(0, 1, 2)), new Move(o(0, -2, 2), o(0, 0, 2))), plan.moves().subList(0, 2));
    // spots inside the search ball count too, not only its outer shell
    assertEquals(List.of(o(0, 0, 2), o(0, 0, 3), o(1, 0, 2), o(-1, 0, 2), o(1, 0, 3), o(-1, 0, 3)),
        plan.moves().stream().filter(m -> m.to().dy() == 0).map(Move::to).toList());
    // The plan clears 12 offsets, beginning with (0,-2,2) then (0,-1,2).
    assertEquals(List.of(o(0, -2, 2), o(0, -1, 2)), plan.clear().subList(0, 2));
    assertEquals(12, plan.clear().size());
    // Oak planks are not earth under the shipped rule, so the same shape yields an empty plan.
    assertTrue(earthLift(B, AHEAD, world(o -> o.dy() < 0 ? "oak_planks" : "air")).isEmpty());
    BendingSpec.Pool pool = poolFor(B, false);
    // Pool phase by age: 1 windup, 20 ignite, 50 idle, 99 restore, and 100 idle again.
    assertEquals(List.of(PoolPhase.WINDUP, PoolPhase.IGNITE, PoolPhase.IDLE, PoolPhase.RESTORE, PoolPhase.IDLE),
        List.of(poolPhase(pool, 1), poolPhase(pool, 20), poolPhase(pool, 50), poolPhase(pool, 99), poolPhase(pool, 100)));
    assertEquals(3, poolFor(B, true).radius());
  }

  @Test void earthWaterRulesWieldingAndAim() {
    // The shipped rule takes grass_block with the flag true and rejects sand with it false. A
    // custom rule listing only sand accepts sand and rejects glass even with the flag true.
    assertTrue(earthRule(B.earthRule(), "block.minecraft.grass_block", true));
    assertFalse(earthRule(B.earthRule(), "block.minecraft.sand", false));
    assertFalse(earthRule(new BendingSpec.EarthRule(List.of("sand"), false), "block.minecraft.glass", true));
    assertTrue(earthRule(new BendingSpec.EarthRule(List.of("sand"), false), "block.minecraft.sand", false));
    // The shipped water rule passes stone with the first flag, a cauldron with the second and
    // water with neither. A custom rule with both options false rejects stone even with both flags
    // set.
    assertTrue(waterRule(B.waterRule(), "block.minecraft.stone", true, false));
    assertTrue(waterRule(B.waterRule(), "block.minecraft.cauldron", false, true));
    assertTrue(waterRule(B.waterRule(), "block.minecraft.water", false, false));
    assertFalse(waterRule(new BendingSpec.WaterRule(List.of("water"), false, false), "block.minecraft.stone", true, true));
    // Of the five flag combinations shown, only the first and the last allow wielding.
    assertTrue(canWield(true, true, false, true, false));
    assertFalse(canWield(false, false, true, true, true));
    assertFalse(canWield(true, false, true, true, false));
    assertFalse(canWield(false, true, false, false, false));
    assertTrue(canWield(false, false, true, false, false));
    // 3 × (0.5,-0.9,0) = (1.5,-2.7,0), which comes out as (1,-2,0) with fractions dropped toward
    // zero.
    assertEquals(o(1, -2, 0), aimOffset(new Vec3(0.5, -0.9, 0), 3));
  }

  @Test void poolIgnitesEarthAndWaterConsumedWithinMagnetRadius() {
    BendingSpec.Pool pool = poolFor(B, false);
    // Only the dirt block at the origin ignites; the air around it is skipped.
    assertEquals(List.of(o(0, 0, 0)), igniteOffsets(B.earthRule(), pool, only(o(0, 0, 0), "dirt")));
    assertTrue(igniteOffsets(B.earthRule(), pool, world(o -> "sand")).isEmpty()); // sand here is not solid
    BendingSpec.Pool cloud = B.waterWielderAoe().cloud();
    // The cloud ignites the source block and the plain water key but none of the surrounding
    // stone.
    assertEquals(List.of(o(0, 1, 0), o(2, 0, 0)), waterIgniteOffsets(B.waterRule(), cloud,
        world(o -> o.equals(o(0, 1, 0)) ? "source" : o.equals(o(2, 0, 0)) ? "water" : "stone")));
    // Water at (0,0,3) is not found with the third argument 0 but is found with 1.
    BlockView far = only(o(0, 0, 3), "water");
    assertNull(findConsumableWater(WW, B.waterRule(), 0, far));
    assertEquals(o(0, 0, 3), findConsumableWater(WW, B.waterRule(), 1, far));
    // The cauldron at (0,0,1) is returned over the source at (1,0,0), though both are one block
    // away.
    assertEquals(o(0, 0, 1), findConsumableWater(WW, B.waterRule(), 0,
        world(o -> o.equals(o(0, 0, 1)) ? "cauldron" : o.equals(o(1, 0, 0)) ? "source" : "air")));
  }

  @Test void whipDamageKnockbackFrostAndPath() {
    // Damage is 10.0 for level 2 with 6.0 and 4.0 for level 0 with 0.0; knockback scale at level 2
    // is 1.0.
    assertEquals(10.0, whipDamage(WW, 2, 6.0));
    assertEquals(4.0, whipDamage(WW, 0, 0.0));
    assertEquals(1.0, whipKnockbackScale(WW, 2));
    // Water at (0,1,0) and lava at (1,0,0) are frosted; lava at (3,0,0) is not.
    assertEquals(List.of(o(0, 1, 0), o(1, 0, 0)), whipFrostOffsets(WW, B.waterRule(),
        world(o -> o.equals(o(1, 0, 0)) ? "lava" : o.equals(o(0, 1, 0)) ? "water" : o.equals(o(3, 0, 0)) ? "lava" : "stone")));
    // Along +x the path starts at (1,0,0) and covers (0,0,0) through (7,0,0) but neither (8,0,0)
    // nor (-1,0,0). The look (-0.6,0,0.8) starts at (-1,0,0).
    List<Offset> path = whipPath(WW, new Vec3(1, 0, 0));
    assertEquals(o(1, 0, 0), path.get(0));
    assertTrue(path.contains(o(7, 0, 0)) && path.contains(o(0, 0, 0)));
    assertFalse(path.contains(o(8, 0, 0)) || path.contains(o(-1, 0, 0)));
    assertEquals(o(-1, 0, 0), whipPath(WW, new Vec3(-0.6, 0, 0.8)).get(0));
  }

  @Test void fireballSpreadAndSwirl() {
    BendingSpec.FireStaff fs = B.fireStaff();
    // With roll 0.5, all three fireballs follow the normalized aim. Roll 0.0 gives the edge of the
    // spread, tilted by sin 0.1 in y and by sin 0.1 × cos 0.1 in x.
    assertEquals(List.of(AHEAD, AHEAD, AHEAD), fireballDirections(fs, new Vec3(0, 0, 5), () -> 0.5));
    Vec3 edge = fireballDirections(fs, AHEAD, () -> 0.0).get(0);
    assertEquals(-Math.sin(0.1), edge.y(), 1e-6);
    assertEquals(-Math.sin(0.1) * Math.cos(0.1), edge.x(), 1e-6);
    // Seeded draws keep each direction at unit length, with z above cos 0.15.
    for (Vec3 d : fireballDirections(fs, AHEAD, new Lcg(7))) {
      assertEquals(1.0, d.length(), 1e-9);
      assertTrue(d.z() > Math.cos(0.15));
    }
    BendingSpec.Swirl sw = fs.swirl();
    // The swirl scales the offset by 0.05: (2,0,-1) gives (0.1,0,-0.05).
    assertEquals(new Vec3(0.1, 0, -0.05), swirlAcceleration(sw, new Vec3(2, 0, -1)));
    // Smoke shows at 0 and 8 but not 9. Ignition is refused at 20 even with NEVER; at 21 it takes
    // a roll of 0.05 but not 0.1.
    assertTrue(swirlSmokeTick(sw, 0) && swirlSmokeTick(sw, 8));
    assertFalse(swirlSmokeTick(sw, 9));
    assertFalse(swirlMayIgnite(sw, 20, NEVER));
    assertTrue(swirlMayIgnite(sw, 21, () -> 0.05));
    assertFalse(swirlMayIgnite(sw, 21, () -> 0.1));
  }
}
