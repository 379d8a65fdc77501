// Stand-in for Minecraft 1.21.1: class_3929 (HandledScreens): the screen for each menu type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    private class_3929() {}

    public static <M extends class_1703, U extends class_437 & class_3936<M>> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        if (PROVIDERS.put(type, provider) != null) throw new IllegalStateException("Duplicate registration for " + type);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends class_1703> class_3930<T, ?> method_17540(class_3917<T> type) {
        return (class_3930<T, ?>) PROVIDERS.get(type);
    }

    /** Creates the menu on this side, then its screen, and shows it. */
    public static <T extends class_1703> void method_17541(class_3917<T> type, class_310 client, int id, class_2561 title) {
        class_3930<T, ?> provider = method_17540(type);
        // A type with no registered screen is skipped silently; the game logs a warning.
        if (provider != null) provider.method_17543(title, type, client, id);
    }

    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437 & class_3936<T>> {
        default void method_17543(class_2561 title, class_3917<T> type, class_310 client, int id) {
            U screen = create(type.method_17434(id, client.field_1724.method_31548()), client.field_1724.method_31548(), title);
            client.field_1724.field_7512 = screen.method_17577();
            client.method_1507(screen);
        }

        U create(T handler, class_1661 playerInventory, class_2561 title);
    }
}
