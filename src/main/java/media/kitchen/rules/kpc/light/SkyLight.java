package media.kitchen.rules.kpc.light;

/** Anti-Eclipse Lantern's sky-light value. */
public final class SkyLight {
    private SkyLight() {}

    /**
     * The effective light for one tick: the sun's contribution, eased
     * toward the nearer horizon angle and clamped to 0-15, plus half the
     * block light.
     *
     * @param skyLight        the sky light level
     * @param skyDarken       the sky-darkening amount subtracted from it
     * @param sunAngleRadians the celestial angle in radians
     * @param blockLight      the block light level
     */
    public static int value(int skyLight, int skyDarken, float sunAngleRadians, int blockLight) {
        float a = sunAngleRadians;
        // Below π the angle eases toward 0, otherwise toward 2π. cos takes the same value at both
        // targets.
        float target = a < (float) Math.PI ? 0.0f : (float) (Math.PI * 2);
        // This moves 20% of the way to the target: an angle of 1.0 becomes 0.8.
        a = a + (target - a) * 0.2f;
        int sun = Math.round((skyLight - skyDarken) * (float) Math.cos(a));
        // Only the sun part is clamped. Block light is halved with integer division and added
        // afterwards, so 15 + 15/2 gives 22.
        sun = Math.max(0, Math.min(15, sun));

        return sun + blockLight / 2;
    }
}
