package media.kitchen.rules.knb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Pure nether-beacon and villager-beacon rules: column scan, pyramid level,
 *  effect numbers and effect selection. No world access; the caller supplies
 *  views of the column and the pyramid. */
public final class BeaconRules {

  private BeaconRules() {}

  // ===== Nether beacon =====

  /** One colored segment of the beam. */
  public static final class BeamSegment {
    public final float[] color;
    public int height;

    BeamSegment(float[] color) {
      this.color = color;
      this.height = 1;
    }

    public float[] color() {
      return color;
    }

    public int height() {
      return height;
    }
  }

  /** Mutable per-beacon column-scan state; the caller owns one per beacon. */
  public static final class BeamState {
    /** Last scanned y; the next scan batch starts at lastScannedY+1. */
    public int lastScannedY;
    public List<BeamSegment> checking = new ArrayList<>();
    /** Segments published after a completed scan. */
    public List<BeamSegment> segments = new ArrayList<>();
    public int level;
    public boolean active;

    public BeamState(int bottomY) {
      this.lastScannedY = bottomY - 1;
    }

    /** Visible segments; empty when the level is 0. */
    public List<BeamSegment> visibleSegments() {
      return level == 0 ? List.of() : segments;
    }
  }

  /** View the column scan needs: color at a y (null = no coloring block), and
   *  whether the block at a y blocks the beam. */
  public interface ColumnView {
    float[] beamColor(int y);

    boolean blocksBeam(int y);
  }

  /** View the level scan needs: whether the block at the given offset from the
   *  beacon is a pyramid block. */
  @FunctionalInterface
  public interface PyramidView {
    boolean isPyramidBlock(int dx, int y, int dz);
  }

  /** Edges produced by one scan batch: activation/deactivation state changes
   *  and the matching sounds. */
  public record BeamEvents(boolean setActive, boolean setInactive, boolean playActivate, boolean playDeactivate) {
    public static final BeamEvents NONE = new BeamEvents(false, false, false, false);
  }

  /**
   * Scans up to {@code beamScanPerTick} blocks of the column above the beacon,
   * building colored segments; when the scan reaches {@code topY} the segments
   * are published and the active state is updated.
   *
   * @param beaconY    block y of the beacon
   * @param topY       highest y to scan
   * @param bottomY    lowest y of the world
   * @param serverSide whether activate/deactivate events are reported
   */
  public static BeamEvents beamTick(BeaconSpec.NetherBeacon spec, BeamState st, ColumnView view, int beaconY, int topY,
      int bottomY, boolean serverSide) {
    int y;
    // A lastScannedY below beaconY means a new pass: on construction or after a publish it sits at
    // bottomY-1. The pass restarts at the beacon with a fresh list, so the published list is never
    // touched.
    if (st.lastScannedY < beaconY) {
      y = beaconY;
      st.checking = new ArrayList<>();
      st.lastScannedY = beaconY - 1;
    } else {
      y = st.lastScannedY + 1;
    }
    // Resume the segment left open by the previous batch, so one color run that spans two batches
    // keeps growing a single segment.
    BeamSegment seg = st.checking.isEmpty() ? null : st.checking.get(st.checking.size() - 1);

    boolean setInactive = false;
    // Each call reads at most beamScanPerTick blocks. For example, at 10 per call a 100-block
    // column publishes after about 10 calls.
    for (int n = 0; n < spec.beamScanPerTick() && y <= topY; n++) {
      float[] color = view.beamColor(y);
      if (color != null) {
        // With at most one segment so far, every colored block starts a new segment.
        if (st.checking.size() <= 1) {
          seg = new BeamSegment(color);
          st.checking.add(seg);
        } else if (seg != null) {
          if (Arrays.equals(color, seg.color)) {
            seg.height++;
          } else {
            // A color change appends a segment colored with the average of the previous segment
            // and the new block. For example, (1,0,0) then (0,0,1) gives (0.5,0,0.5). Later blends
            // average against that mix, not against the raw block color.
            seg = new BeamSegment(new float[] {(seg.color[0] + color[0]) / 2f, (seg.color[1] + color[1]) / 2f,
                                               (seg.color[2] + color[2]) / 2f});
            st.checking.add(seg);
          }
        }
      } else {
        // No color: the beam stops if there is no segment yet or the block blocks it.
        if (seg == null || view.blocksBeam(y)) {
          st.checking.clear();
          // Jumping lastScannedY to topY ends the pass here, so the publish step below runs in
          // this same call with the emptied list.
          st.lastScannedY = topY;
          // This flag is raised for a stopped beam whether or not serverSide is set.
          setInactive = true;
          break;
        } else {
          seg.height++;
        }
      }
      // y and lastScannedY advance together.
      y++;
      st.lastScannedY++;
    }

    boolean setActive = false;
    boolean playActivate = false;
    boolean playDeactivate = false;
    // Only a finished pass publishes; partial batches leave segments and active unchanged.
    if (st.lastScannedY >= topY) {
      // Resetting below beaconY makes the next call take the fresh-pass branch.
      st.lastScannedY = bottomY - 1;
      boolean wasActive = st.active;
      // The list is published by reference. It stays stable because the next pass allocates a new
      // checking list instead of clearing this one.
      st.segments = st.checking;

      // level is whatever the last powerTick stored, so activation can lag a pyramid change by one
      // power tick.
      boolean nowActive = st.level > 0 && !st.segments.isEmpty();
      st.active = nowActive;

      if (serverSide) {
        if (!wasActive && nowActive) {
          setActive = true;
          playActivate = true;
        } else if (wasActive && !nowActive) {
          setInactive = true;
          playDeactivate = true;
        }
      }
    }
    return new BeamEvents(setActive, setInactive, playActivate, playDeactivate);
  }

  /** Pyramid level: largest j&le;maxLevel such that every layer down to
   *  beaconY-j is a full square of pyramid blocks. */
  public static int pyramidLevel(BeaconSpec.NetherBeacon spec, PyramidView view, int beaconY, int bottomY) {
    int level = 0;
    // The scan stops at maxLevel or at the world bottom, whichever comes first.
    for (int j = 1; j <= spec.maxLevel() && beaconY - j >= bottomY; j++) {
      boolean full = true;
      // Layer j lies at y offset -j and is a square of side 2j+1: j=1 is 3x3 and j=4 is 9x9. The
      // inner break leaves the dz loop, and the full guard then leaves the dx loop.
      for (int dx = -j; dx <= j && full; dx++) {
        for (int dz = -j; dz <= j; dz++) {
          if (!view.isPyramidBlock(dx, -j, dz)) {
            full = false;
            break;
          }
        }
      }
      if (!full) {
        break;
      }
      level = j;
    }
    return level;
  }

  /** Effect numbers for the current level. tridentPower is 0 when the
   *  trident explosion is disabled. */
  public record Power(int level, double range, int duration, int amplifier, boolean ambientSound, int tridentPower) {}

  /**
   * Recomputes the level when there is a beam and returns the effect numbers,
   * or null when the level is 0 or there is no beam.
   */
  public static Power powerTick(BeaconSpec.NetherBeacon spec, BeamState st, PyramidView view, int beaconY,
      int bottomY, String primary, String secondary) {
    // The level is recomputed only while a beam exists. Without one, the old level stays in st,
    // but null is returned anyway.
    if (!st.segments.isEmpty()) {
      st.level = pyramidLevel(spec, view, beaconY, bottomY);
    }
    if (st.level <= 0 || st.segments.isEmpty()) {
      return null;
    }
    return new Power(st.level, range(spec, st.level), duration(spec, st.level),
        amplifier(spec, st.level, primary, secondary), true,
        spec.tridentEnabled() ? tridentPower(spec, st.level) : 0);
  }

  /** level*per + base, as double. */
  public static double range(BeaconSpec.NetherBeacon spec, int level) {
    return level * spec.rangePerLevel() + spec.rangeBase();
  }

  /** (base + per*level)*multiplier ticks. */
  public static int duration(BeaconSpec.NetherBeacon spec, int level) {
    // With base 9, per 2, multiplier 20 and level 4, the result is (9+8)*20 = 340 ticks.
    return (spec.durationBase() + level * spec.durationPerLevel()) * spec.durationMultiplier();
  }

  /** amp = (level&gt;=min_level && (!needsSame || primary==secondary) ? 1 : 0). */
  public static int amplifier(BeaconSpec.NetherBeacon spec, int level, String primary, String secondary) {
    // A null primary never counts as the same effect, even when secondary is also null.
    boolean same = primary != null && primary.equals(secondary);
    return level >= spec.amplifierMinLevel() && (!spec.amplifierNeedsSameEffect() || same) ? 1 : 0;
  }

  /** Trident explosion power = base + per-level*level. */
  public static int tridentPower(BeaconSpec.NetherBeacon spec, int level) {
    return spec.tridentPowerBase() + level * spec.tridentPowerPerLevel();
  }

  /** Whether a subject receives an effect: beneficial effects go to the owner,
   *  harmful ones to everyone else. */
  public static boolean receives(boolean effectIsBeneficial, boolean subjectIsOwner) {
    // Equality covers both cases: beneficial with owner is true, and harmful with non-owner is
    // true.
    return effectIsBeneficial == subjectIsOwner;
  }

  /** Tier index of an effect id; -1 = not in any tier. */
  public static int tierOf(BeaconSpec.NetherBeacon spec, String effectId) {
    for (int i = 0; i < spec.tiers().size(); i++) {
      if (spec.tiers().get(i).contains(effectId)) {
        return i;
      }
    }
    return -1;
  }

  /** Selectable at this pyramid level: tier index below the level. */
  public static boolean selectable(BeaconSpec.NetherBeacon spec, String effectId, int level) {
    int t = tierOf(spec, effectId);
    // Tier i needs level i+1, so level 0 makes nothing selectable.
    return t >= 0 && t < level;
  }

  /** Payment slot acceptance: the item is one of the payment items. */
  public static boolean isPayment(BeaconSpec.NetherBeacon spec, String itemId) {
    return spec.paymentItems().contains(itemId);
  }

  // ===== Villager beacon =====

  /** Random-effect table index: (int)(random&times;size), capped at size-1. */
  public static int villagerPoolPick(BeaconSpec.VillagerBeacon spec, double random01) {
    int n = spec.pool().size();
    // The cap covers random01 reaching 1.0. For example, n=5 with 0.99 picks 4, and 1.0 also picks
    // 4.
    return Math.min(n - 1, (int) (random01 * n));
  }
}
