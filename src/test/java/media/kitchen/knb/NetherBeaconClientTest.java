/*
 * Drives the nether beacon's client side in a test world built by Kit, whose number argument the
 * assertions treat as the pyramid level. It covers the screen's button states and drawing, confirm
 * and cancel flowing back to the server-side menu, the wire form of SetEffectsPayload, and the
 * beam renderer. The screen learns of payment through the owner's open menu. So tests pay into
 * that menu, let it send its changes and tick the screen before checking buttons.
 */
package media.kitchen.knb;

import static media.kitchen.knb.Kit.opt;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Optional;
import media.kitchen.knb.block.NetherBeaconBlockEntity;
import media.kitchen.knb.client.NetherBeaconScreen;
import media.kitchen.knb.menu.NetherBeaconMenu;
import media.kitchen.knb.net.SetEffectsPayload;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class NetherBeaconClientTest {
  /**
   * Shared prefix of every expected texture draw; each expected string appends the uv, the size
   * and the position.
   */
  static final String T = "texture knb:textures/gui/container/nether_beacon.png uv ";

  @Test void screenButtonsFollowTierLevelPaymentAndChoice() {
    Kit k = new Kit(3);
    k.tickTo(2);
    NetherBeaconScreen s = k.screen(k.owner);
    // Each token is a button's key followed by + for active or - for inactive. At level 3 with
    // nothing paid or picked, done is off, regeneration and wither are off, and the upgrade button
    // is hidden until a primary is chosen.
    assertEquals("gui.done- gui.cancel+ effect.minecraft.speed+ effect.minecraft.haste+ effect.minecraft.slowness+"
        + " effect.minecraft.resistance+ effect.minecraft.jump_boost+ effect.minecraft.weakness+ effect.minecraft.strength+"
        + " effect.knb.guardian+ effect.minecraft.mining_fatigue+ effect.minecraft.regeneration- effect.minecraft.wither-"
        + " effect.minecraft.speed II hidden", Kit.buttons(s));
    Kit.click(s, "effect.minecraft.haste");
    assertTrue(Kit.buttons(s).startsWith("gui.done- "));
    assertTrue(Kit.buttons(s).endsWith(" effect.minecraft.haste II-")); // the upgrade needs level 4
    NetherBeaconMenu server = (NetherBeaconMenu) k.owner.field_7512;
    Kit.pay(server);
    server.method_7623();
    // Payment shows in the buttons only after the menu sends its changes and the screen ticks, so
    // the check runs after both steps.
    s.method_25393();
    assertTrue(Kit.buttons(s).startsWith("gui.done+ "));

    class_332 g = new class_332();
    s.method_25394(g, 0, 0, 0f);
    // Only containment in the drawn list is checked, not order. Button backgrounds come from uv
    // 0,219 when normal, 22,219 when selected and 44,219 when disabled. An effect sprite sits 2
    // pixels inside its 22x22 button, as speed at 139,32 with its sprite at 141,34.
    for (String d : List.of(T + "0,0 230x219 at 98,10", "item minecraft:wither_skeleton_skull at 161,119 z100",
        "item minecraft:gold_ingot at 206,119 z100", T + "22,219 22x22 at 163,32", // haste, selected
        T + "0,219 22x22 at 139,32", "sprite minecraft:mob_effect/speed 18x18 at 141,34",
        T + "44,219 22x22 at 230,57", // regeneration, disabled
        "text 'block.minecraft.beacon.primary' centred at 160,20", "text 'block.minecraft.beacon.secondary' centred at 267,20"))
      assertTrue(g.drawn.contains(d), d);

    // Cancel clears both the current screen and the owner's open menu.
    Kit.click(s, "gui.cancel");
    assertNull(class_310.method_1551().field_1755);
    assertNull(k.owner.field_7512);
  }

  @Test void confirmCarriesPickToServerMenu() {
    Kit k = new Kit(4);
    k.tickTo(2);
    NetherBeaconScreen s = k.screen(k.owner);
    NetherBeaconMenu server = (NetherBeaconMenu) k.owner.field_7512;
    Kit.pay(server);
    server.method_7623();
    Kit.click(s, "effect.minecraft.slowness");
    // Clicking the upgrade of the same effect as the primary is how an amplified pick is made at
    // level 4.
    Kit.click(s, "effect.minecraft.slowness II");
    Kit.click(s, "gui.done");
    assertNull(class_310.method_1551().field_1755);
    assertEquals(List.of(opt("slowness"), opt("slowness")), List.of(server.getPrimaryEffect(), server.getSecondaryEffect()));
    assertFalse(server.hasPayment());
    // Confirming spends the payment rather than handing it back, so nothing is dropped.
    assertTrue(k.owner.dropped.isEmpty());

    class_9129 buf = new class_9129();
    SetEffectsPayload p = new SetEffectsPayload(opt("wither"), Optional.empty());
    // An empty secondary must survive the round trip, and the decode must read every byte written.
    SetEffectsPayload.CODEC.encode(buf, p);
    assertEquals(p, SetEffectsPayload.CODEC.decode(buf));
    assertEquals(0, buf.readableBytes());
  }

  @Test void rendererStacksSegmentsToTheSky() {
    Kit k = new Kit(1);
    k.set(3, "blue_stained_glass");
    k.tickTo(2);
    @SuppressWarnings("unchecked")
    class_827<NetherBeaconBlockEntity> r = (class_827<NetherBeaconBlockEntity>)
        class_5616.method_32146(new class_5614.class_5615()).get(Knb.NETHER_BEACON_ENTITY);
    class_4597 buffers = new class_4597();
    r.method_3569(k.be, 0f, new class_4587(), buffers, 15728880, 0);
    // Pieces start at 0 and at 3, the glass's height, each in its own block's colour. The top
    // piece is given 1024 as its height rather than the scanned one.
    assertEquals(List.of(new class_4597.BeamPiece(class_822.field_4338, 0, 3, class_1767.field_7964.method_7787()),
        new class_4597.BeamPiece(class_822.field_4338, 3, 1024, class_1767.field_7966.method_7787())), buffers.beams);
    // Visibility accepts a camera 200 out and at height 900, and rejects one 260 out at the
    // beacon's own height of 64.
    assertTrue(r.method_33892(k.be, new class_243(200, 900, 0)));
    assertFalse(r.method_33892(k.be, new class_243(260, 64, 0)));
  }
}
