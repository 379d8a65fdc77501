package media.kitchen.rules.kpc.bending;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import media.kitchen.rules.core.Offset;
import media.kitchen.rules.core.Vec3;

/**
 * Deterministic block-offset shapes: the same input always yields the same offsets in the same order.
 */
public final class Shapes {

    private Shapes() {}

    /**
     * Integer products here can overflow only for radii far beyond any block range.
     */
    private static double lengthSq(int x, int y, int z) { return x * x + y * y + z * z; }

    /**
     * Offsets within {@code radius + 0.5} of the origin; when not {@code filled}, only the outer shell.
     * Each positive-octant point, visited in ascending {@code (x, y, z)} order, is mirrored into all 8
     * sign combinations; duplicates are dropped, first occurrence wins.
     */
    public static List<Offset> sphere(double radius, boolean filled) {
        LinkedHashSet<Offset> out = new LinkedHashSet<>();
        // The half-block padding makes a radius of 1 include the six face neighbours, since their
        // squared distance 1 is within 2.25.
        double r = radius + 0.5;
        double r2 = r * r;
        // Points strictly inside (r - 1) are interior; in shell mode they are dropped outright.
        double r1 = (r - 1.0) * (r - 1.0);
        // Scanning to ceil(r) covers every integer coordinate within r on each axis.
        int rc = (int) Math.ceil(r);
        for (int x = 0; x <= rc; x++) {
            for (int y = 0; y <= rc; y++) {
                for (int z = 0; z <= rc; z++) {
                    double d = lengthSq(x, y, z);
                    if (d > r2) continue;
                    if (!filled) {
                        boolean inSmaller = d < r1;
                        boolean innerX = lengthSq(x + 1, y, z) <= r2;
                        boolean innerY = lengthSq(x, y + 1, z) <= r2;
                        boolean innerZ = lengthSq(x, y, z + 1) <= r2;
                        // A point is kept in shell mode if it lies in the last unit of radius and
                        // at least one outward neighbour leaves the sphere.
                        if (inSmaller || (innerX && innerY && innerZ)) continue;
                    }
                    // Mirroring zero coordinates produces repeats, such as (0,0,0) eight times;
                    // the LinkedHashSet keeps one while preserving first-seen order.
                    out.add(new Offset(x, y, z));
                    out.add(new Offset(-x, y, z));
                    out.add(new Offset(x, -y, z));
                    out.add(new Offset(x, y, -z));
                    out.add(new Offset(-x, -y, z));
                    out.add(new Offset(x, -y, -z));
                    out.add(new Offset(-x, y, -z));
                    out.add(new Offset(-x, -y, -z));
                }
            }
        }
        return new ArrayList<>(out);
    }

    /**
     * A filled {@link #sphere} of radius {@code thickness} about each step along the unit {@code look}
     * ray (centre {@code floor(look * i)} for i = 1..steps), nearest step first; duplicates dropped.
     */
    public static List<Offset> path(Vec3 look, int thickness, int steps) {
        LinkedHashSet<Offset> out = new LinkedHashSet<>();
        Vec3 n = look.normalize();
        for (int i = 1; i <= steps; i++) {
            // floor, unlike the truncation in aimOffset, rounds negative components down, so a
            // step of -0.3 lands on -1.
            Offset centre = new Offset((int) Math.floor(n.x() * i), (int) Math.floor(n.y() * i), (int) Math.floor(n.z() * i));
            // Each step's sphere is added after the previous one, so overlapping offsets keep the
            // position of the nearer step.
            for (Offset o : sphere(thickness, true)) out.add(new Offset(centre.dx() + o.dx(), centre.dy() + o.dy(), centre.dz() + o.dz()));
        }
        return new ArrayList<>(out);
    }
}
