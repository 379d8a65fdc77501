// Stand-in for Minecraft 1.21.1: class_4597 (VertexConsumerProvider). Nothing is rasterised: it
// records each beam piece it is asked to draw.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4597 {
    /** Stand-in record: the beam pieces drawn, in order. */
    public final List<BeamPiece> beams = new ArrayList<>();

    public record BeamPiece(class_2960 texture, int yOffset, int height, int color) {}
}
