/*
 * Loads the beacon spec from the classpath root on the first get and returns that same instance
 * afterwards. Because get is synchronized, concurrent first calls load only once; nether goes
 * through get as well.
 */
package media.kitchen.knb;

import media.kitchen.rules.knb.BeaconSpec;
import media.kitchen.rules.spec.SpecSource;

/**
 * The beacon spec, loaded once from knb/beacon.json at the classpath root.
 */
public final class KnbSpecHolder {

    private static BeaconSpec spec;

    private KnbSpecHolder() {
    }

    public static synchronized BeaconSpec get() {
        if (spec == null) {
            spec = BeaconSpec.load(SpecSource.ofClasspath(KnbSpecHolder.class.getClassLoader(), ""));
        }
        return spec;
    }

    public static BeaconSpec.NetherBeacon nether() {
        return get().nether();
    }
}
