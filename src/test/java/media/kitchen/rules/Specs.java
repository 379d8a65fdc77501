package media.kitchen.rules;

import media.kitchen.rules.core.Rng;
import media.kitchen.rules.spec.KpcSpec;
import media.kitchen.rules.spec.SpecSource;

/** The shipped spec files, loaded once from the classpath, and scripted random sources. */
public final class Specs {
  private Specs() {}
  public static final SpecSource SRC = SpecSource.ofClasspath(Specs.class.getClassLoader(), "");
  public static final KpcSpec KPC = KpcSpec.load(SRC);

  /** Returns the given values in order; running past them fails the test. */
  public static Rng seq(double... v) {
    // A one-element array serves as a counter the lambda can change. Reading past the end throws
    // ArrayIndexOutOfBoundsException.
    int[] i = {0};
    return () -> v[i[0]++];
  }

  /** A source that must not be drawn from. */
  public static final Rng NEVER = () -> { throw new AssertionError("unexpected draw"); };
}
