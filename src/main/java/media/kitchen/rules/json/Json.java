package media.kitchen.rules.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Parses spec text into a tree of Map, List, Double, String, Boolean and null. */
public final class Json {
  private Json() {}

  /** The root node, with path "". Text that is not JSON throws IllegalArgumentException. */
  public static JsonNode parse(String text) {
    try {
      return new JsonNode(plain(JsonParser.parseString(text)), "");
    } catch (JsonParseException e) {
      throw new IllegalArgumentException("not JSON: " + e.getMessage(), e);
    }
  }

  private static Object plain(JsonElement e) {
    if (e.isJsonNull()) return null;
    if (e.isJsonObject()) {
      // Key order is kept.
      Map<String, Object> m = new LinkedHashMap<>();
      e.getAsJsonObject().entrySet().forEach(en -> m.put(en.getKey(), plain(en.getValue())));
      return m;
    }
    if (e.isJsonArray()) {
      List<Object> l = new ArrayList<>();
      e.getAsJsonArray().forEach(x -> l.add(plain(x)));
      return l;
    }
    var p = e.getAsJsonPrimitive();
    if (p.isBoolean()) return p.getAsBoolean();
    if (p.isNumber()) return p.getAsDouble();
    return p.getAsString();
  }
}
