/*
 * Registers the mod's content when the loader calls onInitialize. Each beacon goes into the block,
 * item and block entity type registries under one knb id, the menu type shares the nether beacon's
 * id, and the guardian effect is built from the beacon spec. The block, block entity type and menu
 * type objects are created as static fields when the class loads, so other classes can refer to
 * them before registration. The last step wires the pick payload to whatever NetherBeaconMenu the
 * sending player has open.
 */
package media.kitchen.knb;

import media.kitchen.knb.block.NetherBeaconBlock;
import media.kitchen.knb.block.NetherBeaconBlockEntity;
import media.kitchen.knb.block.VillagerBeaconBlock;
import media.kitchen.knb.block.VillagerBeaconBlockEntity;
import media.kitchen.knb.effect.GuardianEffect;
import media.kitchen.knb.menu.NetherBeaconMenu;
import media.kitchen.knb.net.SetEffectsPayload;
import media.kitchen.rules.knb.BeaconSpec;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_4970;
import net.minecraft.class_7701;
import net.minecraft.class_7923;

/**
 * The mod's main entrypoint: registers both beacons, their items and block entity types, the
 * nether beacon's menu type, the guardian effect and the effect-pick payload.
 */
public class Knb implements ModInitializer {

    public static final String MOD_ID = "knb";

    /**
     * The lambda returns 15 for every state, whether ACTIVE is true or false; both beacons are
     * built with the same settings.
     */
    public static final class_2248 NETHER_BEACON = new NetherBeaconBlock(
            class_4970.class_2251.method_9637().method_9632(3.0F).method_9631(state -> 15).method_22488());
    public static final class_2248 VILLAGER_BEACON = new VillagerBeaconBlock(
            class_4970.class_2251.method_9637().method_9632(3.0F).method_9631(state -> 15).method_22488());

    /**
     * Built from the constructor reference and the one block it belongs to; registration happens
     * later, in onInitialize.
     */
    public static final class_2591<NetherBeaconBlockEntity> NETHER_BEACON_ENTITY =
            class_2591.class_2592.method_20528(NetherBeaconBlockEntity::new, NETHER_BEACON).method_11034(null);
    public static final class_2591<VillagerBeaconBlockEntity> VILLAGER_BEACON_ENTITY =
            class_2591.class_2592.method_20528(VillagerBeaconBlockEntity::new, VILLAGER_BEACON).method_11034(null);

    // The client-side factory; the server opens the menu through the block entity's createMenu.
    public static final class_3917<NetherBeaconMenu> NETHER_BEACON_MENU =
            new class_3917<>(NetherBeaconMenu::new, class_7701.field_40182);

    /**
     * Every registration except the guardian's goes through this, so those ids are knb:path, such
     * as knb:nether_beacon.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        register("nether_beacon", NETHER_BEACON, NETHER_BEACON_ENTITY);
        register("villager_beacon", VILLAGER_BEACON, VILLAGER_BEACON_ENTITY);
        class_2378.method_10230(class_7923.field_41187, id("nether_beacon"), NETHER_BEACON_MENU);

        // KnbSpecHolder.get loads the spec on first use. The guardian is registered under the
        // spec's id string as given, not through id().
        BeaconSpec.Guardian guardian = KnbSpecHolder.get().guardian();
        class_2378.method_10230(class_7923.field_41174, class_2960.method_60654(guardian.id()),
                GuardianEffect.create(guardian));

        // The payload type and its codec are registered before a receiver is attached for that
        // type.
        PayloadTypeRegistry.playC2S().register(SetEffectsPayload.TYPE, SetEffectsPayload.CODEC);
        // The pick goes to the menu the player has open; without one it is dropped.
        ServerPlayNetworking.registerGlobalReceiver(SetEffectsPayload.TYPE, (payload, context) -> {
            if (context.player().field_7512 instanceof NetherBeaconMenu menu) {
                // Both picks are passed on as the payload carries them, so the menu decides what
                // an empty Optional means.
                menu.updateEffects(payload.primary(), payload.secondary());
            }
        });
    }

    /**
     * The item is a class_1747 for the same block, so block, item and block entity type all share
     * one id.
     */
    private static void register(String path, class_2248 block, class_2591<?> type) {
        class_2378.method_10230(class_7923.field_41175, id(path), block);
        class_2378.method_10230(class_7923.field_41178, id(path), new class_1747(block, new class_1792.class_1793()));
        class_2378.method_10230(class_7923.field_41181, id(path), type);
    }
}
