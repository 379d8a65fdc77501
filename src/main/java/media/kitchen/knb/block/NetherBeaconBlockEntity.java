/*
 * Runs a beacon whose beam, power pyramid and effect choices are worked out by BeaconRules under
 * the nether spec from KnbSpecHolder, while this class gives it access to the world. Each tick
 * builds a ColumnView over the block column at the beacon's x and z, and beamTick updates the
 * shared BeamState. Every tickPeriod ticks, powerTick is asked for a Power, and when field_9236 is
 * false that Power drives effects, trident explosions and the ambient sound. The anonymous data
 * object exposes level, primary and secondary to NetherBeaconMenu and takes the menu's writes,
 * filtering picked effects through the spec. Owner, name, lock, level and powers round-trip
 * through method_11007 and method_11014 under fixed tag keys.
 */
package media.kitchen.knb.block;

import java.util.List;
import java.util.UUID;

import media.kitchen.knb.Knb;
import media.kitchen.knb.KnbSpecHolder;
import media.kitchen.knb.menu.NetherBeaconMenu;
import media.kitchen.rules.knb.BeaconRules;
import media.kitchen.rules.knb.BeaconSpec;

import net.minecraft.class_1273;
import net.minecraft.class_1275;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1301;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1685;
import net.minecraft.class_1703;
import net.minecraft.class_1704;
import net.minecraft.class_174;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2580;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2624;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3908;
import net.minecraft.class_3913;
import net.minecraft.class_3914;
import net.minecraft.class_4275;
import net.minecraft.class_5253;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_9323;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

/**
 * The nether beacon's block entity. Holds the {@link BeaconRules.BeamState}, the owner, a custom
 * name, the lock and the two selected powers (effect ids stored as strings).
 */
public class NetherBeaconBlockEntity extends class_2586 implements class_3908, class_1275 {

    /**
     * A new beacon starts at level 0. Its lastScannedY is only set once a world is attached, in
     * method_31662.
     */
    private final BeaconRules.BeamState beam = new BeaconRules.BeamState(0);

    /**
     * Set only through filterEffect, both on a menu write and on load, so it is null or a power
     * tier of the loaded spec; applyEffects applies it whenever it is non-null.
     */
    @Nullable
    private class_6880<class_1291> primary;

    /**
     * Filtered the same way; applyEffects skips it when it equals primary, so picking one power
     * twice gives a single effect.
     */
    @Nullable
    private class_6880<class_1291> secondary;

    /**
     * isOwner compares against this UUID, and BeaconRules.receives uses that result to decide who
     * gets each effect; while it is null no player counts as owner.
     */
    @Nullable
    private UUID owner;

    @Nullable
    private String ownerName;

    /**
     * Custom name; while it is null, method_5477 falls back to the translation key given by the
     * spec's containerTitle.
     */
    @Nullable
    private class_2561 name;

    /**
     * Starts as field_5817; createMenu checks the player against it before opening, and
     * method_57567 only writes it as a component when it differs from field_5817.
     */
    private class_1273 lockKey = class_1273.field_5817;

    /**
     * Links this entity to NetherBeaconMenu: reads and writes go straight to the live fields, and
     * effects travel as the ints from class_1704.method_53173 and method_53174.
     */
    private final class_3913 data = new class_3913() {
        @Override
        public int method_17390(int index) {
            // The indices the menu reads: beam level, primary, secondary. method_17389 gives
            // their count.
            return switch (index) {
                case NetherBeaconMenu.DATA_LEVEL -> beam.level;
                case NetherBeaconMenu.DATA_PRIMARY -> class_1704.method_53173(primary);
                case NetherBeaconMenu.DATA_SECONDARY -> class_1704.method_53173(secondary);
                // Unknown indices read as 0 rather than throwing.
                default -> 0;
            };
        }

        @Override
        public void method_17391(int index, int value) {
            switch (index) {
                // The value replaces beam.level as given.
                case NetherBeaconMenu.DATA_LEVEL -> beam.level = value;
                case NetherBeaconMenu.DATA_PRIMARY -> {
                    // The power-select sound marks the pick; suppressed while the beam is dark.
                    if (NetherBeaconBlockEntity.this.field_11863 != null
                            && !NetherBeaconBlockEntity.this.field_11863.field_9236
                            && !beam.segments.isEmpty()) {
                        // The sound plays before the value is decoded and filtered, so it follows
                        // any write that passes the checks above.
                        playSound(NetherBeaconBlockEntity.this.field_11863,
                                NetherBeaconBlockEntity.this.field_11867,
                                KnbSpecHolder.nether().soundPowerSelect());
                    }
                    // An id outside the spec's tiers clears primary to null instead of keeping the
                    // previous power.
                    primary = filterEffect(class_1704.method_53174(value));
                }
                // Secondary picks get the same filtering but no sound.
                case NetherBeaconMenu.DATA_SECONDARY -> secondary = filterEffect(class_1704.method_53174(value));
                default -> { }
            }
        }

        @Override
        public int method_17389() {
            return NetherBeaconMenu.DATA_COUNT;
        }
    };

    public NetherBeaconBlockEntity(class_2338 pos, class_2680 state) {
        super(Knb.NETHER_BEACON_ENTITY, pos, state);
    }

    @Override
    public void method_31662(class_1937 level) {
        // Runs when a world is attached; the marker set below depends on that world's
        // method_31607, e.g. a minimum of -64 leaves lastScannedY at -65.
        super.method_31662(level);
        // Segment building scans down to the world's minimum.
        beam.lastScannedY = level.method_31607() - 1;
    }

    /** Drops an effect that isn't a registered power tier of the loaded spec. */
    @Nullable
    private static class_6880<class_1291> filterEffect(@Nullable class_6880<class_1291> effect) {
        // A tierOf result of 0 or more counts as a known tier; anything lower maps the effect to
        // null, so a power dropped from the spec disappears on load or on pick.
        return effect != null && BeaconRules.tierOf(KnbSpecHolder.nether(), NetherBeaconMenu.key(effect)) >= 0
                ? effect : null;
    }

    public List<BeaconRules.BeamSegment> beamSegments() {
        return beam.visibleSegments();
    }

    /**
     * Stores the player's UUID and display name, then calls method_5431 after both fields change.
     */
    public void setOwner(class_1657 player) {
        this.owner = player.method_5667();
        this.ownerName = player.method_5477().getString();
        method_5431();
    }

    public boolean isOwner(class_1657 player) {
        // A beacon with no owner treats every player as a non-owner.
        return owner != null && owner.equals(player.method_5667());
    }

    // ---- ticking ----

    /** One tick of the beacon; all dials come from the spec. */
    public static void tick(class_1937 level, class_2338 pos, class_2680 state,
                            NetherBeaconBlockEntity beacon) {
        // The spec is fetched on every tick, so a replaced spec takes effect without rebuilding
        // the entity.
        BeaconSpec.NetherBeacon spec = KnbSpecHolder.nether();
        int x = pos.method_10263();
        int z = pos.method_10260();
        // topY is the heightmap top of this column and bottomY the world minimum; together they
        // bound the range beamTick may scan.
        int topY = level.method_8624(class_2902.class_2903.field_13202, x, z);
        int bottomY = level.method_31607();
        // BeaconRules asks about blocks by height alone; x and z stay fixed to the beacon's
        // column.
        BeaconRules.ColumnView column = new BeaconRules.ColumnView() {
            @Override
            public float[] beamColor(int y) {
                class_2680 blockState = level.method_8320(new class_2338(x, y, z));
                // A class_4275 block supplies its color through rgb; any other block returns null
                // and adds no color.
                return blockState.method_26204() instanceof class_4275 colored
                        ? rgb(colored.method_10622().method_7787()) : null;
            }

            @Override
            public boolean blocksBeam(int y) {
                class_2338 checkPos = new class_2338(x, y, z);
                class_2680 blockState = level.method_8320(checkPos);
                // Fully opaque blocks stop the beam, except bedrock.
                return blockState.method_26193(level, checkPos) >= 15
                        && !blockState.method_27852(class_2246.field_9987);
            }
        };
        // beamTick updates beacon.beam in place and returns the state changes and sounds due this
        // tick; its last argument is true only when field_9236 is false.
        BeaconRules.BeamEvents events = BeaconRules.beamTick(
                spec, beacon.beam, column, pos.method_10264(), topY, bottomY, !level.field_9236);

        // Power runs only when the world time is a multiple of tickPeriod, e.g. a period of 80
        // fires at times 0, 80 and 160, while the beam update above runs every tick.
        if (level.method_8510() % spec.tickPeriod() == 0) {
            // Resolves the spec's pyramid block id through the block registry, so the lambda below
            // tests each offset against that block.
            class_2248 pyramid = class_7923.field_41175.method_10223(
                    class_2960.method_60654(spec.pyramidBlock()));
            // powerTick probes blocks at offsets from the beacon through the lambda and takes both
            // power keys; a null result skips every effect this cycle.
            BeaconRules.Power power = BeaconRules.powerTick(spec, beacon.beam,
                    (dx, dy, dz) -> level.method_8320(pos.method_10069(dx, dy, dz)).method_27852(pyramid),
                    pos.method_10264(), bottomY,
                    key(beacon.primary), key(beacon.secondary));
            // Effects, explosions and the ambient sound happen only when field_9236 is false,
            // though powerTick itself runs either way.
            if (power != null && !level.field_9236) {
                beacon.applyEffects(level, pos, power);
                if (power.tridentPower() > 0) {
                    tridentExplosions(level, pos, spec, power.tridentPower());
                }
                if (power.ambientSound()) {
                    playSound(level, pos, spec.soundAmbient());
                }
            }
        }

        if (events.setActive()) {
            // Written without checking the current ACTIVE value, unlike the setInactive branch
            // below.
            level.method_8652(pos, state.method_11657(NetherBeaconBlock.ACTIVE, true), 3);
            // Award the beacon-construction criterion to nearby players.
            for (class_3222 serverPlayer : level.method_18467(class_3222.class,
                    new class_238(x, pos.method_10264(), z, x, pos.method_10264() - 4, z).method_1009(10, 5, 10))) {
                // Players are searched in a box from the beacon's y down 4, grown 10 sideways and
                // 5 vertically; for a beacon at x=0, y=64 that covers x -10..10 and y 55..69, and
                // each player is credited with the current beam.level.
                class_174.field_1189.method_8812(serverPlayer, beacon.beam.level);
            }
        } else if (events.setInactive() && state.method_11654(NetherBeaconBlock.ACTIVE)) {
            // Writes only while ACTIVE is still true, which avoids a block update that would
            // change nothing.
            level.method_8652(pos, state.method_11657(NetherBeaconBlock.ACTIVE, false), 3);
        }
        // The sound flags are separate from the state flags, so beamTick can request a sound on a
        // tick with no state change.
        if (events.playActivate()) {
            playSound(level, pos, spec.soundActivate());
        }
        if (events.playDeactivate()) {
            playSound(level, pos, spec.soundDeactivate());
        }
    }

    private void applyEffects(class_1937 level, class_2338 pos, BeaconRules.Power power) {
        // The box is the beacon block grown by range on every side, then extended along y by the
        // world height from method_31605.
        class_238 box = new class_238(pos)
                .method_1014(power.range())
                .method_1012(0.0, level.method_31605(), 0.0);
        List<class_1309> targets = level.method_8390(class_1309.class, box, class_1301.field_6155);
        // primary goes first; applyEffect returns at once when it is null.
        applyEffect(targets, primary, power);
        // An equal secondary would only reapply the same effect, so it is skipped rather than
        // stacked.
        if (secondary != null && !secondary.equals(primary)) {
            applyEffect(targets, secondary, power);
        }
    }

    private void applyEffect(List<class_1309> targets, @Nullable class_6880<class_1291> effect,
                             BeaconRules.Power power) {
        if (effect == null) {
            return;
        }
        // BeaconRules.receives decides each target from two inputs: whether the effect is
        // beneficial and whether the entity is this beacon's owner.
        boolean beneficial = effect.comp_349().method_5573();
        for (class_1309 entity : targets) {
            boolean isOwner = entity instanceof class_1657 player && isOwner(player);
            if (BeaconRules.receives(beneficial, isOwner)) {
                // Each target gets a new class_1293 built from the power's duration and amplifier,
                // with both flags set to true.
                entity.method_6092(new class_1293(effect, power.duration(), power.amplifier(),
                        true, true));
            }
        }
    }

    /** Detonates tridents inside the beacon's column. */
    private static void tridentExplosions(class_1937 level, class_2338 pos, BeaconSpec.NetherBeacon spec,
                                          int power) {
        // Built like the effect box, but its half-width comes from spec.tridentColumnHalfwidth
        // instead of the power's range.
        class_238 column = new class_238(pos)
                .method_1014(spec.tridentColumnHalfwidth())
                .method_1012(0.0, level.method_31605(), 0.0);
        for (class_1685 trident : level.method_18467(class_1685.class, column)) {
            // Only tridents whose field_6017 is exactly zero detonate, with the strength taken
            // from powerTick's tridentPower; method_31472 follows so the same trident is not found
            // again on a later cycle.
            if (trident.field_6017 == 0.0F) {
                level.method_8437(trident, trident.method_23317(), trident.method_23318(),
                        trident.method_23321(), power, class_1937.class_7867.field_40889);
                trident.method_31472();
            }
        }
    }

    // ---- shared helpers ----

    /** Splits an ARGB color into normalized RGB components. */
    static float[] rgb(int argb) {
        // Alpha is ignored; for example 0xFF8040 gives 255/255, 128/255 and 64/255, about 1.0,
        // 0.502 and 0.251.
        return new float[]{class_5253.class_5254.method_27765(argb) / 255f,
                class_5253.class_5254.method_27766(argb) / 255f,
                class_5253.class_5254.method_27767(argb) / 255f};
    }

    /** Plays a spec-named sound at the beacon; unknown ids are ignored. */
    static void playSound(class_1937 level, class_2338 pos, String soundId) {
        class_3414 sound = class_7923.field_41172.method_10223(class_2960.method_60654(soundId));
        if (sound != null) {
            // Plays through class_2580.method_10938, the same call used for class_2580's own
            // sounds.
            class_2580.method_10938(level, pos, sound);
        }
    }

    @Nullable
    static String key(@Nullable class_6880<class_1291> effect) {
        // A null effect maps to null, so powerTick sees that power as absent; otherwise the menu's
        // string key is used.
        return effect == null ? null : NetherBeaconMenu.key(effect);
    }

    @Override
    public void method_11012() {
        // The deactivate sound plays on removal, before the super call.
        playSound(field_11863, field_11867, KnbSpecHolder.nether().soundDeactivate());
        super.method_11012();
    }

    // ---- networking & persistence ----

    public class_2622 getUpdatePacket() {
        // method_38235 returns this same packet, built from this entity.
        return class_2622.method_38585(this);
    }

    public class_2487 method_16887(class_7225.class_7874 registries) {
        // Returns the tag from method_58692 for the given registries.
        return this.method_58692(registries);
    }

    @Nullable
    private static class_6880<class_1291> loadEffect(class_2487 tag, String key) {
        // Tag type 8 is the string type, so a missing or non-string entry loads as null.
        if (!tag.method_10573(key, 8)) {
            return null;
        }
        // A malformed id or an unregistered one both give null, and a found effect still has to
        // pass filterEffect.
        class_2960 location = class_2960.method_12829(tag.method_10558(key));
        return location == null ? null : filterEffect(
                class_7923.field_41174.method_55841(location).orElse(null));
    }

    private static void storeEffect(class_2487 tag, String key, @Nullable class_6880<class_1291> effect) {
        if (effect != null) {
            // Only effects that have a registry key are written; a null effect leaves no entry,
            // which loadEffect reads back as null.
            effect.method_40230().ifPresent(k ->
                    tag.method_10582(key, k.method_29177().toString()));
        }
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        this.primary = loadEffect(tag, "primary_effect");
        this.secondary = loadEffect(tag, "secondary_effect");
        // An absent Levels entry reads as 0.
        this.beam.level = tag.method_10550("Levels");
        // kOwner and kOwnerName are read independently, so either may be present without the
        // other.
        this.owner = tag.method_25928("kOwner") ? tag.method_25926("kOwner") : null;
        this.ownerName = tag.method_10573("kOwnerName", 8) ? tag.method_10558("kOwnerName") : null;
        this.name = tag.method_10573("CustomName", 8)
                ? method_59894(tag.method_10558("CustomName"), registries) : null;
        this.lockKey = class_1273.method_5473(tag);
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        // These keys must match the ones read in method_11014: primary_effect, secondary_effect,
        // Levels, kOwner, kOwnerName and CustomName.
        storeEffect(tag, "primary_effect", primary);
        storeEffect(tag, "secondary_effect", secondary);
        tag.method_10569("Levels", this.beam.level);
        if (owner != null) {
            tag.method_25927("kOwner", owner);
        }
        if (ownerName != null) {
            tag.method_10582("kOwnerName", ownerName);
        }
        if (name != null) {
            tag.method_10582("CustomName", class_2561.class_2562.method_10867(name, registries));
        }
        lockKey.method_5474(tag);
    }

    @Override
    protected void method_57568(class_2586.class_9473 input) {
        super.method_57568(input);
        // Component values replace name and lock; a missing lock component resets lockKey to
        // field_5817.
        this.name = input.method_58694(class_9334.field_49631);
        this.lockKey = input.method_58695(class_9334.field_49625, class_1273.field_5817);
    }

    @Override
    protected void method_57567(class_9323.class_9324 builder) {
        super.method_57567(builder);
        builder.method_57840(class_9334.field_49631, this.name);
        if (!this.lockKey.equals(class_1273.field_5817)) {
            builder.method_57840(class_9334.field_49625, this.lockKey);
        }
    }

    @Override
    public void method_57569(class_2487 tag) {
        // Drops CustomName and Lock from the given tag, since method_57567 already carries both as
        // components.
        tag.method_10551("CustomName");
        tag.method_10551("Lock");
    }

    // ---- container ----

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
        // A custom name wins over the spec's title, which is a translation key.
        return this.name != null ? this.name : class_2561.method_43471(KnbSpecHolder.nether().containerTitle());
    }

    @Override
    public class_2561 method_5476() {
        return this.method_5477();
    }

    @Nullable
    @Override
    public class_1703 createMenu(int id, class_1661 inventory, class_1657 player) {
        // The menu opens only when method_17487 passes for this player, lock and display name;
        // otherwise null is returned. The menu is handed data, so its reads and writes reach this
        // entity's fields.
        return class_2624.method_17487(player, this.lockKey, this.method_5476())
                ? new NetherBeaconMenu(id, inventory, this.data, class_3914.method_17392(this.field_11863, this.field_11867))
                : null;
    }

    @Override
    public class_2596 method_38235() {
        return getUpdatePacket();
    }
}
