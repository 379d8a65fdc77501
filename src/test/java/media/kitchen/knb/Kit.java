/*
 * Test fixture for the mod. The static initializer starts the mod once per JVM by building the
 * first main and client entrypoints listed in fabric.mod.json. Each instance builds a server world
 * with a netherite pyramid of the requested level and a nether beacon placed at P by its owner.
 * Helpers look up blocks and effects, place items, spawn entities, tick to a time, open, pay into
 * and pick through the menu, and open the client screen tied to the server menu, so tests drive
 * the mod as a player would.
 */
package media.kitchen.knb;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.util.Optional;
import media.kitchen.knb.block.NetherBeaconBlockEntity;
import media.kitchen.knb.client.NetherBeaconScreen;
import media.kitchen.knb.menu.NetherBeaconMenu;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.*;

/** The mod started once per JVM as the loader would, and a fresh world with a nether beacon at P
 *  over a pyramid, placed by its owner. */
final class Kit {
  static final class_2338 P = new class_2338(0, 64, 0);

  static {
    // A reflection failure becomes an AssertionError, which fails Kit's class initialization so no
    // test runs with the mod half started.
    try {
      JsonObject e = JsonParser.parseReader(new InputStreamReader(Kit.class.getResourceAsStream("/fabric.mod.json")))
          .getAsJsonObject().getAsJsonObject("entrypoints");
      ((ModInitializer) make(e, "main")).onInitialize();
      ((ClientModInitializer) make(e, "client")).onInitializeClient();
    } catch (ReflectiveOperationException x) {
      throw new AssertionError(x);
    }
  }

  /**
   * Only the first class listed for the side is built, through its no-argument constructor.
   */
  private static Object make(JsonObject e, String side) throws ReflectiveOperationException {
    return Class.forName(e.getAsJsonArray(side).get(0).getAsString()).getDeclaredConstructor().newInstance();
  }

  /** Starts the mod if it hasn't been yet. */
  static void start() {}

  /**
   * w must come before owner: instance fields initialise in declaration order, and owner's spawn
   * adds to w.
   */
  final class_1937 w = new class_1937(false, 42L, -64, 384);
  final class_3222 owner = spawn(new class_3222(w, "Owner"), 1.5, 64, 1.5);
  final NetherBeaconBlockEntity be;

  /**
   * Uses a plain beacon stack; level 0 builds no pyramid, because the loop body never runs.
   */
  Kit(int level) { this(level, stack(Knb.NETHER_BEACON)); }

  Kit(int level, class_1799 beacon) {
    // Layer j sits at P's y minus j and covers x and z from -j to j, so level 4 puts 9 + 25 + 49 +
    // 81 = 164 blocks under P.
    for (int j = 1; j <= level; j++)
      for (int x = -j; x <= j; x++)
        for (int z = -j; z <= j; z++) w.method_8501(P.method_10069(x, -j, z), block("netherite_block").method_9564());
    place(P, beacon);
    // The cast relies on place having created a NetherBeaconBlockEntity at P.
    be = (NetherBeaconBlockEntity) w.method_8321(P);
  }

  static class_1799 stack(class_1935 item) { return new class_1799(item); }

  static class_1799 named(String name) {
    class_1799 s = stack(class_1802.field_8695);
    s.method_57379(class_9334.field_49631, class_2561.method_43470(name));
    return s;
  }

  static class_2248 block(String id) { return class_7923.field_41175.method_10223(class_2960.method_60654(id)); }

  static class_6880<class_1291> fx(String id) {
    // An id with no registered effect throws NoSuchElementException from orElseThrow.
    return class_7923.field_41174.method_55841(class_2960.method_60654(id)).orElseThrow();
  }

  /**
   * A null id gives an empty Optional, which is how pick passes no effect for a side.
   */
  static Optional<class_6880<class_1291>> opt(String id) { return Optional.ofNullable(id).map(Kit::fx); }

  void place(class_2338 pos, class_1799 item) { ((class_1747) item.method_7909()).place(w, owner, pos, item); }

  void set(int dy, String id) { w.method_8501(P.method_10086(dy), block(id).method_9564()); }

  <T extends class_1297> T spawn(T e, double x, double y, double z) {
    e.method_5814(x, y, z);
    w.method_8649(e);
    return e;
  }

  /**
   * Ticks while method_8510 is below time, so a time already reached runs no tick.
   */
  void tickTo(long time) { while (w.method_8510() < time) w.tick(); }

  NetherBeaconMenu open(class_1657 p) {
    // Goes through the block state's use, then reads back whatever p has open in field_7512 and
    // casts it.
    w.method_8320(P).use(w, p, P);
    return (NetherBeaconMenu) p.field_7512;
  }

  /**
   * Puts a new field_8695 stack straight into menu slot 0 without taking it from any inventory.
   */
  static void pay(NetherBeaconMenu m) { m.method_7611(0).method_53512(stack(class_1802.field_8695)); }

  /** The owner pays with gold and picks, through the menu. */
  void pick(String primary, String secondary) {
    NetherBeaconMenu m = open(owner);
    pay(m);
    // The pick is made on the server menu directly, bypassing SetEffectsPayload and its receiver.
    m.updateEffects(opt(primary), opt(secondary));
    owner.method_7346();
  }

  /** Opens p's menu and its client screen; a listener carries the server menu's changes over. */
  NetherBeaconScreen screen(class_3222 p) {
    // open runs first, so the server menu and its field_7763 exist before the client menu is built
    // from them.
    NetherBeaconMenu server = open(p);
    class_310 c = class_310.method_1551();
    c.method_1507(null);
    // Each call gives the client a new client world, built with true, around p, replacing what an
    // earlier call set.
    c.field_1724 = new class_746(new class_1937(true, 1L, -64, 384), p);
    class_3929.method_17541(Knb.NETHER_BEACON_MENU, c, server.field_7763, be.method_5476());
    NetherBeaconScreen s = (NetherBeaconScreen) c.field_1755;
    class_1703 cm = s.method_17577();
    // Slot changes go to the client slot with the same index and properties to the same id, from
    // the moment the screen exists.
    server.method_7596(new class_1712() {
      public void method_7635(class_1703 h, int i, class_1799 st) { cm.method_7611(i).method_53512(st.method_7972()); }

      public void method_7633(class_1703 h, int i, int v) { cm.method_7606(i, v); }
    });
    // One tick before returning, so callers see the screen after its first update.
    s.method_25393();
    return s;
  }

  /** Each widget as its tooltip, then + active, - inactive or " hidden". */
  static String buttons(class_437 s) {
    // Each entry starts with a space, and substring(1) strips the first one, leaving single spaces
    // between entries; that call needs at least one entry.
    StringBuilder b = new StringBuilder();
    for (class_364 c : s.method_25396()) {
      class_339 w = (class_339) c;
      b.append(' ').append(w.method_51254()).append(w.field_22764 ? w.field_22763 ? "+" : "-" : " hidden");
    }
    return b.substring(1);
  }

  static void click(class_437 s, String tooltip) {
    // Doesn't stop at the first match, so every widget with that tooltip is clicked, each at 11
    // past its method_46426 and method_46427.
    for (class_364 c : s.method_25396())
      if (String.valueOf(((class_339) c).method_51254()).equals(tooltip))
        s.method_25402(((class_339) c).method_46426() + 11, ((class_339) c).method_46427() + 11, 0);
  }
}
