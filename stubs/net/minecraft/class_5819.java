// Stand-in for Minecraft 1.21.1: class_5819 (Random), seeded.
package net.minecraft;

public interface class_5819 {
    double method_43058();

    long method_43055();

    static class_5819 method_43049(long seed) {
        java.util.Random r = new java.util.Random(seed);
        return new class_5819() {
            @Override public double method_43058() { return r.nextDouble(); }

            @Override public long method_43055() { return r.nextLong(); }
        };
    }
}
