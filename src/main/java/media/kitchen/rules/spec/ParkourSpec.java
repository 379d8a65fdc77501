/*
 * Turns a parsed JSON tree into read-only parkour tuning: one Shared block holding nested leap,
 * wall-leap, wall-run and aqua values, plus one Gripper for each key under "grippers". fromJson
 * walks root.shared and root.grippers, reads each leaf with asInt, asDouble, asString or
 * asBoolean, and builds the nested records from the inside out. Once built, the value is only
 * read, and gripper(id) is the lookup that fails at once on an unknown id.
 */
package media.kitchen.rules.spec;

import java.util.LinkedHashMap;
import java.util.Map;

import media.kitchen.rules.json.JsonNode;

/**
 * Parkour tuning, read from JSON.
 *
 * <p>Pure data holder: shared tuning plus per-gripper values keyed by id.
 */
public record ParkourSpec(ParkourSpec.Shared shared, Map<String, ParkourSpec.Gripper> grippers) {

    /** Tuning shared across every gripper. */
    public record Shared(int readyTicks, int wallRunTicks, int durabilityPerLeap,
                         double fallReductionPerTick, double fallReductionMin, String repairItem,
                         String tier, double attackSpeedOffset,
                         Leap leap, WallLeap wallLeap, WallRun wallRun, Aqua aqua) {}

    /** Leap tuning, including the ground jump base for elytra flyers. */
    public record Leap(double xzFactor, double yBase, double yPitchFactor, double elytraGroundYBase) {}

    /** Wall-leap kick-off tuning, shared across all grippers. */
    public record WallLeap(double xzFactor, double yBase, double yPitchFactor,
                           double floatPerTick, int minWalls, double slowSpeed) {}

    /** Wall-run tuning for facing and sideways wall contact. */
    public record WallRun(FacingWall facing, Sideways sideways, int wallTimeCost) {}

    /**
     * Wall-run values read from wall_run.facing_wall: a slow-speed threshold, two lift amounts,
     * sneak damping with a Y stop value, and a Y cap with its pull.
     */
    public record FacingWall(double slowSpeed, double liftSlow, double liftFast, double sneakDamping,
                             double sneakStopBelowY, double capY, double capPull) {}

    /**
     * Wall-run values read from wall_run.sideways; unlike FacingWall it has a single sneak lift
     * and no damping or cap.
     */
    public record Sideways(double slowSpeed, double liftSlow, double liftFast, double sneakLift) {}

    /** Underwater leap/dash tuning and air refill settings. */
    public record Aqua(double leapXzFactor, double leapYFactor, int dashTicks, double dashXzFactor,
                       double dashYFactor, int airRefillPerStep, int airRefillSteps,
                       boolean damageImmuneInWater, int airRefillPeriod) {}

    /** Per-gripper tuning. */
    public record Gripper(String id, double xz, double y, int cooldown, int wallLeap, int charge,
                          int uses, boolean elytraFlyer, boolean aqua, int durability, double attackBonus) {}

    /**
     * Every key here is read without a default argument, so each one named below must be present
     * in the JSON.
     */
    public static ParkourSpec fromJson(JsonNode root) {
        // The nested objects are resolved once up front (shared, then leap, wall_leap, wall_run
        // with its facing_wall and sideways children, and aqua), so the constructor below only
        // reads leaves from them.
        JsonNode s = root.get("shared");
        JsonNode l = s.get("leap");
        JsonNode wl = s.get("wall_leap");
        JsonNode wr = s.get("wall_run");
        JsonNode fw = wr.get("facing_wall");
        JsonNode sw = wr.get("sideways");
        JsonNode aq = s.get("aqua");
        // Arguments are positional and must follow the record component order. Several JSON keys
        // differ from component names, such as fall_distance_reduction_per_tick feeding
        // fallReductionPerTick and elytra_flyer_ground_y_base feeding elytraGroundYBase.
        Shared shared = new Shared(
                s.get("ready_ticks").asInt(),
                s.get("wall_run_ticks").asInt(),
                s.get("durability_per_leap").asInt(),
                s.get("fall_distance_reduction_per_tick").asDouble(),
                s.get("fall_distance_reduction_min").asDouble(),
                s.get("repair_item").asString(),
                s.get("tier").asString(),
                s.get("attack_speed_offset").asDouble(),
                new Leap(l.get("xz_factor").asDouble(), l.get("y_base").asDouble(),
                        l.get("y_pitch_factor").asDouble(), l.get("elytra_flyer_ground_y_base").asDouble()),
                new WallLeap(wl.get("xz_factor").asDouble(), wl.get("y_base").asDouble(),
                        wl.get("y_pitch_factor").asDouble(), wl.get("float_per_tick").asDouble(),
                        wl.get("min_walls").asInt(), wl.get("slow_speed").asDouble()),
                new WallRun(
                        new FacingWall(fw.get("slow_speed").asDouble(), fw.get("lift_slow").asDouble(),
                                fw.get("lift_fast").asDouble(), fw.get("sneak_damping").asDouble(),
                                fw.get("sneak_stop_below_y").asDouble(), fw.get("cap_y").asDouble(),
                                fw.get("cap_pull").asDouble()),
                        new Sideways(sw.get("slow_speed").asDouble(), sw.get("lift_slow").asDouble(),
                                sw.get("lift_fast").asDouble(), sw.get("sneak_lift").asDouble()),
                        wr.get("wall_time_cost").asInt()),
                new Aqua(aq.get("leap_xz_factor").asDouble(), aq.get("leap_y_factor").asDouble(),
                        aq.get("dash_ticks").asInt(), aq.get("dash_xz_factor").asDouble(),
                        aq.get("dash_y_factor").asDouble(), aq.get("air_refill_per_step").asInt(),
                        aq.get("air_refill_steps").asInt(), aq.get("damage_immune_in_water").asBoolean(),
                        aq.get("air_refill_period").asInt()));
        Map<String, Gripper> grippers = new LinkedHashMap<>();
        JsonNode g = root.get("grippers");
        // Each key under "grippers" becomes both the map key and the Gripper's own id, so the two
        // always match.
        for (String id : g.dataKeys()) {
            JsonNode n = g.get(id);
            grippers.put(id, new Gripper(id,
                    n.get("xz").asDouble(), n.get("y").asDouble(), n.get("cooldown").asInt(),
                    n.get("wall_leap").asInt(), n.get("charge").asInt(), n.get("uses").asInt(),
                    n.get("elytra_flyer").asBoolean(), n.get("aqua").asBoolean(),
                    n.get("durability").asInt(), n.get("attack_bonus").asDouble()));
        }
        // Map.copyOf returns an unmodifiable map whose iteration order is unspecified, so the
        // LinkedHashMap's key order does not carry over. Callers should look grippers up by id.
        return new ParkourSpec(shared, Map.copyOf(grippers));
    }

    /** The gripper addressed by {@code id}, or {@link IllegalArgumentException}. */
    public Gripper gripper(String id) {
        // Returns the shared Gripper record itself and throws IllegalArgumentException instead of
        // returning null, so an id typo shows up where it is used.
        Gripper g = grippers.get(id);
        if (g == null) throw new IllegalArgumentException("unknown gripper " + id);
        return g;
    }
}
