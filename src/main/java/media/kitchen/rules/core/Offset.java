/*
 * Immutable integer position delta. Each helper returns a new Offset, and dist gives the
 * straight-line distance between two deltas, squaring the differences as doubles.
 */
package media.kitchen.rules.core;

/** An integer position delta. */
public record Offset(int dx, int dy, int dz) {
  public static final Offset ZERO = new Offset(0, 0, 0);
  public Offset plus(int x, int y, int z) { return new Offset(dx + x, dy + y, dz + z); }
  public Offset up() { return plus(0, 1, 0); }
  public Offset down() { return plus(0, -1, 0); }
  public Offset down(int n) { return plus(0, -n, 0); }
  public double dist(Offset o) {
    double a = dx - o.dx, b = dy - o.dy, c = dz - o.dz;
    return Math.sqrt(a * a + b * b + c * c);
  }
}
