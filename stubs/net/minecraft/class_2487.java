// Stand-in for Minecraft 1.21.1: class_2487 (NbtCompound), typed values under string keys with
// the game's type ids (3 int, 8 string, 11 int array).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    private static int typeOf(Object v) {
        if (v instanceof Integer) return 3;
        if (v instanceof String) return 8;
        if (v instanceof int[]) return 11;
        return 0;
    }

    /**
     * Type 99, which the game accepts for any numeric tag, matches nothing here.
     */
    public boolean method_10573(String key, int type) {
        Object v = entries.get(key);
        return v != null && typeOf(v) == type;
    }

    public int method_10550(String key) {
        return entries.get(key) instanceof Integer i ? i : 0;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof String s ? s : "";
    }

    public void method_10569(String key, int value) { entries.put(key, value); }

    public void method_10582(String key, String value) { entries.put(key, value); }

    public void method_10551(String key) { entries.remove(key); }

    /** A UUID is stored as four ints, most significant first. */
    public void method_25927(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        entries.put(key, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public boolean method_25928(String key) {
        return entries.get(key) instanceof int[] a && a.length == 4;
    }

    /**
     * A missing or non-array value fails here with a null or cast exception; the game throws
     * IllegalArgumentException for a wrong type.
     */
    public UUID method_25926(String key) {
        int[] a = (int[]) entries.get(key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        entries.forEach((k, v) -> {
            if (b.length() > 1) b.append(',');
            b.append(k).append(':');
            if (v instanceof String s) b.append('"').append(s.replace("\"", "\\\"")).append('"');
            else if (v instanceof int[] a) b.append("[I;").append(a[0]).append(',').append(a[1]).append(',').append(a[2]).append(',').append(a[3]).append(']');
            else b.append(v);
        });
        return b.append('}').toString();
    }
}
