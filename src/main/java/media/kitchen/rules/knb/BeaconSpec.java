/*
 * Turns the beacon JSON into immutable records for the nether beacon, the guardian effect, the
 * villager beacon and the item table. load reads "knb/beacon.json" through a SpecSource and passes
 * the parsed tree to fromJson, which reads each section in turn and then builds the top-level
 * record. Keys read through a defaulted asX overload are optional; the rest are read without a
 * fallback. The tiers, the modifiers and the item map are wrapped with List.copyOf or Map.copyOf
 * before they are stored.
 */
package media.kitchen.rules.knb;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import media.kitchen.rules.json.Json;
import media.kitchen.rules.json.JsonNode;
import media.kitchen.rules.spec.SpecSource;

/** Typed view of knb/beacon.json. */
public record BeaconSpec(String modId, NetherBeacon nether, Guardian guardian, VillagerBeacon villager,
    Map<String, Item> items) {
  public record NetherBeacon(String pyramidBlock, int maxLevel, int tickPeriod, int beamScanPerTick,
                              // range = level*per + base
                              int rangeBase, int rangePerLevel,
                              // duration = (base + per*level)*multiplier
                              int durationBase, int durationPerLevel, int durationMultiplier,
                              // amplifier = level>=min (&& primary==secondary when needed) ? 1 : 0
                              int amplifierMinLevel, boolean amplifierNeedsSameEffect,
                              // tiers.get(i) holds the effect ids selectable from level i+1
                              List<List<String>> tiers, List<String> paymentItems, String beamColor,
                              String beamTexture, String soundActivate, String soundAmbient,
                              String soundDeactivate, String soundPowerSelect,
                              // trident explosion power = tridentPowerBase + tridentPowerPerLevel*level
                              boolean tridentEnabled, int tridentPowerBase,
                              int tridentPowerPerLevel, int tridentColumnHalfwidth,
                              String containerTitle) {}
  /** Attribute modifier applied by the guardian effect. */
  public record Modifier(String attribute, double amount, String operation) {}
  /**
   * The modifiers list holds the guardian's modifiers in the order they appear in the JSON.
   */
  public record Guardian(String id, String display, String category, int color, List<Modifier> modifiers) {}
  /**
   * BeaconRules.villagerPoolPick indexes into pool, so the pool needs at least one entry: with an
   * empty pool it returns min(-1, 0) = -1.
   */
  public record VillagerBeacon(int tickPeriod, int durationTicks, int range, List<String> targets, List<String> pool) {}
  /**
   * Optional fields take their defaults in fromJson: kind "plain", rarity "common", lengthSeconds
   * 0, fireproof false, stackSize 64, and null desc and sound.
   */
  public record Item(String id, String display, String desc, String kind, String sound, String rarity, int lengthSeconds, boolean fireproof, int stackSize) {}

  /**
   * Throws IllegalArgumentException for an id that has no entry, so callers never receive a null
   * Item.
   */
  public Item item(String id) {
    Item i = items.get(id);
    if (i == null) throw new IllegalArgumentException("unknown item " + id);
    return i;
  }

  /**
   * Shortcut for fromJson on the file at that fixed path inside the spec source.
   */
  public static BeaconSpec load(SpecSource src) {
    return fromJson(Json.parse(src.read("knb/beacon.json")));
  }

  public static BeaconSpec fromJson(JsonNode root) {
    JsonNode n = root.get("nether_beacon");
    List<List<String>> tiers = new ArrayList<>();
    // Each tier node becomes one string list, and its index matters. BeaconRules.selectable
    // accepts tier t only when t < level, so tier 0 opens at level 1 and tier 2 at level 3.
    for (JsonNode t : n.get("tiers").list()) tiers.add(t.asStringList());
    JsonNode snd = n.get("sounds");
    JsonNode tr = n.get("trident_explosion");
    // The arguments follow the record's component order. Defaults apply to beam_scan_per_tick
    // (10), beam_texture (null), trident enabled (true), column_halfwidth (1) and container_title.
    // With the default of 10, each beamTick call scans at most 10 column blocks.
    NetherBeacon nb = new NetherBeacon(
        n.get("pyramid_block").asString(), n.get("max_level").asInt(), n.get("tick_period").asInt(),
        n.get("beam_scan_per_tick").asInt(10),
        n.get("range").get("base").asInt(), n.get("range").get("per_level").asInt(),
        n.get("duration_ticks").get("base").asInt(), n.get("duration_ticks").get("per_level").asInt(),
        n.get("duration_ticks").get("multiplier").asInt(),
        n.get("amplifier_when").get("min_level").asInt(),
        n.get("amplifier_when").get("primary_equals_secondary").asBoolean(),
        List.copyOf(tiers),
        n.get("payment_items").asStringList(), n.get("beam_color").asString(), n.get("beam_texture").asString(null),
        snd.get("activate").asString(), snd.get("ambient").asString(), snd.get("deactivate").asString(),
        snd.get("power_select").asString(), tr.get("enabled").asBoolean(true),
        tr.get("power_base").asInt(), tr.get("power_per_level").asInt(),
        tr.get("column_halfwidth").asInt(1), n.get("container_title").asString("container.nether_beacon"));
    JsonNode g = root.get("guardian_effect");
    List<Modifier> mods = new ArrayList<>();
    for (JsonNode m : g.get("modifiers").list())
      mods.add(new Modifier(m.get("attribute").asString(), m.get("amount").asDouble(), m.get("operation").asString()));
    Guardian guardian = new Guardian(g.get("id").asString(), g.get("display").asString(), g.get("category").asString(),
        g.get("color").asInt(), List.copyOf(mods));
    JsonNode v = root.get("villager_beacon");
    VillagerBeacon vb = new VillagerBeacon(v.get("tick_period").asInt(), v.get("duration_ticks").asInt(), v.get("range").asInt(),
        v.get("targets").asStringList(), v.get("random_effect_pool").asStringList());
    Map<String, Item> items = new LinkedHashMap<>();
    JsonNode it = root.get("items");
    // One Item is built per key of the items object, and that key also becomes the Item's id.
    for (String id : it.dataKeys()) {
      JsonNode entry = it.get(id);
      items.put(id, new Item(id, entry.get("display").asString(), entry.get("desc").asString(null),
          entry.get("kind").asString("plain"), entry.get("sound").asString(null), entry.get("rarity").asString("common"),
          entry.get("length_seconds").asInt(0), entry.get("fireproof").asBoolean(false), entry.get("stack_size").asInt(64)));
    }
    return new BeaconSpec(root.get("mod_id").asString(), nb, guardian, vb, Map.copyOf(items));
  }
}
