package media.kitchen.rules.core;

import media.kitchen.rules.json.JsonNode;

/** One status effect to apply to the player, as data. */
public record EffectSpec(String id, int duration, int amplifier) {
  /**
   * The effect id is required. Duration and amplifier default to 0 when absent.
   */
  public static EffectSpec fromJson(JsonNode n) {
    return new EffectSpec(n.get("effect").asString(),
        n.get("duration").asInt(0), n.get("amplifier").asInt(0));
  }
  /**
   * Records are immutable, so these return a modified copy.
   */
  public EffectSpec withDuration(int d) { return new EffectSpec(id, d, amplifier); }
  public EffectSpec withAmplifier(int a) { return new EffectSpec(id, duration, a); }
}
