/*
 * Turns the climate JSON into one tree of value records. load reads climate/climate.json through a
 * SpecSource, parses it and hands the root to fromJson, which reads the file section by section
 * into one record per section. A required key that is missing or has the wrong type throws
 * IllegalArgumentException naming its JSON path. A few values fall back to built-in defaults. The
 * whole c20unified_031 section is optional: without it, zones and stages stay empty and badAir
 * stays null.
 */
package media.kitchen.rules.climate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import media.kitchen.rules.json.Json;
import media.kitchen.rules.json.JsonNode;
import media.kitchen.rules.spec.SpecSource;

/** Climate settings read from climate/climate.json.
 *  The `placeholder` flags on Zone/Stage/BadAir carry the spec's `_placeholder` markers. */
public record ClimateSpec(boolean enabledByDefault,
                           String killSwitchEnv,
                           Ambient ambient,
                           Conditions conditions,
                           Felt felt,
                           Body body,
                           Comfort comfort,
                           Drain drain,
                           Bridge bridge,
                           Day day,
                           List<Zone> zones,
                           List<Stage> stages,
                           BadAir badAir,
                           Minecraft minecraft) {

  /**
   * heatSources is keyed by block id. biomeOffset and biomeDivisor come from
   * ambient.minecraft_mapping.biome_temperature_scale, not from a top-level key.
   */
  public record Ambient(double baselineNormalized, double noiseAmplitude, int seaLevel,
                        double depthWarmingPer200, double toCScale, double toCOffset,
                        double heatNormalizedPerC,
                        double biomeOffset, double biomeDivisor,
                        Map<String, HeatSource> heatSources, int scanRadius) {}

  public record Conditions(double wind01PerMagnitude, double wetInWater, double wetRainUnsheltered,
                           int shelterProbe, double fire01PerC,
                           double clothingDefault, double clothingPerArmorDivisor) {}

  public record Felt(double windChillC, double wetChillC, double fireWarmC,
                     double clothingWarmC, double shelterWarmC, double shelterWindFactor) {}

  public record Body(double easePerSecond, double clampMinC, double clampMaxC, double initialC) {}

  public record Comfort(double loC, double hiC, double coldExtremeC, double hotExtremeC) {}

  public record Drain(double deadZone, double ratePerSecond, double warnAbove,
                      int warnEveryFrames, double healthPerVitality) {}

  public record Bridge(double warmthNeutral, double warmthHotSlope, double warmthColdSlope,
                       double hungerPerSecond, double thirstPerSecond, double warmthEasePerSecond,
                       double urgencyKnee) {}

  public record Day(double lengthSeconds, double troughPhase) {}

  /**
   * placeholder is the section-wide flag, so every zone read from one file carries the same value.
   */
  public record Zone(String id, int depthMin, int depthMax, double airOffsetC, boolean placeholder) {}

  /**
   * effects is kept as the list asStringList returns; the List.copyOf applied to zones and stages
   * does not reach it.
   */
  public record Stage(String id, double comfortBelow, List<String> effects, boolean placeholder) {}

  public record BadAir(int enclosedProbe, double buildupPerSecond, double recoveryPerSecond,
                       double flickerAt, double outAt, double breathPenaltyAt, boolean placeholder) {}

  public record HeatSource(String block, double intensityC, double radius) {}

  /** Game-side settings: wind per weather, tick cadence, warning interval, damage-type ids and the config file location. */
  public record Minecraft(double windClear, double windRain, double windThunder,
                          int tickIntervalTicks, int warnEveryTicks,
                          String coldDamageType, String heatDamageType,
                          String configFile, String configEnv) {}

  public static ClimateSpec load(SpecSource src) { return fromJson(Json.parse(src.read("climate/climate.json"))); }

  public static ClimateSpec fromJson(JsonNode r) {
    // minecraft_mapping sits inside ambient, and it and heat_sources are both required. get on a
    // missing key returns a null node, so the failure only shows at the first keys, get or
    // asDouble on it.
    JsonNode a = r.get("ambient"), mm = a.get("minecraft_mapping"), hs = mm.get("heat_sources");
    var sources = new LinkedHashMap<String, HeatSource>();
    // dataKeys skips keys starting with _ or $, so metadata beside the block entries is not taken
    // as a heat source. Each remaining entry needs numeric intensity_c and radius.
    for (String b : hs.dataKeys())
      sources.put(b, new HeatSource(b, hs.get(b).get("intensity_c").asDouble(), hs.get(b).get("radius").asDouble()));
    var ambient = new Ambient(a.get("baseline_normalized").asDouble(), a.get("noise_amplitude_normalized").asDouble(),
        a.get("sea_level").asInt(), a.get("depth_warming_normalized_per_200_blocks").asDouble(),
        a.get("to_celsius").get("scale").asDouble(), a.get("to_celsius").get("offset").asDouble(),
        a.get("heat_source_normalized_per_celsius").asDouble(),
        mm.get("biome_temperature_scale").get("offset").asDouble(), mm.get("biome_temperature_scale").get("divisor").asDouble(),
        Map.copyOf(sources), mm.get("scan_radius").asInt());
    var c = r.get("conditions");
    var cond = new Conditions(c.get("wind01_from_wind_magnitude").asDouble(), c.get("wet01_in_water").asDouble(),
        c.get("wet01_rain_unsheltered").asDouble(), c.get("sheltered_probe_blocks_above_head").asInt(),
        c.get("near_fire01_per_celsius").asDouble(), c.get("clothing01_default").asDouble(),
        c.get("clothing01_per_armor_point").get("divisor").asDouble());
    var f = r.get("felt");
    var felt = new Felt(f.get("wind_chill_c").asDouble(), f.get("wet_chill_c").asDouble(), f.get("fire_warm_c").asDouble(),
        f.get("clothing_warm_c").asDouble(), f.get("shelter_warm_c").asDouble(), f.get("shelter_wind_factor").asDouble());
    var b = r.get("body");
    var body = new Body(b.get("ease_per_second").asDouble(), b.get("clamp_min_c").asDouble(),
        b.get("clamp_max_c").asDouble(), b.get("initial_c").asDouble());
    var cf = r.get("comfort");
    var comfort = new Comfort(cf.get("lo_c").asDouble(), cf.get("hi_c").asDouble(), cf.get("cold_extreme_c").asDouble(), cf.get("hot_extreme_c").asDouble());
    var d = r.get("drain");
    // Only the two warn fields have defaults: a missing warn_above_severity becomes 0.4 and a
    // missing warn_every_frames becomes 240. A present value of the wrong type still throws.
    var drain = new Drain(d.get("dead_zone").asDouble(), d.get("rate_per_second").asDouble(),
        d.get("warn_above_severity").asDouble(0.4), d.get("warn_every_frames").asInt(240), d.get("health_per_vitality").asDouble());
    var s = r.get("survival_bridge");
    var bridge = new Bridge(s.get("warmth_target_neutral").asDouble(), s.get("warmth_target_hot_slope").asDouble(),
        s.get("warmth_target_cold_slope").asDouble(), s.get("hunger_per_second").asDouble(),
        s.get("thirst_per_second").asDouble(), s.get("warmth_ease_per_second").asDouble(), s.get("urgency_knee").asDouble());
    var day = new Day(r.get("day").get("length_seconds").asDouble(), r.get("day").get("trough_phase").asDouble());

    List<Zone> zones = new ArrayList<>();
    List<Stage> stages = new ArrayList<>();
    BadAir ba = null;
    // Each of the three sub-sections below is checked on its own, so any mix of them may be
    // present.
    if (r.has("c20unified_031")) {
      var c20 = r.get("c20unified_031");
      if (c20.has("cave_zones")) {
        // _placeholder defaults to false and is read once for the whole section. Once cave_zones
        // exists, its zones array is required.
        boolean ph = c20.get("cave_zones").get("_placeholder").asBoolean(false);
        for (var n : c20.get("cave_zones").get("zones").list())
          zones.add(new Zone(n.get("id").asString(), n.get("depth_below_sea_min").asInt(),
              n.get("depth_below_sea_max").asInt(), n.get("air_offset_c").asDouble(), ph));
      }
      if (c20.has("heat_stages")) {
        boolean ph = c20.get("heat_stages").get("_placeholder").asBoolean(false);
        for (var n : c20.get("heat_stages").get("stages").list())
          stages.add(new Stage(n.get("id").asString(), n.get("comfort_below").asDouble(), n.get("effects").asStringList(), ph));
      }
      if (c20.has("bad_air")) {
        var n = c20.get("bad_air");
        ba = new BadAir(n.get("enclosed_probe_max_air_blocks").asInt(), n.get("buildup_per_second").asDouble(),
            n.get("recovery_per_second").asDouble(), n.get("torch_canary_flicker_at").asDouble(),
            n.get("torch_canary_out_at").asDouble(), n.get("breath_penalty_at").asDouble(),
            n.get("_placeholder").asBoolean(false));
      }
    }
    // wind_magnitude and damage_types must exist as objects even though every value inside them
    // has a default, because get on an absent object's null node throws before the default is
    // reached. For example, damage_types {} yields kitchenparkour:cold_exposure, but a missing
    // damage_types throws.
    var wm = mm.get("wind_magnitude");
    var dtp = mm.get("damage_types");
    var minecraft = new Minecraft(wm.get("clear").asDouble(0.0), wm.get("rain").asDouble(1.25), wm.get("thunder").asDouble(2.5),
        mm.get("tick_interval_ticks").asInt(20), mm.get("warn_every_ticks").asInt(80),
        dtp.get("cold").asString("kitchenparkour:cold_exposure"), dtp.get("heat").asString("kitchenparkour:heat_exposure"),
        mm.get("config_file").asString("kitchenparkour-climate.json"), mm.get("config_env").asString("KPC_CLIMATE"));
    // enabled_by_default is required, while kill_switch_env becomes null when missing. List.copyOf
    // makes zones and stages unmodifiable.
    return new ClimateSpec(r.get("enabled_by_default").asBoolean(), r.get("kill_switch_env").asString(null),
        ambient, cond, felt, body, comfort, drain, bridge, day, List.copyOf(zones), List.copyOf(stages), ba, minecraft);
  }
}
