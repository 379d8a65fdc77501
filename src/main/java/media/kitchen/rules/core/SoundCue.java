package media.kitchen.rules.core;

/** A sound to play: id + base volume/pitch, plus a pitch jitter amount (0 keeps the pitch fixed). */
public record SoundCue(String id, float volume, float pitch, float pitchJitter) {
  /**
   * Both factories fix the base pitch at 1.
   */
  public static SoundCue of(String id, float volume) { return new SoundCue(id, volume, 1f, 0f); }
  /**
   * A jitter of 0 behaves like `of`.
   */
  public static SoundCue jittered(String id, float volume, float jitter) { return new SoundCue(id, volume, 1f, jitter); }
}
