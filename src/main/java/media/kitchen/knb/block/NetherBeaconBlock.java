/*
 * Defines the nether beacon block: a state with one boolean ACTIVE property, drawing from its
 * model, a beam colour read from the spec, and a NetherBeaconBlockEntity ticked on both sides.
 * Using it on the server hands the block entity to the player as a menu provider, and placing it
 * records the placing player as owner.
 */
package media.kitchen.knb.block;

import com.mojang.serialization.MapCodec;

import media.kitchen.knb.Knb;
import media.kitchen.knb.KnbSpecHolder;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3965;
import net.minecraft.class_4275;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

/**
 * The nether beacon block. It colours its own beam in the spec's beam colour, so the beam scan,
 * which starts at this block, has a first segment.
 */
public class NetherBeaconBlock extends class_2237 implements class_4275 {

    /**
     * The codec rebuilds the block from its settings through this constructor.
     */
    public static final MapCodec<NetherBeaconBlock> CODEC = method_54094(NetherBeaconBlock::new);
    public static final class_2746 ACTIVE = class_2746.method_11825("active");

    public NetherBeaconBlock(class_2251 settings) {
        super(settings);
        // ACTIVE starts false in the default state; method_9515 must add the property, or this
        // state could not carry it.
        method_9590(field_10647.method_11664().method_11657(ACTIVE, false));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(ACTIVE);
    }

    /** Drawn from its block model, as the game's beacon is. */
    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_1767 method_10622() {
        // Read through KnbSpecHolder on each call, with field_7952 passed as the second argument
        // to method_7793.
        return class_1767.method_7793(KnbSpecHolder.nether().beamColor(), class_1767.field_7952);
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new NetherBeaconBlockEntity(pos, state);
    }

    /** Ticks on both sides; the tick itself checks field_9236 before effects and sounds. */
    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // method_31618 compares type with NETHER_BEACON_ENTITY before it wires in
        // NetherBeaconBlockEntity::tick.
        return method_31618(type, Knb.NETHER_BEACON_ENTITY, NetherBeaconBlockEntity::tick);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Nothing opens on the client side, or when the entity at pos is missing or of another
        // type; the beacon itself goes in as the provider, and its createMenu builds the menu.
        if (!world.field_9236 && world.method_8321(pos) instanceof NetherBeaconBlockEntity beacon) {
            player.method_17355(beacon);
        }
        // The result depends on field_9236 alone, whether or not a menu was opened.
        return class_1269.method_29236(world.field_9236);
    }

    /** The player who places the beacon owns it. */
    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
        // A placer that isn't a class_1657, or no placer at all, leaves the owner unset.
        if (placer instanceof class_1657 player && world.method_8321(pos) instanceof NetherBeaconBlockEntity beacon) {
            beacon.setOwner(player);
        }
    }
}
