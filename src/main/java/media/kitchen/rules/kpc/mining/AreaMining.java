package media.kitchen.rules.kpc.mining;

import java.util.ArrayList;
import java.util.List;

import media.kitchen.rules.core.Offset;
import media.kitchen.rules.core.Rng;
import media.kitchen.rules.spec.ToolsSpec;

/** Area mining's offset order, the tool's durability cost, and
 *  its fortune drop roll — pure arithmetic over a supplied {@link Rng}. */
public final class AreaMining {
    private AreaMining() {}

    /** The break order for an {@code n}-wide cube: y outermost, then x,
     *  then z. The y range starts one below the broken block. */
    public static List<Offset> cube(int n) {
        List<Offset> out = new ArrayList<>();
        // y runs from -1 to n-2, which is n layers starting one below the broken block.
        for (int y = -1; y < n - 1; y++) {
            // n / -2 truncates toward zero and the bound is n/2.0 + 0.5. For n=3 this gives -1..1.
            // For n=4 it gives -2..2, which is five columns.
            for (int x = n / -2; x < n / 2.0 + 0.5; x++) {
                for (int z = n / -2; z < n / 2.0 + 0.5; z++) {
                    out.add(new Offset(x, y, z));
                }
            }
        }
        return out;
    }

    /** Durability one block break costs: the flat rate, plus the area
     *  surcharge in area mode —
     *  {@code areaCostBase + cubeSize / areaCostDivisor}. */
    public static int durabilityCost(ToolsSpec.AreaMining am, boolean areaMode, int cubeSize) {
        int cost = am.durabilityPerBlock();
        if (areaMode) {
            // The cast truncates the surcharge toward zero before it is added to the flat rate.
            cost += (int) (am.areaCostBase() + cubeSize / am.areaCostDivisor());
        }
        return cost;
    }

    /** How many of a broken block's drops to yield: blocks in the fortune
     *  bonus list get {@code 1 + rng.nextInt(fortune + 1)}, everything else 1. */
    public static int dropMultiplier(ToolsSpec.AreaMining am, String blockId, int fortune, Rng rng) {
        if (!am.fortuneBonusBlocks().contains(blockId)) return 1;
        // Fortune 0 always yields 1. Fortune 3 yields 1 to 4.
        return 1 + rng.nextInt(fortune + 1);
    }

    /** Whether area mode also breaks the block at one cube offset:
     *  never air, and in {@code sameBlockOnly} mode only the broken
     *  block's own id. */
    public static boolean minesAlong(ToolsSpec.AreaMining am, String brokenBlock, String candidate,
                                     boolean candidateIsAir) {
        // Air is rejected first, whatever the sameBlockOnly mode says.
        if (candidateIsAir) return false;
        return !am.sameBlockOnly() || brokenBlock.equals(candidate);
    }
}
