/*
 * JUnit checks, driven through Kit. They cover the entrypoints registering blocks, items, block
 * entity types, the menu type, the effect, the payload and the renderer; the resources used to
 * draw, name and drop both blocks; the villager beacon picking one pool effect and powering only a
 * nearby villager; the guardian effect matching the spec; and both block entities saving, loading
 * and syncing. Any call to a static Kit member or a Kit constructor initialises Kit first, so
 * every test starts the mod even where Kit.start isn't called.
 */
package media.kitchen.knb;

import static media.kitchen.knb.Kit.fx;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import media.kitchen.knb.block.NetherBeaconBlockEntity;
import media.kitchen.knb.block.VillagerBeaconBlock;
import media.kitchen.knb.block.VillagerBeaconBlockEntity;
import media.kitchen.knb.client.NetherBeaconRenderer;
import media.kitchen.knb.effect.GuardianEffect;
import media.kitchen.knb.menu.NetherBeaconMenu;
import media.kitchen.knb.net.SetEffectsPayload;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.impl.networking.PayloadTypeRegistryImpl;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class KnbTest {
  @Test void entrypointsRegisterTheMod() {
    // Calling the empty start is enough to run Kit's static initializer, which registers
    // everything checked here.
    Kit.start();
    class_2248[] blocks = {Knb.NETHER_BEACON, Knb.VILLAGER_BEACON};
    class_2591<?>[] types = {Knb.NETHER_BEACON_ENTITY, Knb.VILLAGER_BEACON_ENTITY};
    String[] ids = {"knb:nether_beacon", "knb:villager_beacon"};
    for (int i = 0; i < 2; i++) {
      class_2960 id = class_2960.method_60654(ids[i]);
      assertSame(blocks[i], class_7923.field_41175.method_10223(id));
      // The item under each id must wrap the very block registered there, checked by identity
      // through method_7711.
      assertSame(blocks[i], ((class_1747) class_7923.field_41178.method_10223(id)).method_7711());
      assertSame(types[i], class_7923.field_41181.method_10223(id));
    }
    assertSame(Knb.NETHER_BEACON_MENU, class_7923.field_41187.method_10223(class_2960.method_60654(ids[0])));
    assertInstanceOf(GuardianEffect.class, fx("knb:guardian").comp_349());
    assertSame(SetEffectsPayload.CODEC, PayloadTypeRegistryImpl.PLAY_C2S.codec(SetEffectsPayload.TYPE));
    // A new player who has opened nothing sends a pick; receive must still return true, which
    // reaches the receiver's branch where no NetherBeaconMenu is open.
    assertTrue(ServerPlayNetworking.receive(new SetEffectsPayload(Optional.empty(), Optional.empty()),
        new class_3222(new class_1937(false, 0L, -64, 384), "Nobody")));
    assertNotNull(class_3929.method_17540(Knb.NETHER_BEACON_MENU));
    assertInstanceOf(NetherBeaconRenderer.class,
        class_5616.method_32146(new class_5614.class_5615()).get(Knb.NETHER_BEACON_ENTITY));
  }

  static JsonObject json(String path) {
    // For a missing resource, getResourceAsStream returns null and the InputStreamReader
    // constructor throws NullPointerException, so callers fail by exception rather than by a null
    // result.
    return JsonParser.parseReader(new InputStreamReader(KnbTest.class.getResourceAsStream(path))).getAsJsonObject();
  }

  /** What the game reads to draw, name and drop each block: its render type and resources. */
  @Test void blocksDrawFromModelsAndHaveNamesAndLootTables() {
    Kit.start();
    JsonObject lang = json("/assets/knb/lang/en_us.json");
    for (String key : List.of("container.nether_beacon", "effect.knb.guardian")) assertTrue(lang.has(key), key);
    for (class_2248 b : List.of(Knb.NETHER_BEACON, Knb.VILLAGER_BEACON)) {
      String id = class_7923.field_41175.method_10221(b).method_12832();
      assertEquals(class_2464.field_11458, b.method_9564().method_26217());
      assertTrue(lang.has(b.method_9539()), id);
      JsonObject variants = json("/assets/knb/blockstates/" + id + ".json").getAsJsonObject("variants");
      assertEquals(Set.of("active=false", "active=true"), variants.keySet());
      for (String v : variants.keySet())
        assertNotNull(json("/assets/" + variants.getAsJsonObject(v).get("model").getAsString().replace(":", "/models/") + ".json"));
      assertEquals("knb:block/" + id, json("/assets/knb/models/item/" + id + ".json").get("parent").getAsString());
      // Only the first entry of the first pool is checked, and it must name the block's own knb
      // item.
      JsonObject entry = json("/data/knb/loot_table/blocks/" + id + ".json").getAsJsonArray("pools").get(0).getAsJsonObject()
          .getAsJsonArray("entries").get(0).getAsJsonObject();
      assertEquals("knb:" + id, entry.get("name").getAsString());
    }
  }

  @Test void villagerBeaconPicksOnceAndPowersVillagersInRange() {
    // Level 0 means no pyramid under P, so the villager beacon 40 blocks away on x is what this
    // test exercises.
    Kit k = new Kit(0);
    class_2338 v = new class_2338(40, 64, 0);
    k.place(v, Kit.stack(Knb.VILLAGER_BEACON));
    // With the beacon at x 40, near stands at x 45.5 and far at x 70.5; the player at x 41.5 is
    // closer than either.
    class_1646 near = k.spawn(new class_1646(k.w), 45.5, 64, 0.5), far = k.spawn(new class_1646(k.w), 70.5, 64, 0.5);
    class_3222 p = k.spawn(new class_3222(k.w, "Visitor"), 41.5, 64, 0.5);
    k.tickTo(1);
    VillagerBeaconBlockEntity vb = (VillagerBeaconBlockEntity) k.w.method_8321(v);
    String picked = vb.effectName().getString();
    List<class_1293> got = List.copyOf(near.method_6088().values());
    // The nearby villager holds exactly one effect, the picked one, printed as duration 340 and
    // amplifier 0.
    assertEquals(List.of(picked + " x 340, amplifier: 0"), got.stream().map(String::valueOf).toList());
    // The effect's registry id must be one of the spec's villager pool entries.
    assertTrue(KnbSpecHolder.get().villager().pool().contains(
        class_7923.field_41174.method_10221(got.get(0).method_5579().comp_349()).toString()));
    // Neither the distant villager nor the nearby player gets anything.
    assertTrue(far.method_6088().isEmpty() && p.method_6088().isEmpty());
    assertTrue(k.w.method_8320(v).method_11654(VillagerBeaconBlock.ACTIVE));
    assertTrue(k.w.sounds.contains("minecraft:block.beacon.ambient at [40, 64, 0]"));
    // After running to time 161 there is still exactly one effect and the same pick, so the beacon
    // didn't pick again.
    k.tickTo(161);
    assertEquals(1, near.method_6088().size());
    assertEquals(picked, vb.effectName().getString());
    k.w.method_8320(v).use(k.w, p, v);
    assertEquals(List.of(picked), p.messages);
  }

  /**
   * No Kit.start here: calling Kit.fx initialises Kit, which starts the mod.
   */
  @Test void guardianEffectIsBuiltFromTheSpec() {
    class_1291 g = fx("knb:guardian").comp_349();
    assertEquals(class_4081.field_18271, g.method_18792());
    assertEquals(9109504, g.method_5556());
    // The keys are compared as a list, so their order is checked along with their content.
    assertEquals(List.of(class_5134.field_23716, class_5134.field_23724, class_5134.field_23719),
        List.copyOf(g.attributeModifiers().keySet()));
    assertEquals("[knb:guardian/max_health field_6328 4.0, knb:guardian/armor field_6328 2.0,"
        + " knb:guardian/movement_speed field_6330 0.1]", g.attributeModifiers().values().toString());
  }

  @Test void bothBeaconsSaveAndLoad() {
    class_1799 item = Kit.stack(Knb.NETHER_BEACON);
    item.method_57379(class_9334.field_49631, class_2561.method_43470("Hellgate"));
    // field_49625 gets a class_1273 built from key, and the owner's slot 0 later holds a stack
    // named key.
    item.method_57379(class_9334.field_49625, new class_1273("key"));
    Kit k = new Kit(4, item);
    k.owner.method_31548().method_5447(0, Kit.named("key"));
    k.tickTo(2);
    k.pick("slowness", "regeneration");
    class_7225.class_7874 reg = k.w.method_30349();
    class_2487 nbt = k.be.method_38244(reg);
    NetherBeaconBlockEntity l = new NetherBeaconBlockEntity(Kit.P, k.w.method_8320(Kit.P));
    l.method_58690(nbt, reg);
    // The menu of the loaded entity, opened for the owner, shows the level, both effects and
    // ownership restored from nbt alone.
    NetherBeaconMenu view = (NetherBeaconMenu) l.createMenu(1, k.owner.method_31548(), k.owner);
    assertEquals(4, view.getLevels());
    assertEquals(List.of(Kit.opt("slowness"), Kit.opt("regeneration")), List.of(view.getPrimaryEffect(), view.getSecondaryEffect()));
    assertTrue(l.isOwner(k.owner));
    assertEquals("Hellgate", l.method_5476().getString());
    class_3222 guest = new class_3222(k.w, "Guest");
    // A player other than the owner gets null from the loaded entity's createMenu.
    assertNull(l.createMenu(2, guest.method_31548(), guest));
    class_9323 c = l.method_57590();
    assertEquals("Hellgate", c.method_57829(class_9334.field_49631).getString());
    assertEquals(new class_1273("key"), c.method_57829(class_9334.field_49625));
    // method_57569 runs on the tag that method_58692 produced, and afterwards neither CustomName
    // nor Lock remains in it as that tag type.
    class_2487 copied = k.be.method_58692(reg);
    k.be.method_57569(copied);
    assertFalse(copied.method_10573("CustomName", 8) || copied.method_10573("Lock", 8));
    class_2622 packet = k.be.getUpdatePacket();
    assertEquals(Kit.P, packet.method_11293());
    // The update packet's tag prints the same as the saved tag, so clients receive the full saved
    // state.
    assertEquals(nbt.toString(), packet.method_11290().toString());

    class_2338 v = new class_2338(9, 64, 9);
    class_1799 vitem = Kit.stack(Knb.VILLAGER_BEACON);
    vitem.method_57379(class_9334.field_49631, class_2561.method_43470("Old Mill"));
    k.place(v, vitem);
    VillagerBeaconBlockEntity vb = (VillagerBeaconBlockEntity) k.w.method_8321(v);
    // One tick lets the villager beacon pick before saving, which is why effectName is no longer
    // ?.
    k.w.tick();
    class_2487 vnbt = vb.method_38244(reg);
    VillagerBeaconBlockEntity vl = new VillagerBeaconBlockEntity(v, k.w.method_8320(v));
    vl.method_58690(vnbt, reg);
    String picked = vb.effectName().getString();
    assertNotEquals("?", picked);
    // The loaded copy keeps both the pick and the name taken from the item at placing.
    assertEquals(List.of(picked, "Old Mill"), List.of(vl.effectName().getString(), vl.method_5477().getString()));
    assertEquals(vnbt.toString(), vb.getUpdatePacket().method_11290().toString());
  }
}
