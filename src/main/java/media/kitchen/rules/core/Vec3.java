package media.kitchen.rules.core;

/** A direction or velocity, in blocks. */
public record Vec3(double x, double y, double z) {
  public double length() { return Math.sqrt(x * x + y * y + z * z); }

  /** A zero vector stays zero. */
  public Vec3 normalize() {
    double l = length();
    // Lengths below 1e-4 count as zero, which avoids dividing by almost nothing. For example, (3,
    // 0, 4) becomes (0.6, 0, 0.8).
    return l < 1.0E-4 ? new Vec3(0, 0, 0) : new Vec3(x / l, y / l, z / l);
  }

  public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }

  /** Rotation about the x axis, as the game turns a look vector by pitch. */
  public Vec3 xRot(double a) {
    double c = Math.cos(a), s = Math.sin(a);
    return new Vec3(x, y * c + z * s, z * c - y * s);
  }

  /** Rotation about the y axis, as the game turns a look vector by yaw. */
  public Vec3 yRot(double a) {
    double c = Math.cos(a), s = Math.sin(a);
    return new Vec3(x * c + z * s, y, z * c - x * s);
  }
}
