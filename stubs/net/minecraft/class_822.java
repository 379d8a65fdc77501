// Stand-in for Minecraft 1.21.1: class_822 (BeaconBlockEntityRenderer), its beam texture and
// beam drawing.
package net.minecraft;

public class class_822 {
    public static final class_2960 field_4338 = class_2960.method_60654("textures/entity/beacon_beam.png");

    /** Records the piece (texture, y offset, height, colour) in the provider. */
    public static void method_3545(class_4587 matrices, class_4597 vertexConsumers, class_2960 texture, float tickDelta,
            float heightScale, long worldTime, int yOffset, int maxY, int color, float innerRadius, float outerRadius) {
        vertexConsumers.beams.add(new class_4597.BeamPiece(texture, yOffset, maxY, color));
    }
}
