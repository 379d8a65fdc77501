/*
 * Wraps one parsed JSON value together with a dotted path such as ambient.to_celsius.scale, so
 * that every type or shape error names where in the file it happened. Navigating with get never
 * fails on a missing key; it returns a node wrapping null. The error surfaces only when a required
 * accessor is called, while the dflt overloads turn that null into a fallback. Children are built
 * fresh on each call around the parent's own element.
 */
package media.kitchen.rules.json;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A value anywhere in a JSON tree, remembering its own path so errors read as spec locations. */
public final class JsonNode {
  /**
   * The accessors recognise Map, List, Double, String and Boolean; any other value fails every
   * as-method.
   */
  private final Object v;
  private final String path;

  JsonNode(Object v, String path) { this.v = v; this.path = path; }

  public String path() { return path; }
  public boolean isNull() { return v == null; }
  public boolean isObject() { return v instanceof Map; }
  public boolean isArray() { return v instanceof List; }
  public boolean isNumber() { return v instanceof Double; }
  public boolean isString() { return v instanceof String; }
  public boolean isBoolean() { return v instanceof Boolean; }
  /**
   * Returns false, rather than throwing, on non-objects, and true for a key present with a JSON
   * null.
   */
  public boolean has(String key) { return v instanceof Map && ((Map<?, ?>) v).containsKey(key); }

  public JsonNode get(String key) {
    if (!(v instanceof Map))
      throw new IllegalArgumentException(path + " is not an object (wanted key '" + key + "')");
    // A missing key and an explicit null both give a null node carrying the extended path.
    return new JsonNode(((Map<?, ?>) v).get(key), path + "." + key);
  }

  public JsonNode get(int index) {
    if (!(v instanceof List))
      throw new IllegalArgumentException(path + " is not an array");
    List<?> l = (List<?>) v;
    if (index < 0 || index >= l.size())
      throw new IllegalArgumentException(path + "[" + index + "] out of range (" + l.size() + ")");
    return new JsonNode(l.get(index), path + "[" + index + "]");
  }

  @SuppressWarnings("unchecked")
  public Set<String> keys() {
    if (!(v instanceof Map)) throw new IllegalArgumentException(path + " is not an object");
    Map<String, Object> m = (Map<String, Object>) v;
    // Read-only view; iteration order is whatever the underlying map keeps.
    return Collections.unmodifiableSet(m.keySet());
  }

  /** Data keys — object keys that don't start with `_` or `$` (metadata). */
  public List<String> dataKeys() {
    List<String> out = new ArrayList<>();
    // For example, _placeholder and $schema are skipped, while order among the kept keys follows
    // keys().
    for (String k : keys()) if (!k.startsWith("_") && !k.startsWith("$")) out.add(k);
    return out;
  }

  public List<JsonNode> list() {
    if (!(v instanceof List)) throw new IllegalArgumentException(path + " is not an array");
    List<?> l = (List<?>) v;
    List<JsonNode> out = new ArrayList<>(l.size());
    for (int i = 0; i < l.size(); i++) out.add(new JsonNode(l.get(i), path + "[" + i + "]"));
    return out;
  }

  public int size() {
    if (v instanceof List) return ((List<?>) v).size();
    if (v instanceof Map) return ((Map<?, ?>) v).size();
    throw new IllegalArgumentException(path + " has no size");
  }

  public double asDouble() {
    if (!(v instanceof Double)) throw new IllegalArgumentException(path + " is not a number");
    return (Double) v;
  }

  /**
   * Only a null value takes the default. A present value of the wrong type, such as the string
   * "0.4", still throws.
   */
  public double asDouble(double dflt) { return v == null ? dflt : asDouble(); }

  public int asInt() {
    double d = asDouble();
    // A whole-valued double like 3.0 passes and gives 3, but 2.5 throws. Values beyond int range
    // pass this check and are clamped by the cast.
    if (d != Math.rint(d)) throw new IllegalArgumentException(path + " is not an integer: " + d);
    return (int) d;
  }

  public int asInt(int dflt) { return v == null ? dflt : asInt(); }

  public long asLong() {
    double d = asDouble();
    if (d != Math.rint(d)) throw new IllegalArgumentException(path + " is not an integer: " + d);
    return (long) d;
  }

  public boolean asBoolean() {
    if (!(v instanceof Boolean)) throw new IllegalArgumentException(path + " is not a boolean");
    return (Boolean) v;
  }

  public boolean asBoolean(boolean dflt) { return v == null ? dflt : asBoolean(); }

  public String asString() {
    if (!(v instanceof String)) throw new IllegalArgumentException(path + " is not a string");
    return (String) v;
  }

  public String asString(String dflt) { return v == null ? dflt : asString(); }

  public List<String> asStringList() {
    List<String> out = new ArrayList<>();
    // Any non-string element throws with its own indexed path, such as effects[1].
    for (JsonNode n : list()) out.add(n.asString());
    return out;
  }

  public Object raw() { return v; }

  @Override public String toString() { return path + "=" + v; }
}
