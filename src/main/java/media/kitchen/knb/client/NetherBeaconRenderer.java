/*
 * Draws a nether beacon's beam as a bottom-up stack of coloured segments taken from the block
 * entity, each drawn with the vanilla beam routine at a running height offset. The texture is
 * resolved once in the constructor from the nether spec, so a later spec change only affects
 * renderers created after it. The visibility test zeroes Y on both points, so only horizontal
 * distance to the camera counts against the 256 view distance.
 */
package media.kitchen.knb.client;

import java.util.List;

import media.kitchen.knb.KnbSpecHolder;
import media.kitchen.knb.block.NetherBeaconBlockEntity;
import media.kitchen.rules.knb.BeaconRules;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_822;
import net.minecraft.class_827;

/**
 * NetherBeaconRenderer.java — 下界信标的光束渲染器。
 *
 * <p>用原版信标的光束绘制方法逐段绘制光束，每段带自己的颜色。
 * 材质取自 {@code KnbSpecHolder.nether().beamTexture()}，为 null 时用原版信标光束材质。
 */
@Environment(EnvType.CLIENT)
public class NetherBeaconRenderer implements class_827<NetherBeaconBlockEntity> {

    /** 光束材质——来自 spec 的 beamTexture，兜底原版光束材质。 */
    private final class_2960 beamTexture;

    public NetherBeaconRenderer(class_5614.class_5615 ctx) {
        String texId = KnbSpecHolder.nether().beamTexture();
        beamTexture = texId != null
                ? class_2960.method_60654(texId)
                : class_822.field_4338;
    }

    @Override
    public void method_3569(NetherBeaconBlockEntity be, float partialTick,
                            class_4587 poses, class_4597 buffers, int packedLight, int packedOverlay) {
        // 光束滚动按世界游戏时间
        long gameTime = be.method_10997() == null ? 0L : be.method_10997().method_8510();
        List<BeaconRules.BeamSegment> segments = be.beamSegments();
        // y accumulates each segment's height, so heights 3 then 5 start the second segment at y=3
        // and a third at y=8.
        int y = 0;
        for (int i = 0; i < segments.size(); i++) {
            BeaconRules.BeamSegment seg = segments.get(i);
            // 最后一段一直延伸到 1024 高
            class_822.method_3545(poses, buffers, beamTexture, partialTick, 1.0f,
                    gameTime, y, i == segments.size() - 1 ? 1024 : seg.height(),
                    argb(seg.color()), 0.2f, 0.25f);
            y += seg.height();
        }
    }

    /**
     * Packs an RGB float triple, expected in 0..1, into opaque ARGB. For example, {1.0, 0.5, 0}
     * gives 0xFFFF8000, because 0.5*255 rounds to 128 (0x80); the & 0xFF keeps an out-of-range
     * value from spilling into the neighbouring channel.
     */
    static int argb(float[] rgb) {
        return 0xFF000000
                | (Math.round(rgb[0] * 255) & 0xFF) << 16
                | (Math.round(rgb[1] * 255) & 0xFF) << 8
                | (Math.round(rgb[2] * 255) & 0xFF);
    }

    @Override
    public boolean method_3563(NetherBeaconBlockEntity be) {
        return true;
    }

    @Override
    public int method_33893() {
        return 256; // 光束可视距离
    }

    @Override
    public boolean method_33892(NetherBeaconBlockEntity be, class_243 cameraPos) {
        return class_243.method_24953(be.method_11016())
                .method_18805(1.0D, 0.0D, 1.0D)
                .method_24802(cameraPos.method_18805(1.0D, 0.0D, 1.0D), this.method_33893());
    }
}
