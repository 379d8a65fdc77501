package media.kitchen.rules.core;

/** A 64-bit linear congruential generator. Fully reproducible from the seed; its state is exposed
 *  so a stream can be saved and resumed exactly. */
public final class Lcg implements Rng {
  private long x;
  public Lcg(long seed) { this.x = seed; }

  /** The 64-bit state — everything needed to resume the stream exactly where it stood. */
  public long state() { return x; }

  @Override public double nextDouble() {
    // Arithmetic wraps modulo 2^64. Any seed, including zero, gives a valid stream.
    x = x * 6364136223846793005L + 1442695040888963407L;
    // The top 53 bits are scaled into [0, 1). 1.0 itself is never returned.
    return (x >>> 11) * (1.0 / (1L << 53));
  }
}
