/*
 * Checks the server-side nether beacon menu. It quick-moves items into its one payment slot,
 * spends that payment on a pick the rules allow, and rejects items and picks they don't. It also
 * hands unspent payment back on close and refuses to open for a player without the item matching
 * the component stored on the beacon.
 */
package media.kitchen.knb;

import static media.kitchen.knb.Kit.opt;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Optional;
import media.kitchen.knb.menu.NetherBeaconMenu;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class NetherBeaconMenuTest {
  @Test void takesOnePaymentUsesItOnAPickAndHandsLeftoverBack() {
    Kit k = new Kit(1);
    k.tickTo(2);
    class_1661 inv = k.owner.method_31548();
    inv.method_5447(0, new class_1799(class_1802.field_8695, 2));
    inv.method_5447(1, Kit.stack(class_1802.field_8791));
    NetherBeaconMenu m = k.open(k.owner);
    m.method_7601(k.owner, 28); // two ingots are not one payment: to the inventory
    m.method_7601(k.owner, 29); // one skull: to the payment slot
    assertEquals("1 minecraft:wither_skeleton_skull", m.method_7611(0).method_7677().toString());
    // Refused by the payment slot, the two ingots move from inventory slot 0 to slot 9.
    assertEquals("2 minecraft:gold_ingot", inv.method_5438(9).toString());
    // Counts are taken first so that only the sounds and dirty marks added by the pick are
    // compared.
    int sounds = k.w.sounds.size(), dirty = k.w.dirty.size();
    m.updateEffects(opt("speed"), Optional.empty());
    assertEquals(opt("speed"), m.getPrimaryEffect());
    assertFalse(m.hasPayment());
    assertEquals(dirty + 1, k.w.dirty.size());
    // One accepted pick spends the payment, marks the beacon once and plays one sound at its
    // position.
    assertEquals(List.of("minecraft:block.beacon.power_select at [0, 64, 0]"), k.w.sounds.subList(sounds, k.w.sounds.size()));
    Kit.pay(m);
    k.owner.method_7346();
    // Closing the menu with payment still in the slot drops that payment to the owner.
    assertEquals("[1 minecraft:gold_ingot]", k.owner.dropped.toString());
  }

  @Test void refusesUnlistedPaymentAndPicksAboveLevelOrUnpaid() {
    Kit k = new Kit(3);
    k.tickTo(2);
    class_1799 diamond = Kit.stack(class_7923.field_41178.method_10223(class_2960.method_60654("diamond")));
    k.owner.method_31548().method_5447(0, diamond);
    NetherBeaconMenu m = k.open(k.owner);
    m.method_7601(k.owner, 28);
    assertFalse(m.hasPayment());
    assertFalse(m.method_7611(0).method_7680(diamond));
    m.updateEffects(opt("speed"), Optional.empty()); // unpaid
    assertEquals(Optional.empty(), m.getPrimaryEffect());
    Kit.pay(m);
    m.updateEffects(opt("regeneration"), Optional.empty()); // tier 4 at level 3
    // A secondary the level does not allow voids the whole pick, the speed primary included.
    m.updateEffects(opt("speed"), opt("wither"));
    m.updateEffects(opt("strength"), opt("strength")); // amplified needs level 4
    assertEquals(Optional.empty(), m.getPrimaryEffect());
    assertEquals(Optional.empty(), m.getSecondaryEffect());
    // None of the rejected picks touched the payment.
    assertTrue(m.hasPayment());
  }

  @Test void lockedBeaconOpensOnlyForItsKey() {
    class_1799 item = Kit.stack(Knb.NETHER_BEACON);
    item.method_57379(class_9334.field_49625, new class_1273("key"));
    Kit k = new Kit(1, item);
    class_3222 guest = k.spawn(new class_3222(k.w, "Guest"), 0.5, 65, 0.5);
    // Without a matching item the menu does not open, and the guest gets the locked message
    // instead.
    assertNull(k.open(guest));
    assertEquals(List.of("container.isLocked"), guest.messages);
    guest.method_31548().method_5447(0, Kit.named("key"));
    assertNotNull(k.open(guest));
  }
}
