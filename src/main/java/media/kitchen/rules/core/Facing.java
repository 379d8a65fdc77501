package media.kitchen.rules.core;

/** The four horizontal sides. */
public enum Facing {
  NORTH, SOUTH, WEST, EAST;

  /** The side on which {@code to} lies seen from {@code from}; the larger horizontal difference
   *  decides and height is ignored. */
  public static Facing between(Offset from, Offset to) {
    int dx = to.dx() - from.dx(), dz = to.dz() - from.dz();
    // Ties go to the z axis: dx = dz = 3 gives SOUTH, and equal positions give NORTH.
    if (Math.abs(dx) > Math.abs(dz)) return dx > 0 ? EAST : WEST;
    return dz > 0 ? SOUTH : NORTH;
  }
}
