package media.kitchen.rules.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Parses spec text into a tree of Map, List, Double, String, Boolean and null. */
public final class Json {
  private Json() {}

  /** The root node, with path "". Text that is not JSON throws IllegalArgumentException. */
  public static JsonNode parse(String text) {
    // A strict reader: unquoted keys, empty text and trailing text are refused.
    try (JsonReader r = new JsonReader(new StringReader(text))) {
      JsonElement root = new Gson().getAdapter(JsonElement.class).read(r);
      // Without this check, "1 2" would parse as 1.
      if (r.peek() != JsonToken.END_DOCUMENT) throw new IOException("trailing text after the value");
      return new JsonNode(plain(root), "");
    } catch (IOException | RuntimeException e) {
      // Runtime errors from Gson are caught too, so every malformed text surfaces as
      // IllegalArgumentException.
      throw new IllegalArgumentException("not JSON: " + e.getMessage(), e);
    }
  }

  private static Object plain(JsonElement e) {
    // JSON null becomes Java null, so maps and lists can hold null.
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
    // Every number becomes a Double: 3 reads back as 3.0, and integers beyond 2^53 lose precision.
    if (p.isNumber()) return p.getAsDouble();
    return p.getAsString();
  }
}
