// Stand-in for Minecraft 1.21.1: class_2561 (Text). No language files: a translatable text reads
// as its key.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public interface class_2561 {
    String getString();

    static class_5250 method_43470(String literal) { return new class_5250(literal, null); }

    static class_5250 method_43471(String key) { return new class_5250(null, key); }

    static class_5250 method_43469(String key, Object... args) {
        class_5250 t = new class_5250(null, key);
        t.args = args;
        return t;
    }

    static class_5250 method_43473() { return method_43470(""); }

    /** Text as JSON, the form the game saves names in. */
    final class class_2562 {
        private class_2562() {}

        public static String method_10867(class_2561 text, class_7225.class_7874 registries) {
            return toJson((class_5250) text).toString();
        }

        public static class_5250 method_10877(String json, class_7225.class_7874 registries) {
            return fromJson(JsonParser.parseString(json));
        }

        private static JsonObject toJson(class_5250 t) {
            JsonObject o = new JsonObject();
            // Translation arguments and styles are not written here, unlike the game's serializer,
            // which keeps arguments under "with", so a round trip loses them.
            if (t.key != null) o.addProperty("translate", t.key); else o.addProperty("text", t.literal);
            if (!t.siblings.isEmpty()) {
                JsonArray extra = new JsonArray();
                t.siblings.forEach(s -> extra.add(toJson((class_5250) s)));
                o.add("extra", extra);
            }
            return o;
        }

        private static class_5250 fromJson(JsonElement e) {
            if (e.isJsonPrimitive()) return method_43470(e.getAsString());
            JsonObject o = e.getAsJsonObject();
            class_5250 t = o.has("translate") ? method_43471(o.get("translate").getAsString())
                    : method_43470(o.get("text").getAsString());
            if (o.has("extra")) o.getAsJsonArray("extra").forEach(x -> t.method_10852(fromJson(x)));
            return t;
        }
    }
}
