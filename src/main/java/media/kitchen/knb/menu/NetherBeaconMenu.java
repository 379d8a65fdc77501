/*
 * Runs the Nether Beacon screen, which holds a one-item payment container, the player's 36
 * inventory slots and three synced integers: level, primary and secondary. On the server the data
 * and access views come from the block side; on the client a fresh array is filled as values
 * arrive. updateEffects is the only method here that writes the effect ids. It needs a loaded
 * payment and checks the pair against the data-driven spec for the current level. It then writes
 * both ids, spends the payment and runs a world call at the access position. Closing on the server
 * hands any unspent payment back.
 */
package media.kitchen.knb.menu;

import java.util.Optional;

import media.kitchen.knb.Knb;
import media.kitchen.knb.KnbSpecHolder;
import media.kitchen.rules.knb.BeaconRules;
import media.kitchen.rules.knb.BeaconSpec;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1291;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1704;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3913;
import net.minecraft.class_3914;
import net.minecraft.class_3919;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

/**
 * The Nether Beacon menu: one payment slot and three data values (level, primary,
 * secondary — the last two packed effect ids).
 *
 * <p>The payable set is data-driven. {@code updateEffects} validates a requested
 * pair against the level's selectable set before writing it, then consumes one
 * payment.
 */
public class NetherBeaconMenu extends class_1703 {
    public static final int DATA_LEVEL = 0;
    public static final int DATA_PRIMARY = 1;
    public static final int DATA_SECONDARY = 2;
    public static final int DATA_COUNT = 3;

    /**
     * Indices follow the order in which the constructor adds slots: payment 0, main inventory
     * 1..27, hotbar 28..36. The END bounds are exclusive.
     */
    private static final int PAYMENT_SLOT = 0;
    private static final int INV_START = 1;
    private static final int INV_END = 28;
    private static final int HOTBAR_START = 28;
    private static final int HOTBAR_END = 37;

    /**
     * The container itself, and not only the slot, rejects non-payment items and holds at most
     * one.
     */
    private final class_1263 payment = new class_1277(1) {
        @Override
        public boolean method_5437(int slot, class_1799 stack) {
            return isPayment(stack);
        }

        @Override
        public int method_5444() {
            return 1;
        }
    };
    private final class_1735 paymentSlot;
    private final class_3914 access;
    private final class_3913 data;

    /** Client-side construction. */
    public NetherBeaconMenu(int id, class_1263 playerInventory) {
        // The client has no block to bind to, so it gets a local three-value array and an empty
        // access.
        this(id, playerInventory, new class_3919(DATA_COUNT), class_3914.field_17304);
    }

    /** Server-side construction from the live block-entity views. */
    public NetherBeaconMenu(int id, class_1263 playerInventory, class_3913 data, class_3914 access) {
        super(Knb.NETHER_BEACON_MENU, id);
        // Checks the data view's size against DATA_COUNT before it is stored.
        method_17361(data, DATA_COUNT);
        this.data = data;
        this.access = access;
        // The slot repeats the payment check and the limit of one, so an insert through either the
        // slot or the container is held to the same rule.
        this.paymentSlot = new class_1735(payment, PAYMENT_SLOT, 136, 110) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return isPayment(stack);
            }

            @Override
            public int method_7675() {
                return 1;
            }
        };
        method_7621(paymentSlot);
        // Registers the three values so they sync to the client.
        method_17360(data);

        // Player inventory: three rows, then the hotbar.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Index col + row*9 + 9 skips hotbar indices 0..8; for example, row 1, col 2 is
                // inventory index 20, drawn at x 72, y 155.
                method_7621(new class_1735(playerInventory, col + row * 9 + 9, 36 + col * 18, 137 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            method_7621(new class_1735(playerInventory, col, 36 + col * 18, 195));
        }
    }

    /** Whether the data lists the stack's item as payment. */
    public static boolean isPayment(class_1799 stack) {
        // Reads the Nether spec on every call and matches the item's registry id string against
        // it.
        return BeaconRules.isPayment(KnbSpecHolder.nether(),
                class_7923.field_41178.method_10221(stack.method_7909()).toString());
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // Only the server returns the payment: it takes the whole stack (limit 1) out of the slot
        // and gives it to the player, so the item isn't lost.
        if (!player.method_37908().field_9236) {
            class_1799 stack = paymentSlot.method_7671(paymentSlot.method_7675());
            if (!stack.method_7960()) {
                player.method_7328(stack, false);
            }
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Checks the block at the access position against the Nether Beacon block and the player's
        // nearness to it.
        return method_17695(access, player, Knb.NETHER_BEACON);
    }

    @Override
    public void method_7606(int id, int value) {
        super.method_7606(id, value);
        // Runs the menu's update pass after each synced value changes.
        method_7623();
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1799 result = class_1799.field_8037;
        class_1735 slot = field_7761.get(index);
        if (slot != null && slot.method_7681()) {
            class_1799 stack = slot.method_7677();
            result = stack.method_7972();

            // From the payment slot, the item goes anywhere in inventory or hotbar, filled from
            // the end because of the true flag.
            if (index == PAYMENT_SLOT) {
                if (!method_7616(stack, INV_START, HOTBAR_END, true)) {
                    return class_1799.field_8037;
                }
                slot.method_7670(stack, result);
            } else if (!paymentSlot.method_7681() && paymentSlot.method_7680(stack)
                    && stack.method_7947() == 1) {
                // Taken only when the payment slot is empty, the item qualifies and the clicked
                // stack holds exactly one. A stack of 5 payment items in the main inventory goes
                // to the hotbar instead.
                if (!method_7616(stack, PAYMENT_SLOT, INV_START, false)) {
                    return class_1799.field_8037;
                }
            } else if (index >= INV_START && index < INV_END) {
                // Main inventory moves to the hotbar.
                if (!method_7616(stack, HOTBAR_START, HOTBAR_END, false)) {
                    return class_1799.field_8037;
                }
            } else if (index >= HOTBAR_START && index < HOTBAR_END) {
                // Hotbar moves to the main inventory.
                if (!method_7616(stack, INV_START, INV_END, false)) {
                    return class_1799.field_8037;
                }
            } else if (!method_7616(stack, INV_START, HOTBAR_END, false)) {
                return class_1799.field_8037;
            }

            if (stack.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
            // An unchanged count means nothing moved, so an empty result ends the move.
            if (stack.method_7947() == result.method_7947()) {
                return class_1799.field_8037;
            }
            slot.method_7667(player, stack);
        }
        return result;
    }

    public int getLevels() {
        return data.method_17390(DATA_LEVEL);
    }

    public Optional<class_6880<class_1291>> getPrimaryEffect() {
        // The packed integer is decoded back into an effect entry, and a null from the decoder
        // becomes an empty Optional.
        return Optional.ofNullable(class_1704.method_53174(data.method_17390(DATA_PRIMARY)));
    }

    public Optional<class_6880<class_1291>> getSecondaryEffect() {
        return Optional.ofNullable(class_1704.method_53174(data.method_17390(DATA_SECONDARY)));
    }

    /**
     * Apply a requested pair if a payment is loaded and the pair is allowed at
     * the current level. {@code Optional.empty()} clears a slot.
     */
    public void updateEffects(
            Optional<class_6880<class_1291>> primary,
            Optional<class_6880<class_1291>> secondary
    ) {
        // Without a payment the request is dropped and nothing changes.
        if (!paymentSlot.method_7681()) {
            return;
        }
        int level = getLevels();
        BeaconSpec.NetherBeacon spec = KnbSpecHolder.nether();
        // An empty primary skips this check, so clearing it is allowed at any level.
        if (primary.isPresent() && !BeaconRules.selectable(spec, key(primary.get()), level)) {
            return;
        }
        if (secondary.isPresent()) {
            // A secondary equal to the primary is the amplified pick, gated by the
            // amplifier's minimum level instead of the selectable set.
            boolean same = secondary.equals(primary);
            // With amplifierMinLevel 4 at level 3, picking the same effect twice is refused even
            // when that effect is selectable.
            if (same ? level < spec.amplifierMinLevel()
                    : !BeaconRules.selectable(spec, key(secondary.get()), level)) {
                return;
            }
        }
        // Both ids are written only after every check passes, so a refused request leaves them
        // untouched.
        this.data.method_17391(DATA_PRIMARY, class_1704.method_53173(primary.orElse(null)));
        this.data.method_17391(DATA_SECONDARY, class_1704.method_53173(secondary.orElse(null)));
        // Spends exactly the one loaded item.
        paymentSlot.method_7671(1);
        access.method_17393((world, pos) -> world.method_8524(pos));
    }

    public boolean hasPayment() {
        return !payment.method_5438(PAYMENT_SLOT).method_7960();
    }

    /** The effect's registry key, or {@code ""} if unregistered. */
    public static String key(class_6880<class_1291> effect) {
        // A holder with no registry key yields "", and that string is then passed to the spec
        // lookup as it is.
        return effect.method_40230()
                .map(k -> k.method_29177().toString())
                .orElse("");
    }
}
