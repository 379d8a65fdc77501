/*
 * Runs the nether beacon block in a Kit world, where the beacon sits at 0, 64, 0. It checks beam
 * segments as glass and solid blocks change above it, the block's ACTIVE flag, and the activate
 * and deactivate sounds. It also covers the criterion hit for each nearby player and a trident
 * caught in the beam. Effects are applied each period, harmful ones to others and helpful ones to
 * the owner.
 */
package media.kitchen.knb;

import static media.kitchen.knb.Kit.fx;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import media.kitchen.knb.block.NetherBeaconBlock;
import media.kitchen.rules.knb.BeaconRules.BeamSegment;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class NetherBeaconTest {
  /**
   * Unpacks a packed 0xRRGGBB int into 0-to-1 floats, the form beam segments store. For example,
   * 0xFF8000 gives 1, 128/255, 0.
   */
  static float[] rgb(class_1767 c) {
    int v = c.method_7787();
    return new float[] {(v >> 16 & 255) / 255f, (v >> 8 & 255) / 255f, (v & 255) / 255f};
  }

  /**
   * Reads the ACTIVE property from the block state at the beacon's position.
   */
  boolean active(Kit k) { return k.w.method_8320(Kit.P).method_11654(NetherBeaconBlock.ACTIVE); }

  @Test void beamLevelActivationPowersTridentAndRemoval() {
    Kit k = new Kit(4);
    k.set(2, "blue_stained_glass");
    class_3222 stranger = k.spawn(new class_3222(k.w, "Stranger"), 4.5, 64, 0.5);
    class_1685 trident = k.spawn(new class_1685(k.w), 0.5, 80, 0.5);
    List<String> crit = class_174.field_1189.triggered;
    int before = crit.size();
    k.tickTo(2);
    // the beacon's own red, then the glass's blue
    List<BeamSegment> beam = k.be.beamSegments();
    assertEquals(List.of(2, 2), beam.stream().map(BeamSegment::height).toList());
    assertArrayEquals(rgb(class_1767.field_7964), beam.get(0).color());
    assertArrayEquals(rgb(class_1767.field_7966), beam.get(1).color());
    assertTrue(active(k));
    assertTrue(k.w.sounds.contains("minecraft:block.beacon.activate at [0, 64, 0]"));
    // Both players in range are reported, each with the beacon's level.
    assertEquals(List.of("Owner level 4", "Stranger level 4"), crit.subList(before, crit.size()));
    // level 4: trident power 1 + 4
    assertEquals(5f, k.w.explosions.get(0).power);
    assertTrue(trident.method_31481());

    k.pick("slowness", "regeneration");
    k.tickTo(81);
    class_1293 regen = k.owner.method_6112(fx("regeneration"));
    // Duration is 340 ticks at level 4 against 220 at level 1 in the period test, 40 more per
    // level. Amplifier is 0 because the two picks differ.
    assertEquals(List.of(340, 0), List.of(regen.method_5584(), regen.method_5578()));
    assertFalse(k.owner.method_6059(fx("slowness")));
    assertTrue(stranger.method_6059(fx("slowness")));
    // The harmful primary reaches only the stranger, and the helpful secondary only the owner.
    assertFalse(stranger.method_6059(fx("regeneration")));

    k.w.method_8501(Kit.P, Kit.block("air").method_9564());
    assertEquals("minecraft:block.beacon.deactivate at [0, 64, 0]", k.w.sounds.get(k.w.sounds.size() - 1));
  }

  @Test void opaqueBlockEndsBeamButBedrockDoesNot() {
    Kit k = new Kit(1);
    k.set(3, "bedrock");
    k.tickTo(2);
    // Bedrock at 3 does not end the beam; the first segment runs 5 high, past it.
    assertEquals(5, k.be.beamSegments().get(0).height());
    assertTrue(active(k));
    k.set(3, "stone");
    k.w.tick();
    // One tick after stone replaces the bedrock, the beam is gone and the block turns inactive.
    assertTrue(k.be.beamSegments().isEmpty());
    assertFalse(active(k));
    assertEquals("minecraft:block.beacon.deactivate at [0, 64, 0]", k.w.sounds.get(k.w.sounds.size() - 1));
  }

  @Test void powersRunOnlyOnTickPeriodMultiples() {
    Kit k = new Kit(1);
    k.tickTo(2);
    k.pick("speed", null);
    k.tickTo(80);
    assertTrue(k.owner.method_6088().isEmpty());
    k.w.tick();
    // Nothing is applied through tick 80; the next tick applies speed for 220 ticks at level 1.
    assertEquals(220, k.owner.method_6112(fx("speed")).method_5584());
  }

  @Test void harmfulPickNeverReachesOwnerEvenAmplified() {
    Kit k = new Kit(4);
    class_1646 villager = k.spawn(new class_1646(k.w), -4.5, 64, 0.5);
    k.tickTo(2);
    k.pick("weakness", "weakness");
    k.tickTo(81);
    assertTrue(k.owner.method_6088().isEmpty());
    // The amplified harmful pick gives the villager amplifier 1, while the owner gets nothing.
    assertEquals(1, villager.method_6112(fx("weakness")).method_5578());
  }
}
