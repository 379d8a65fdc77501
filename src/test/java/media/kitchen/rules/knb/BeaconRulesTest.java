/*
 * Checks BeaconRules, the pure logic behind the nether beacon, against the shipped BeaconSpec. It
 * covers the beam scan over a ColumnView, the pyramid level from a PyramidView, the power record,
 * effect tiers and selection, payment items, the villager pool pick and loader errors. BeamState
 * is the state that beamTick and powerTick share across calls. Its level gates the scan, and its
 * segments, active flag and last scanned row carry one scan into the next.
 */
package media.kitchen.rules.knb;

import static media.kitchen.rules.knb.BeaconRules.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import media.kitchen.rules.spec.SpecSource;
import org.junit.jupiter.api.Test;

class BeaconRulesTest {
  static final float[] W = {1, 1, 1}, R = {1, 0, 0}, B = {0, 0, 1};
  /**
   * Treats every position as a pyramid block.
   */
  static final PyramidView FULL = (x, y, z) -> true;
  /**
   * OFF is the event set whose setInactive is true, and ON mirrors it field by field.
   */
  static final BeamEvents ON = new BeamEvents(true, false, true, false), OFF = new BeamEvents(false, true, false, true);
  final SpecSource src = SpecSource.ofClasspath(getClass().getClassLoader(), "");
  final BeaconSpec spec = BeaconSpec.load(src);
  final BeaconSpec.NetherBeacon nb = spec.nether();

  /** Column from y 0 (the beacon) up: cs[y] colours, null or above = clear; opaqueY blocks. */
  static ColumnView col(int opaqueY, float[]... cs) {
    return new ColumnView() {
      public float[] beamColor(int y) { return y < cs.length ? cs[y] : null; }
      public boolean blocksBeam(int y) { return y == opaqueY; }
    };
  }

  static BeamState lit() {
    // A state left at level 0 never starts a beam, so tests that expect one set level 1 first.
    var st = new BeamState(-64);
    st.level = 1;
    return st;
  }

  @Test void beamScan() {
    var st = lit();
    // Rows 0 through the top of 5 make one segment of 6.
    assertEquals(ON, beamTick(nb, st, col(-1, W), 0, 5, -64, true));
    assertTrue(st.active);
    assertEquals(6, st.segments.get(0).height());
  }

  @Test void beamBlendsAndStops() {
    var st = lit();
    beamTick(nb, st, col(-1, W, R, R, B, R), 0, 4, -64, true);
    var s = st.segments;
    // The first red after the white beacon replaces its colour rather than mixing, and a second
    // red extends that segment to 2. Blue then averages with red to 0.5, 0, 0.5, and the next red
    // averages again to 0.75, 0, 0.25.
    assertEquals(List.of(1, 2, 1, 1), s.stream().map(BeamSegment::height).toList());
    assertArrayEquals(R, s.get(1).color());
    assertArrayEquals(new float[] {0.5f, 0, 0.5f}, s.get(2).color());
    assertArrayEquals(new float[] {0.75f, 0, 0.25f}, s.get(3).color());
    // An opaque block at 2 clears the segments and turns the beam off.
    assertEquals(OFF, beamTick(nb, st, col(2, W), 0, 4, -64, true));
    assertFalse(st.active);
    assertTrue(st.segments.isEmpty());
    // no colour at the beacon: stopped at once, reported even off the server side
    assertTrue(beamTick(nb, lit(), col(-1), 0, 4, -64, false).setInactive());
  }

  @Test void beamScanSpreadsOverCalls() {
    var st = lit();
    var view = col(-1, R);
    for (int i = 1; i <= 2; i++) {
      // Each call scans ten rows, ending at 9 and then 19, and nothing is published while the pass
      // is unfinished.
      assertEquals(BeamEvents.NONE, beamTick(nb, st, view, 0, 24, -64, true));
      assertEquals(10 * i - 1, st.lastScannedY);
      assertTrue(st.segments.isEmpty());
    }
    // The third call covers rows 20 to 24 and publishes one segment of 25.
    assertEquals(ON, beamTick(nb, st, view, 0, 24, -64, true));
    var published = st.segments;
    assertEquals(25, published.get(0).height());
    beamTick(nb, st, view, 0, 24, -64, true);
    // The next pass starts over without replacing the published list, so readers keep the last
    // full beam.
    assertSame(published, st.segments);
    assertEquals(25, published.get(0).height());
    var unpowered = new BeamState(-64);
    // At level 0 there are no events and nothing is visible.
    assertEquals(BeamEvents.NONE, beamTick(nb, unpowered, view, 0, 4, -64, true));
    assertFalse(unpowered.active);
    assertTrue(unpowered.visibleSegments().isEmpty());
  }

  @Test void pyramidLevel() {
    // A full pyramid at 64, with the floor at −64, reaches the cap of 4.
    assertEquals(4, BeaconRules.pyramidLevel(nb, FULL, 64, -64));
  }

  @Test void pyramidCappedByGapOrWorldBottom() {
    // A gap in layer 2 stops the count at level 1, and one in layer 3 at level 2. A beacon at 2
    // over a floor of 0 has room for two layers, and no blocks give 0.
    assertEquals(1, BeaconRules.pyramidLevel(nb, (x, y, z) -> !(x == 2 && y == -2 && z == 2), 64, -64));
    assertEquals(2, BeaconRules.pyramidLevel(nb, (x, y, z) -> !(x == -3 && y == -3 && z == -3), 64, -64));
    assertEquals(2, BeaconRules.pyramidLevel(nb, FULL, 2, 0));
    assertEquals(0, BeaconRules.pyramidLevel(nb, (x, y, z) -> false, 64, -64));
  }

  @Test void powerNumbers() {
    var st = new BeamState(-64);
    beamTick(nb, st, col(-1, W), 0, 4, -64, true);
    // The state starts at level 0 and inactive, so the 4 comes from powerTick's own pyramid count.
    // The 340 duration and trident power 5 match the world test, and doubled speed at level 4
    // gives amplifier 1.
    assertEquals(new Power(4, 50, 340, 1, true, 5), powerTick(nb, st, FULL, 0, -64, "minecraft:speed", "minecraft:speed"));
  }

  @Test void powerGates() {
    // An amplifier needs the same effect twice and level 4; anything else gives 0.
    assertEquals(0, amplifier(nb, 4, "minecraft:speed", "minecraft:haste"));
    assertEquals(0, amplifier(nb, 3, "minecraft:speed", "minecraft:speed"));
    assertEquals(0, amplifier(nb, 4, null, null));
    var st = new BeamState(-64);
    st.level = 3;
    // Before any scan, a state without picks gets no power and keeps its level.
    assertNull(powerTick(nb, st, FULL, 0, -64, null, null));
    assertEquals(3, st.level);
    beamTick(nb, st, col(-1, W), 0, 4, -64, true);
    // After a scan the level is recounted, here to 0 for an empty pyramid, and with no level there
    // is no power.
    assertNull(powerTick(nb, st, (x, y, z) -> false, 0, -64, null, null));
    assertEquals(0, st.level);
    var noTrident = BeaconSpec.load(rel -> src.read(rel).replace("\"enabled\": true", "\"enabled\": false")).nether();
    // With the trident part disabled, a full pyramid still yields power even without picks, but
    // with trident power 0.
    assertEquals(0, powerTick(noTrident, st, FULL, 0, -64, null, null).tridentPower());
  }

  @Test void tiers() {
    assertEquals(List.of(0, 2, 3), List.of(tierOf(nb, "minecraft:speed"), tierOf(nb, "knb:guardian"), tierOf(nb, "minecraft:wither")));
  }

  @Test void selectable() {
    assertTrue(BeaconRules.selectable(nb, "knb:guardian", 3));
  }

  @Test void tierLevelGateAndUnknown() {
    assertEquals(-1, tierOf(nb, "minecraft:luck"));
    // An effect is selectable only when its tier is below the level, so guardian, at tier 2, needs
    // level 3 and speed, at tier 0, needs level 1. Unknown effects report tier −1 and are never
    // selectable.
    assertFalse(BeaconRules.selectable(nb, "minecraft:luck", 4));
    assertFalse(BeaconRules.selectable(nb, "knb:guardian", 2));
    assertFalse(BeaconRules.selectable(nb, "minecraft:speed", 0));
  }

  @Test void payment() {
    assertTrue(isPayment(nb, "minecraft:gold_ingot"));
    assertFalse(isPayment(nb, "minecraft:diamond"));
  }

  @Test void villagerPoolPick() {
    assertEquals(1, BeaconRules.villagerPoolPick(spec.villager(), 0.5));
  }

  @Test void villagerPoolEdges() {
    var v = spec.villager();
    // The pick is pool 0 at draw 0, and the last pool from 0.999 on, 1.0 included.
    assertEquals(List.of(0, 2, 2), List.of(BeaconRules.villagerPoolPick(v, 0), BeaconRules.villagerPoolPick(v, 0.999), BeaconRules.villagerPoolPick(v, 1.0)));
  }

  @Test void specMissingKeyFailsNamingPath() {
    var e = assertThrows(IllegalArgumentException.class,
        () -> BeaconSpec.load(rel -> src.read(rel).replace("\"per_level\": 2,", "")));
    // Removing the key makes the error name its full path.
    assertTrue(e.getMessage().contains(".nether_beacon.duration_ticks.per_level"), e.getMessage());
  }
}
