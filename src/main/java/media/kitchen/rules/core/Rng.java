package media.kitchen.rules.core;

/** A source of random numbers; the caller hands one in so every rule is reproducible. */
public interface Rng {
  /** The one value a source supplies, in [0, 1). */
  double nextDouble();

  /** In [0, 1), from one nextDouble. */
  default float nextFloat() {
    float f = (float) nextDouble();
    // Rounding to float can reach 1.0; the largest float below it stands in.
    return f < 1f ? f : Math.nextDown(1f);
  }

  /** In [0, bound), from one nextDouble. */
  default int nextInt(int bound) {
    // Truncates, so bound itself never comes out while nextDouble stays below 1. For example,
    // 0.999 * 10 gives 9. A bound of 0 always gives 0.
    return (int) (nextDouble() * bound);
  }
}
