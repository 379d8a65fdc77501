/*
 * Defines the villager beacon block: the same ACTIVE state and model drawing as the nether beacon,
 * a VillagerBeaconBlockEntity driven through serverTick, a use action that shows the player the
 * entity's effectName, and placing that copies the item's name component into the entity. It has
 * no owner and opens no menu.
 */
package media.kitchen.knb.block;

import com.mojang.serialization.MapCodec;

import media.kitchen.knb.Knb;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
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
import net.minecraft.class_5558;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

/**
 * The villager beacon block; its block entity ticks on the server only.
 */
public class VillagerBeaconBlock extends class_2237 {

    public static final MapCodec<VillagerBeaconBlock> CODEC = method_54094(VillagerBeaconBlock::new);
    public static final class_2746 ACTIVE = class_2746.method_11825("active");

    public VillagerBeaconBlock(class_2251 settings) {
        super(settings);
        // ACTIVE starts false, and method_9515 adds it so that this default state can carry it.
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

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new VillagerBeaconBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // A client world gets no ticker, so serverTick runs only on the server, and method_31618
        // checks the type against VILLAGER_BEACON_ENTITY first.
        return world.field_9236 ? null : method_31618(type, Knb.VILLAGER_BEACON_ENTITY, VillagerBeaconBlockEntity::serverTick);
    }

    /** Shows the player the effect this beacon picked. */
    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!world.field_9236 && world.method_8321(pos) instanceof VillagerBeaconBlockEntity beacon) {
            // Only the server side calls method_7353, with the name and true; the return value
            // below depends on field_9236 alone.
            player.method_7353(beacon.effectName(), true);
        }
        return class_1269.method_29236(world.field_9236);
    }

    /** A beacon placed from a named item takes the item's name. */
    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
        // The name component is read from the stack whether or not it is set and handed to
        // setCustomName as is; any placer, player or not, goes through here.
        if (world.method_8321(pos) instanceof VillagerBeaconBlockEntity beacon) {
            beacon.setCustomName(stack.method_57824(class_9334.field_49631));
        }
    }
}
