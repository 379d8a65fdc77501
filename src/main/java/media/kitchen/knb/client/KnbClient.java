/*
 * Client-side setup that links the nether beacon menu type to its screen and the nether beacon
 * block entity type to its beam renderer, each through a constructor reference.
 */
package media.kitchen.knb.client;

import media.kitchen.knb.Knb;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3929;
import net.minecraft.class_5616;

/**
 * KnbClient.java — 客户端初始化：GUI 屏幕注册 + 方块实体渲染器注册。
 */
@Environment(EnvType.CLIENT)
public class KnbClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // GUI 屏幕
        class_3929.method_17542(Knb.NETHER_BEACON_MENU, NetherBeaconScreen::new);
        // 方块实体渲染器
        class_5616.method_32144(Knb.NETHER_BEACON_ENTITY, NetherBeaconRenderer::new);
    }
}
