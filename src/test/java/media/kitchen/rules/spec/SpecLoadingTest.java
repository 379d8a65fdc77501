/*
 * Checks that the JSON spec files load into typed specs and that a directory source loads specs
 * equal to the classpath ones. It also checks that JSON reads, spec loading and id lookups fail
 * with messages naming the JSON path or the unknown id. It also pins the seeded Lcg stream: equal
 * seeds repeat, a copied state resumes and values stay in [0,1).
 */
package media.kitchen.rules.spec;

import static media.kitchen.rules.Specs.KPC;
import static media.kitchen.rules.Specs.SRC;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;
import media.kitchen.rules.core.Lcg;
import media.kitchen.rules.json.Json;
import media.kitchen.rules.json.JsonNode;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpecLoadingTest {
  /**
   * The kpc file names the directory test copies; deleting creatures afterwards forces a read
   * failure.
   */
  static final List<String> FILES = List.of("parkour", "tokens", "armor", "tools", "bending", "summons", "quests",
      "enchantments", "worldgen", "content", "firebow_shooter", "gravity", "creatures");

  static void fails(String inMessage, Runnable r) {
    // Passes for any RuntimeException whose message contains the fragment; the message also serves
    // as the assertion's failure text.
    var e = assertThrows(RuntimeException.class, r::run);
    assertTrue(e.getMessage().contains(inMessage), e.getMessage());
  }

  @Test void shippedContentPointsAtEntriesThatExist() {
    ContentSpec c = KPC.content();
    // Each item kind selects the lookup that must accept its ref, and those lookups throw on
    // unknown ids, so finishing the loop shows each ref resolves. A kind without a case fails with
    // that kind as the message.
    for (ContentSpec.Item i : c.items().values()) {
      switch (i.kind()) {
        case "gripper" -> KPC.parkour().gripper(i.ref());
        case "armor" -> KPC.armor().material(i.ref()).defense(i.slot());
        case "area_pick" -> KPC.tools().tier(KPC.tools().areaPick(i.ref()).tier());
        case "token" -> KPC.tokens().type(i.ref());
        case "spawn_blade" -> KPC.summons().blade(i.ref());
        // The quest result minus the mod id and one separator character must be an item key.
        case "quest" -> assertTrue(c.items().containsKey(
            KPC.quests().chain(i.ref()).result().substring(c.modId().length() + 1)));
        default -> fail(i.kind());
      }
    }
    assertEquals(3, c.itemsOfKind("gripper").size());
    // The first worldgen ore's block must drop itself.
    assertTrue(c.blocks().get(KPC.worldgen().ores().get(0).id()).lootSelf());
  }

  @Test void typedReadsNameTheJsonPath() {
    JsonNode r = Json.parse("{\"a\":[1,{\"b\":\"x\"}],\"n\":1.5,\"_meta\":0,\"$s\":1,\"k\":true}");
    // The keys _meta and $s are left out of dataKeys.
    assertEquals(List.of("a", "n", "k"), r.dataKeys());
    fails(".a[1].b is not a number", () -> r.get("a").get(1).get("b").asInt());
    fails(".missing is not a string", () -> r.get("missing").asString());
    fails(".n is not an integer: 1.5", () -> r.get("n").asInt());
    fails(".a is not an object (wanted key 'b')", () -> r.get("a").get("b"));
    fails(".a[2] out of range (2)", () -> r.get("a").get(2));
    fails(".a[0] is not a string", () -> r.get("a").asStringList());
    // A default does not hide a present non-number, but a missing key with a default returns 7.
    fails(".k is not a number", () -> r.get("k").asDouble(3.0));
    assertEquals(7, r.get("missing").asInt(7));
    // Bad input covers plain text, truncated object and array, a missing colon, the empty string,
    // an unquoted key and two top-level values.
    for (String bad : List.of("not json", "{\"a\":", "[1,2", "{\"a\" 1}", "", "{a:1}", "1 2"))
      fails("not JSON", () -> Json.parse(bad));
  }

  @Test void specErrorsNameTheJsonPathAndUnknownIdsThrow() {
    // Wraps the classpath source so only kpc/parkour.json goes through the edit, letting each case
    // corrupt one field and check the path in the error.
    Function<Function<String, String>, SpecSource> editParkour =
        edit -> rel -> rel.equals("kpc/parkour.json") ? edit.apply(SRC.read(rel)) : SRC.read(rel);
    fails(".shared.aqua.air_refill_period is not a number",
        () -> KpcSpec.load(editParkour.apply(t -> t.replace("\"air_refill_period\"", "\"x\""))));
    fails(".grippers.aqua_gripper.uses is not a number",
        () -> KpcSpec.load(editParkour.apply(t -> t.replace("\"uses\":1", "\"uses\":\"one\""))));
    // Cutting the list to one element makes index 1 out of range.
    fails(".behaviors.taydon.light_band[1] out of range", () -> ArmorSpec.fromJson(
        Json.parse(SRC.read("kpc/armor.json").replace("[12,15]", "[12]"))));
    // A classpath prefix with no files makes the error name the full missing resource path.
    fails("spec resource missing: none/kpc/parkour.json",
        () -> KpcSpec.load(SpecSource.ofClasspath(getClass().getClassLoader(), "none")));
    fails("unknown gripper x", () -> KPC.parkour().gripper("x"));
    fails("unknown token type x", () -> KPC.tokens().type("x"));
    fails("unknown armor material x", () -> KPC.armor().material("x"));
    fails("unknown armor behavior x", () -> KPC.armor().behavior("x"));
    fails("slot hand", () -> KPC.armor().material("taydon").defense("hand"));
    fails("unknown tier x", () -> KPC.tools().tier("x"));
    fails("unknown area pick x", () -> KPC.tools().areaPick("x"));
    fails("unknown blade x", () -> KPC.summons().blade("x"));
    fails("unknown quest chain x", () -> KPC.quests().chain("x"));
    fails("unknown enchantment x", () -> KPC.enchantments().enchantment("x"));
  }

  @Test void directorySourceReadsTheSameSpecs(@TempDir Path dir) throws Exception {
    Files.createDirectories(dir.resolve("kpc"));
    // Writing every file into a temp directory must load a spec equal to KPC; deleting one file
    // then fails the load.
    for (String f : FILES) Files.writeString(dir.resolve("kpc/" + f + ".json"), SRC.read("kpc/" + f + ".json"));
    SpecSource src = SpecSource.ofDirectory(dir);
    assertEquals(KPC, KpcSpec.load(src));
    Files.delete(dir.resolve("kpc/creatures.json"));
    fails("cannot read spec kpc/creatures.json", () -> KpcSpec.load(src));
  }

  @Test void seededLcgStreamRepeatsAndResumes() {
    Lcg a = new Lcg(42), b = new Lcg(42);
    double first = a.nextDouble();
    assertEquals(first, b.nextDouble());
    // An Lcg built from another's state() continues the same sequence for 100 draws.
    Lcg resumed = new Lcg(a.state());
    for (int i = 0; i < 100; i++) {
      double x = a.nextDouble();
      assertEquals(x, resumed.nextDouble());
      assertTrue(x >= 0 && x < 1);
    }
    assertNotEquals(first, new Lcg(43).nextDouble());
  }
}
