// Stand-in for Minecraft 1.21.1: class_2580 (BeaconBlockEntity), its sound helper only.
package net.minecraft;

public class class_2580 {
    /** Plays the sound at the block; the world records it. */
    public static void method_10938(class_1937 world, class_2338 pos, class_3414 sound) {
        world.sounds.add(sound.method_14833() + " at " + pos);
    }
}
