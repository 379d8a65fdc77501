// Stand-in for Minecraft 1.21.1: class_7923 (Registries). Its bootstrap registers the game's own
// content that the mod, its spec and its runs name: status effects, beacon sounds, entity types,
// blocks and items.
package net.minecraft;

public final class class_7923 {
    private class_7923() {}

    public static final class_2378<class_3414> field_41172 = new class_2370<>();
    public static final class_2378<class_1291> field_41174 = new class_2370<>();
    public static final class_7922<class_2248> field_41175 = new class_2348<>("minecraft:air");
    public static final class_7922<class_1299<?>> field_41177 = new class_2348<>("minecraft:pig");
    public static final class_7922<class_1792> field_41178 = new class_2348<>("minecraft:air");
    public static final class_2378<class_2591<?>> field_41181 = new class_2370<>();
    public static final class_2378<class_3917<?>> field_41187 = new class_2370<>();

    static {
        // Registers just these ten effects, where the game's registry holds every vanilla effect.
        effect("speed", class_4081.field_18271, 3402751);
        effect("slowness", class_4081.field_18272, 9154528);
        effect("haste", class_4081.field_18271, 14270531);
        effect("mining_fatigue", class_4081.field_18272, 4866583);
        effect("strength", class_4081.field_18271, 16762624);
        effect("jump_boost", class_4081.field_18271, 16646020);
        effect("regeneration", class_4081.field_18271, 13458603);
        effect("resistance", class_4081.field_18271, 9520880);
        effect("weakness", class_4081.field_18272, 4738376);
        effect("wither", class_4081.field_18272, 7561558);
        for (String s : new String[]{"activate", "ambient", "deactivate", "power_select"}) {
            class_2960 id = class_2960.method_60654("block.beacon." + s);
            class_2378.method_10230(field_41172, id, class_3414.method_47908(id));
        }
        // Only these three entity types are registered, where the game's registry holds every
        // entity type.
        class_2378.method_10226(field_41177, "player", new class_1299<>("entity.minecraft.player"));
        class_2378.method_10226(field_41177, "villager", new class_1299<>("entity.minecraft.villager"));
        class_2378.method_10226(field_41177, "trident", new class_1299<>("entity.minecraft.trident"));
        // Blocks and items register themselves as their holders load.
        Object blocks = class_2246.field_10124;
        Object items = class_1802.field_8162;
    }

    private static void effect(String path, class_4081 category, int color) {
        class_2378.method_10226(field_41174, path, new class_1291(category, color));
    }
}
