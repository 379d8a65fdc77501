// Stand-in for Minecraft 1.21.1: class_2624 (LockableContainerBlockEntity), its lock check only.
package net.minecraft;

public abstract class class_2624 {
    /** Opens with an empty lock, or with a main-hand item named like the key; otherwise tells
     *  the player the container is locked. */
    public static boolean method_17487(class_1657 player, class_1273 lock, class_2561 containerName) {
        if (player.method_7325() || lock.method_5472(player.method_6047())) return true;
        // No locked-container sound here, unlike the game.
        player.method_7353(class_2561.method_43469("container.isLocked", containerName), true);
        return false;
    }
}
