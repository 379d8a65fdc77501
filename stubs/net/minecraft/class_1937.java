// Stand-in for Minecraft 1.21.1: class_1937 (World). Block states by position (air elsewhere),
// block entities and their tickers, entities, time, and records of what the game would play,
// explode or save.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import org.jetbrains.annotations.Nullable;

public class class_1937 implements class_1922 {
    public final boolean field_9236;
    public final class_5819 field_9229;
    private final int bottomY;
    private final int height;
    private long time;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    final List<class_1297> entities = new ArrayList<>();
    private final class_5455 registryManager = new class_5455() {};
    /** Stand-in records of the sounds played, the explosions made and the blocks marked dirty. */
    public final List<String> sounds = new ArrayList<>();
    public final List<class_1927> explosions = new ArrayList<>();
    public final List<class_2338> dirty = new ArrayList<>();

    public class_1937(boolean isClient, long seed, int bottomY, int height) {
        this.field_9236 = isClient;
        this.field_9229 = class_5819.method_43049(seed);
        this.bottomY = bottomY;
        this.height = height;
    }

    public int method_31607() { return bottomY; }

    public int method_31605() { return height; }

    public long method_8510() { return time; }

    public class_5455 method_30349() { return registryManager; }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    @Nullable
    @Override
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    /** One above the highest non-air block of the column, or the bottom. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        int top = bottomY;
        for (class_2338 p : blocks.keySet()) {
            if (p.method_10263() == x && p.method_10260() == z) top = Math.max(top, p.method_10264() + 1);
        }
        return top;
    }

    /** Stores the state; a block that provides a block entity gets a new one unless the block
     *  stays the same, and a replaced one is marked removed. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (state.method_27852(class_2246.field_10124)) blocks.remove(pos); else blocks.put(pos, state);
        class_2586 be = blockEntities.get(pos);
        if (be != null && old.method_26204() == state.method_26204()) {
            be.method_31664(state);
            return true;
        }
        if (be != null) {
            blockEntities.remove(pos);
            be.method_11012();
        }
        if (state.method_26204() instanceof class_2343 provider) {
            class_2586 created = provider.method_10123(pos, state);
            if (created != null) {
                created.method_31662(this);
                blockEntities.put(pos, created);
            }
        }
        return true;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    public void method_8524(class_2338 pos) { dirty.add(pos); }

    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        return true;
    }

    /** Entities of the class whose position lies in the box and that pass the predicate. */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities) {
            if (!e.method_31481() && type.isInstance(e)
                    && box.method_1008(e.method_23317(), e.method_23318(), e.method_23321())
                    && predicate.test(type.cast(e))) {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        return method_8390(type, box, class_1301.field_6155::test);
    }

    public class_1927 method_8437(@Nullable class_1297 entity, double x, double y, double z, float power,
                                  class_7867 sourceType) {
        class_1927 explosion = new class_1927(entity, x, y, z, power);
        explosions.add(explosion);
        return explosion;
    }

    /** Stand-in for the game loop: one tick runs each block entity's ticker, then time moves on. */
    public void tick() {
        for (class_2586 be : new ArrayList<>(blockEntities.values())) {
            if (be.method_11015()) continue;
            class_2680 state = method_8320(be.method_11016());
            if (state.method_26204() instanceof class_2343 provider) {
                tickOne(provider.method_31645(this, state, be.method_11017()), be, state);
            }
        }
        time++;
    }

    @SuppressWarnings("unchecked")
    private <T extends class_2586> void tickOne(@Nullable class_5558<T> ticker, class_2586 be, class_2680 state) {
        if (ticker != null) ticker.tick(this, be.method_11016(), state, (T) be);
    }

    public enum class_7867 {
        field_40889
    }
}
