package media.kitchen.rules.kpc.gravity;

import java.util.ArrayList;
import java.util.List;

import media.kitchen.rules.core.Offset;
import media.kitchen.rules.spec.GravitySpec;

/** Anti-Gravity's floating islands and anchor veins, as geometry: which
 *  chunks grow an island, the ring of vein columns around an island,
 *  and the upward push of a field (and whether it cancels fall damage). */
public final class GravityRules {
    private GravityRules() {}

    /** The field's rising force this tick at {@code distance}
     *  from the holder: full force inside the radius, nothing outside. */
    public static double upwardPush(GravitySpec.Field field, double distance) {
        // The boundary is inclusive: a holder exactly at the radius still gets the full push.
        return distance <= field.radius() ? field.upwardPushPerTick() : 0.0;
    }

    /**
     * Cancelling needs both the flag and the same inclusive radius test that upwardPush uses.
     */
    public static boolean cancelsFallDamage(GravitySpec.Field field, double distance) {
        return field.cancelFallDamage() && distance <= field.radius();
    }

    /** A chunk grows an island when its roll is a multiple of the rarity. */
    public static boolean chunkHasIsland(GravitySpec.Island island, long chunkRoll) {
        // floorMod keeps the remainder in [0, rarityChunks), even for negative rolls. A rarity of
        // 1 gives every chunk an island.
        return Math.floorMod(chunkRoll, island.rarityChunks()) == 0;
    }

    /** The anchor-vein columns around an island: {@code veinCount}
     *  points evenly spaced {@code 2π/veinCount} apart, rounded onto blocks at
     *  {@code radius}. */
    public static List<Offset> veinAnchors(GravitySpec.Island island, int radius, int veinCount) {
        List<Offset> out = new ArrayList<>();
        for (int i = 0; i < veinCount; i++) {
            // The angle is computed in double before rounding. A veinCount of 4 with radius 5
            // gives (5,0), (0,5), (-5,0) and (0,-5). A veinCount of 0 yields an empty list.
            double angle = 2 * Math.PI * i / veinCount;
            int x = (int) Math.round(Math.cos(angle) * radius);
            int z = (int) Math.round(Math.sin(angle) * radius);
            out.add(new Offset(x, 0, z));
        }
        return out;
    }
}
