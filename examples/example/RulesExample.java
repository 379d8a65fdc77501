package example;

import media.kitchen.rules.climate.ClimateRules;
import media.kitchen.rules.climate.ClimateSpec;
import media.kitchen.rules.core.Vec3;
import media.kitchen.rules.knb.BeaconRules;
import media.kitchen.rules.knb.BeaconSpec;
import media.kitchen.rules.kpc.parkour.ParkourRules;
import media.kitchen.rules.kpc.parkour.ParkourState;
import media.kitchen.rules.spec.KpcSpec;
import media.kitchen.rules.spec.ParkourSpec;
import media.kitchen.rules.spec.SpecSource;

/** Loads the shipped spec files from the classpath and prints a few results the rules compute. */
public final class RulesExample {
  public static void main(String[] args) {
    // An empty prefix: the spec files sit at the classpath root.
    SpecSource src = SpecSource.ofClasspath(RulesExample.class.getClassLoader(), "");

    // A gripper leap: mid-air, looking ahead and a little up, once the ready countdown has run out.
    KpcSpec kpc = KpcSpec.load(src);
    ParkourSpec.Shared shared = kpc.parkour().shared();
    ParkourSpec.Gripper gripper = kpc.parkour().gripper("parkour_gripper");
    ParkourState state = new ParkourState(shared, gripper);
    state.ready = 0;
    // The look vector (0, 0.3, 0.95) has length about 0.996, just under one.
    ParkourRules.UseOutcome leap = ParkourRules.use(shared, gripper, state, new ParkourRules.LeapSituation(
        new Vec3(0, 0.3, 0.95), false, false, false, false, false, ParkourRules.WallScan.NONE, 300, 300));
    ParkourRules.Impulse i = leap.impulse();
    System.out.printf("%s leap (%s): impulse (%.3f, %.3f, %.3f), cooldown %d ticks, uses left %d%n",
        gripper.id(), leap.kind(), i.dx(), i.dy(), i.dz(), leap.itemCooldown(), state.uses);

    // Felt temperature: 5 C air, windy rain, no shelter, 8 armour points; then one second of body inertia.
    ClimateSpec climate = ClimateSpec.load(src);
    ClimateRules.Conditions c = ClimateRules.conditions(climate, 5.0, 1.0, false, true, false, 0.0, 8.0);
    double felt = ClimateRules.feltC(climate.felt(), c);
    double body0 = climate.body().initialC();
    // One step of 1.0 second from the spec's initial body temperature towards the felt value.
    double body1 = ClimateRules.stepBodyC(climate.body(), body0, felt, 1.0);
    System.out.printf("felt %.2f C; body %.2f C -> %.2f C after 1 s%n", felt, body0, body1);

    // The nether beacon at pyramid level 4, primary and secondary the same effect.
    BeaconSpec.NetherBeacon nb = BeaconSpec.load(src).nether();
    // The first effect of the first tier, used as both primary and secondary. An empty first tier
    // throws here.
    String effect = nb.tiers().get(0).get(0);
    System.out.printf("beacon level 4: range %.0f blocks, duration %d ticks, amplifier %d (%s twice)%n",
        BeaconRules.range(nb, 4), BeaconRules.duration(nb, 4), BeaconRules.amplifier(nb, 4, effect, effect), effect);
  }
}
