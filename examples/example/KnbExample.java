/*
 * Drives the mod end to end from main. The first class listed under main and under client in
 * fabric.mod.json is built by reflection and initialised. The static world is then filled with a
 * netherite pyramid, two players, a villager and a trident, and the owner places both beacons.
 * Each later step reads state the earlier ones left: the ticks publish the beam that the renderer
 * draws, the open menu feeds the client screen, the confirmed pick drives 160 ticks of effects,
 * and the saved tags are read back into new block entities.
 */
package example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import media.kitchen.knb.Knb;
import media.kitchen.knb.block.NetherBeaconBlock;
import media.kitchen.knb.block.NetherBeaconBlockEntity;
import media.kitchen.knb.block.VillagerBeaconBlock;
import media.kitchen.knb.block.VillagerBeaconBlockEntity;
import media.kitchen.knb.menu.NetherBeaconMenu;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.*;

/**
 * Does the host's part, and no more, on the stand-in in stubs/: like the loader it calls the
 * entrypoints that fabric.mod.json names; like the game it builds a world, ticks it, opens,
 * clicks, renders and saves what the mod registered, and prints what came of it.
 */
public final class KnbExample {
    /**
     * Static so that spawn can add entities without taking a world argument; every entity in the
     * run lives in this one world.
     */
    static final class_1937 world = new class_1937(false, 42L, -64, 384);
    /**
     * The nether beacon's spot; the pyramid, glass, spawn points and trident are laid out relative
     * to it, and vpos sits eight blocks off on both x and z.
     */
    static final class_2338 pos = new class_2338(0, 64, 0);

    public static void main(String[] args) throws Exception {
        // The loader: read the entrypoints and call them, main first.
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(
                KnbExample.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // Only element 0 of each array is used, so any further entrypoint listed is ignored. main
        // runs before client, and both run before the registry lookups below that depend on what
        // they registered.
        JsonObject entry = mod.getAsJsonObject("entrypoints");
        ((ModInitializer) instance(entry.getAsJsonArray("main").get(0).getAsString())).onInitialize();
        ((ClientModInitializer) instance(entry.getAsJsonArray("client").get(0).getAsString())).onInitializeClient();
        // Looking ids up by the mod's static objects shows those exact instances were registered;
        // the guardian is fetched by its full id string because it was registered under the spec's
        // id.
        System.out.println("registered: block " + class_7923.field_41175.method_10221(Knb.NETHER_BEACON)
                + ", item " + class_7923.field_41178.method_10221(Knb.NETHER_BEACON.method_8389())
                + ", block entity types " + (class_7923.field_41181.method_10204())
                + ", menu " + class_7923.field_41187.method_10221(Knb.NETHER_BEACON_MENU)
                + ", guardian " + class_7923.field_41174.method_10223(class_2960.method_60654("knb:guardian")).method_5567());

        // The world: a full four-level pyramid, the owner placing the beacon, glass in the beam,
        // a stranger, a villager, a trident and a villager beacon.
        class_2680 pyramid = block("minecraft:netherite_block").method_9564();
        // Layer j sits at y = 64 - j and spans x and z from -j to j, so the four layers hold 9,
        // 25, 49 and 81 blocks (164 in all) under the beacon at y 64.
        for (int j = 1; j <= 4; j++)
            for (int x = -j; x <= j; x++)
                for (int z = -j; z <= j; z++) world.method_8501(pos.method_10069(x, -j, z), pyramid);
        // Gives the beam scan two tinted blocks to pass through, at two and four above pos.
        world.method_8501(pos.method_10086(2), block("minecraft:blue_stained_glass").method_9564());
        world.method_8501(pos.method_10086(4), block("minecraft:white_stained_glass").method_9564());
        // The owner stands at (1.5, 1.5), the stranger at x 4.5 and the villager at x -4.5, all at
        // beacon height; their effect maps are printed after the 160 ticks.
        class_3222 owner = spawn(new class_3222(world, "Owner"), 1.5, 64, 1.5);
        class_3222 stranger = spawn(new class_3222(world, "Stranger"), 4.5, 64, 0.5);
        class_1646 villager = spawn(new class_1646(world), -4.5, 64, 0.5);
        // Starts sixteen blocks above the beacon, inside its column; the outcome is read back from
        // world.explosions and method_31481.
        class_1685 trident = spawn(new class_1685(world), 0.5, 80, 0.5);
        class_1799 beaconItem = new class_1799(Knb.NETHER_BEACON);
        // This name on the item is what the beacon's method_5476 and the saved tag show later.
        beaconItem.method_57379(class_9334.field_49631, class_2561.method_43470("Hellgate"));
        ((class_1747) beaconItem.method_7909()).place(world, owner, pos, beaconItem);
        class_2338 vpos = new class_2338(8, 64, 8);
        ((class_1747) Knb.VILLAGER_BEACON.method_8389()).place(world, owner, vpos, new class_1799(Knb.VILLAGER_BEACON));
        // The cast relies on place having created the entity through
        // NetherBeaconBlock.method_10123.
        NetherBeaconBlockEntity beacon = (NetherBeaconBlockEntity) world.method_8321(pos);

        // Tick until the beam is published and a power period has run.
        world.tick();
        world.tick();
        System.out.print("beam segments:");
        // Each segment prints its height and its three colour components to two decimals.
        for (var seg : beacon.beamSegments())
            System.out.printf(" [h%d rgb %.2f,%.2f,%.2f]", seg.height(), seg.color()[0], seg.color()[1], seg.color()[2]);
        // ACTIVE is read off the block state, while world.sounds and the criterion's triggered
        // flag record what the ticks produced.
        System.out.println("\nACTIVE " + world.method_8320(pos).method_11654(NetherBeaconBlock.ACTIVE)
                + ", sounds " + world.sounds + ", criterion " + class_174.field_1189.triggered);
        System.out.println("trident: " + world.explosions + ", removed " + trident.method_31481());

        // The owner uses the beacon: the server menu opens and a gold ingot is shift-clicked in.
        owner.method_31548().method_5447(0, new class_1799(class_1802.field_8695));
        owner.method_31548().method_5447(1, new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654("diamond"))));
        // NetherBeaconBlock.method_55766 hands the beacon to the owner as a menu provider, which
        // is why field_7512 is cast to NetherBeaconMenu next.
        world.method_8320(pos).use(world, owner, pos);
        NetherBeaconMenu server = (NetherBeaconMenu) owner.field_7512;
        // The diamond goes first so that hasPayment shows whether it was taken; the gold follows
        // and slot 0 is printed.
        server.method_7601(owner, 29);
        System.out.print("menu open, diamond shift-clicked: payment " + server.hasPayment());
        server.method_7601(owner, 28);
        System.out.println("; gold shift-clicked: payment " + server.method_7611(0).method_7677());
        // The client: its menu from the registered type, its screen from KnbClient's provider,
        // and a listener that carries the server menu's changes to it, as the network would.
        class_310 client = class_310.method_1551();
        // The client player gets its own world, built with true where the server world has false.
        client.field_1724 = new class_746(new class_1937(true, 1L, -64, 384), owner);
        // Builds the client menu from the registered type and the server menu's field_7763, titled
        // with the beacon's method_5476; the resulting screen is read from client.field_1755.
        class_3929.method_17541(Knb.NETHER_BEACON_MENU, client, server.field_7763, beacon.method_5476());
        class_465<?> screen = (class_465<?>) client.field_1755;
        class_1703 clientMenu = screen.method_17577();
        // Slots are matched by index and properties by id, so the client menu mirrors each change
        // the server menu reports after this point.
        server.method_7596(new class_1712() {
            public void method_7635(class_1703 h, int slot, class_1799 stack) { clientMenu.method_7611(slot).method_53512(stack.method_7972()); }

            public void method_7633(class_1703 h, int property, int value) { clientMenu.method_7606(property, value); }
        });

        // The screen: tick, click slowness (primary) and regeneration (secondary), then confirm.
        screen.method_25393();
        System.out.println("buttons before: " + buttons(screen));
        click(screen, "effect.minecraft.slowness");
        click(screen, "effect.minecraft.regeneration");
        screen.method_25393();
        System.out.println("buttons picked: " + buttons(screen));
        class_332 g = new class_332();
        screen.method_25394(g, 0, 0, 0f);
        // subList(0, 4) needs at least four drawn things; the last one follows the ellipsis.
        System.out.println("drew " + g.drawn.size() + " things: " + g.drawn.subList(0, 4) + " ... " + g.drawn.get(g.drawn.size() - 1));
        // The pick is confirmed by clicking the widget whose tooltip is gui.done; the print then
        // shows the screen, the owner's menu and what the owner dropped.
        click(screen, "gui.done");
        System.out.println("payload delivered: screen closed " + (client.field_1755 == null)
                + ", owner menu " + owner.field_7512 + ", payment used: dropped " + owner.dropped);

        // The 160 ticks run before the three effect maps are printed.
        for (int i = 0; i < 160; i++) world.tick();
        System.out.println("owner " + owner.method_6088().values() + "; stranger " + stranger.method_6088().values()
                + "; villager " + villager.method_6088().values());

        // The renderer KnbClient registered.
        @SuppressWarnings("unchecked")
        class_827<NetherBeaconBlockEntity> renderer = (class_827<NetherBeaconBlockEntity>)
                class_5616.method_32146(new class_5614.class_5615()).get(Knb.NETHER_BEACON_ENTITY);
        class_4597 buffers = new class_4597();
        renderer.method_3569(beacon, 0f, new class_4587(), buffers, 15728880, 0);
        System.out.println("beam pieces: " + buffers.beams);
        // Two viewpoints go to method_33892: one 200 blocks straight above pos, the other 300
        // blocks off on x at beacon height.
        System.out.println("visible from 200 blocks up: " + renderer.method_33892(beacon, new class_243(0, 264, 0))
                + ", from 300 blocks away: " + renderer.method_33892(beacon, new class_243(300, 64, 0)));

        VillagerBeaconBlockEntity vb = (VillagerBeaconBlockEntity) world.method_8321(vpos);
        // VillagerBeaconBlock.method_55766 passes effectName to method_7353, and the print reads
        // it back from owner.messages.
        world.method_8320(vpos).use(world, owner, vpos);
        System.out.println("villager beacon ACTIVE " + world.method_8320(vpos).method_11654(VillagerBeaconBlock.ACTIVE)
                + ", picked " + vb.effectName().getString() + ", shown on use: " + owner.messages);
        class_1291 guardian = class_7923.field_41174.method_10223(class_2960.method_60654("knb:guardian"));
        // Category, colour and modifiers as GuardianEffect.create built them from the spec.
        System.out.println("guardian " + guardian.method_18792() + " colour " + guardian.method_5556() + " modifiers " + guardian.attributeModifiers().values());

        // Save both block entities and load them into fresh ones.
        class_2487 nbt = beacon.method_38244(world.method_30349());
        NetherBeaconBlockEntity loaded = new NetherBeaconBlockEntity(pos, world.method_8320(pos));
        loaded.method_58690(nbt, world.method_30349());
        // The loaded entity's menu for the owner exposes the restored level and effects through
        // its getters.
        NetherBeaconMenu view = (NetherBeaconMenu) loaded.createMenu(9, owner.method_31548(), owner);
        System.out.println("saved " + nbt + "\nloaded: level " + view.getLevels() + ", primary " + view.getPrimaryEffect().map(NetherBeaconMenu::key)
                + ", secondary " + view.getSecondaryEffect().map(NetherBeaconMenu::key) + ", owner " + loaded.isOwner(owner)
                + ", name " + loaded.method_5476().getString() + ", components " + loaded.method_57590()
                + ", update packet " + beacon.getUpdatePacket().method_11290());
        class_2487 vnbt = vb.method_38244(world.method_30349());
        VillagerBeaconBlockEntity vloaded = new VillagerBeaconBlockEntity(vpos, world.method_8320(vpos));
        vloaded.method_58690(vnbt, world.method_30349());
        System.out.println("villager beacon saved " + vnbt + ", loaded pick " + vloaded.effectName().getString());

        // Writing field_10124's default state at pos ends the run; the last entry of world.sounds
        // shows what that change recorded.
        world.method_8501(pos, class_2246.field_10124.method_9564());
        System.out.println("removed: last sound " + world.sounds.get(world.sounds.size() - 1));
    }

    static Object instance(String name) throws Exception {
        // The named class needs a no-argument constructor; lookup and construction failures leave
        // main as exceptions.
        return Class.forName(name).getDeclaredConstructor().newInstance();
    }

    /**
     * The whole id string is parsed as given, as with knb:guardian and diamond elsewhere in main.
     */
    static class_2248 block(String id) { return class_7923.field_41175.method_10223(class_2960.method_60654(id)); }

    /**
     * The position is set before method_8649 adds the entity to the static world, and the same
     * object is returned with its concrete type.
     */
    static <T extends class_1297> T spawn(T e, double x, double y, double z) {
        e.method_5814(x, y, z);
        world.method_8649(e);
        return e;
    }

    /**
     * Each widget becomes its tooltip followed by + or - for field_22763, or hidden when
     * field_22764 is false. trim drops the trailing space, and no widgets give an empty string.
     */
    static String buttons(class_437 screen) {
        StringBuilder b = new StringBuilder();
        for (class_364 c : screen.method_25396()) {
            class_339 w = (class_339) c;
            b.append(w.method_51254()).append(w.field_22764 ? (w.field_22763 ? "+" : "-") : " hidden").append(' ');
        }
        return b.toString().trim();
    }

    /**
     * Clicks only the first widget whose tooltip text matches, at 11 past method_46426 and
     * method_46427. A tooltip with no match clicks nothing.
     */
    static void click(class_437 screen, String tooltip) {
        for (class_364 c : screen.method_25396()) {
            class_339 w = (class_339) c;
            if (String.valueOf(w.method_51254()).equals(tooltip)) {
                screen.method_25402(w.method_46426() + 11, w.method_46427() + 11, 0);
                return;
            }
        }
    }
}
