/*
 * Runs a simpler beacon that, on a tick with no effect yet, picks one from the villager spec's
 * pool and records the choice. After that, every tickPeriod ticks it applies the effect at
 * amplifier 0 to living entities whose type id is listed in the spec's targets. The effect is
 * saved under primary_effect, and the block's ACTIVE property is set once effects start. Sounds
 * reuse the nether spec's ambient and deactivate ids through NetherBeaconBlockEntity.playSound.
 */
package media.kitchen.knb.block;

import media.kitchen.knb.Knb;
import media.kitchen.knb.KnbSpecHolder;
import media.kitchen.rules.knb.BeaconRules;
import media.kitchen.rules.knb.BeaconSpec;

import net.minecraft.class_1275;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * Picks one random effect from the spec's pool once, then applies it to the spec's target
 * entities in range every {@code tickPeriod}.
 */
public class VillagerBeaconBlockEntity extends class_2586 implements class_1275 {

    /**
     * Null until a pick resolves; while it stays null, for example when the pool id is not
     * registered, serverTick picks again on every tick.
     */
    @Nullable
    private class_6880<class_1291> effect;

    /**
     * Custom name; while it is null, method_5477 falls back to the block.knb.villager_beacon
     * translation key.
     */
    @Nullable
    private class_2561 name;

    public VillagerBeaconBlockEntity(class_2338 pos, class_2680 state) {
        super(Knb.VILLAGER_BEACON_ENTITY, pos, state);
    }

    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state,
                                  VillagerBeaconBlockEntity beacon) {
        // The villager spec is read fresh on every tick.
        BeaconSpec.VillagerBeacon spec = KnbSpecHolder.get().villager();
        if (beacon.effect == null) {
            // villagerPoolPick turns a random double from method_43058 into an index into pool,
            // and byId then resolves that id, possibly to null.
            beacon.effect = byId(spec.pool().get(BeaconRules.villagerPoolPick(
                    spec, level.field_9229.method_43058())));
            // Called right after the pick so the new effect is flagged as changed.
            beacon.method_5431();
        }
        // Effects run only when the world time is a multiple of tickPeriod, and never while no
        // effect has resolved.
        if (level.method_8510() % spec.tickPeriod() != 0 || beacon.effect == null) {
            return;
        }
        // ACTIVE is written only while it is still false, so after the first effect cycle this
        // branch does nothing.
        if (!state.method_11654(VillagerBeaconBlock.ACTIVE)) {
            level.method_8652(pos, state.method_11657(VillagerBeaconBlock.ACTIVE, true), 3);
        }
        // Same shape as the nether box: range on every side, then extended along y by the world
        // height.
        class_238 box = new class_238(pos)
                .method_1014(spec.range())
                .method_1012(0.0, level.method_31605(), 0.0);
        // The filter compares each entity type's registry id as a string, such as
        // minecraft:villager, with the spec's targets list.
        for (class_1309 entity : level.method_8390(class_1309.class, box,
                candidate -> spec.targets().contains(
                        class_7923.field_41177.method_10221(candidate.method_5864()).toString()))) {
            // The amplifier is fixed at 0, and the duration comes from spec.durationTicks.
            entity.method_6092(new class_1293(beacon.effect, spec.durationTicks(), 0, true, true));
        }
        // Reuses the nether beacon's ambient sound.
        NetherBeaconBlockEntity.playSound(level, pos, KnbSpecHolder.nether().soundAmbient());
    }

    @Nullable
    private static class_6880<class_1291> byId(String id) {
        // Malformed ids and unregistered ids both give null.
        class_2960 location = class_2960.method_12829(id);
        return location == null ? null
                : class_7923.field_41174.method_55841(location).orElse(null);
    }

    /** The chosen effect's display name, or "?" before one is picked. */
    public class_2561 effectName() {
        return effect == null ? class_2561.method_43470("?") : effect.comp_349().method_5560();
    }

    @Override
    public void method_11012() {
        // On removal this plays the nether spec's deactivate sound, not a villager-specific one.
        NetherBeaconBlockEntity.playSound(field_11863, field_11867, KnbSpecHolder.nether().soundDeactivate());
        super.method_11012();
    }

    // ---- networking & persistence ----

    public class_2622 getUpdatePacket() {
        return class_2622.method_38585(this);
    }

    public class_2487 method_16887(class_7225.class_7874 registries) {
        return this.method_58692(registries);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // Stored ids are resolved without any pool check, so an effect later dropped from the pool
        // still loads.
        this.effect = tag.method_10573("primary_effect", 8) ? byId(tag.method_10558("primary_effect")) : null;
        this.name = tag.method_10573("CustomName", 8)
                ? method_59894(tag.method_10558("CustomName"), registries) : null;
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        // A null effect writes no key, so method_11014 reads it back as null and serverTick picks
        // again.
        if (effect != null) {
            effect.method_40230().ifPresent(key ->
                    tag.method_10582("primary_effect", key.method_29177().toString()));
        }
        if (name != null) {
            tag.method_10582("CustomName", class_2561.class_2562.method_10867(name, registries));
        }
    }

    // ---- naming ----

    public void setCustomName(@Nullable class_2561 name) {
        this.name = name;
    }

    @Nullable
    @Override
    public class_2561 method_5797() {
        return this.name;
    }

    @Override
    public class_2561 method_5477() {
        return this.name != null ? this.name : class_2561.method_43471("block.knb.villager_beacon");
    }

    @Override
    public class_2596 method_38235() {
        return getUpdatePacket();
    }
}
