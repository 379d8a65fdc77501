// Stand-in for Minecraft 1.21.1: class_2006 (ConstructBeaconCriterion): records each (player, level).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2006 {
    public final List<String> triggered = new ArrayList<>();

    public void method_8812(class_3222 player, int level) {
        triggered.add(player.method_5477().getString() + " level " + level);
    }
}
