/*
 * Turns the parsed content document into a catalogue of creative tabs, sounds, blocks, items and
 * extra language strings, each keyed by its JSON id. fromJson walks each section in turn and
 * builds records into insertion-ordered maps. It then hands Map.copyOf snapshots to the record, so
 * the maps on a ContentSpec can't be changed, and their iteration order is not the JSON order.
 * Calls that pass an argument supply a fallback value, while calls with none read required values.
 * itemsOfKind filters the finished item map by kind.
 */
package media.kitchen.rules.spec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import media.kitchen.rules.json.JsonNode;

public record ContentSpec(String modId, String displayName, String version,
                          Map<String, Tab> tabs, Map<String, Sound> sounds,
                          Map<String, Block> blocks, Map<String, Item> items,
                          Map<String, String> langExtra) {

    public record Tab(String id, String display, String icon) {}
    public record Sound(String id, String file, String category, String subtitle) {}
    /**
     * Charging behaviour for a block: the two light values are the first and second entries of the
     * light_band array, and both volumes are narrowed from double to float.
     */
    public record Chargeable(String chargesTo, int lightMin, int lightMax, int chargeTicks,
                             int soundEvery, String sound, float volumeTick, float volumeDone) {}
    /**
     * lootItem and lootBonusRolls are set only when loot is an object; lootSelf is set only when
     * loot is the string "self".
     */
    public record Block(String id, String display, String copyOf, float hardness, float resistance,
                        String sound, int harvestLevel, String mapColor,
                        String lootItem, int lootBonusRolls, boolean lootSelf,
                        String tab, Chargeable chargeable) {}
    public record Item(String id, String kind, String display, String tab, String ref, String slot,
                       int stackSize, String chargedTexture) {}

    public static ContentSpec fromJson(JsonNode root) {
        Map<String, Tab> tabs = new LinkedHashMap<>();
        JsonNode t = root.get("tabs");
        for (String id : t.dataKeys()) {
            tabs.put(id, new Tab(id, t.get(id).get("display").asString(), t.get(id).get("icon").asString()));
        }
        Map<String, Sound> sounds = new LinkedHashMap<>();
        JsonNode s = root.get("sounds");
        for (String id : s.dataKeys()) {
            JsonNode n = s.get(id);
            sounds.put(id, new Sound(id, n.get("file").asString(), n.get("category").asString(),
                    n.get("subtitle").asString(null)));
        }
        Map<String, Block> blocks = new LinkedHashMap<>();
        JsonNode b = root.get("blocks");
        for (String id : b.dataKeys()) {
            JsonNode n = b.get(id);
            String lootItem = null;
            int bonus = 0;
            boolean self = false;
            JsonNode loot = n.get("loot");
            // A string loot counts as self-drop only when it equals "self"; any other string
            // leaves lootItem null, bonus 0 and self false. An object must carry item, and
            // bonus_rolls falls back to 0, so {"item":"x"} gives lootItem x with bonus 0.
            if (loot.isString()) {
                self = "self".equals(loot.asString());
            } else {
                lootItem = loot.get("item").asString();
                bonus = loot.get("bonus_rolls").asInt(0);
            }
            // Stays null for blocks that have no chargeable section.
            Chargeable ch = null;
            if (n.has("chargeable")) {
                JsonNode c = n.get("chargeable");
                ch = new Chargeable(c.get("charges_to").asString(),
                        c.get("light_band").get(0).asInt(), c.get("light_band").get(1).asInt(),
                        c.get("charge_ticks").asInt(), c.get("sound_every").asInt(),
                        c.get("sound").asString(),
                        (float) c.get("volume_tick").asDouble(), (float) c.get("volume_done").asDouble());
            }
            // hardness and resistance are read as doubles with a 0.0 fallback and cast to float;
            // copy_of, sound and map_color fall back to null, while display and tab are required.
            blocks.put(id, new Block(id, n.get("display").asString(), n.get("copy_of").asString(null),
                    (float) n.get("hardness").asDouble(0.0), (float) n.get("resistance").asDouble(0.0),
                    n.get("sound").asString(null), n.get("harvest_level").asInt(0),
                    n.get("map_color").asString(null), lootItem, bonus, self,
                    n.get("tab").asString(), ch));
        }
        Map<String, Item> items = new LinkedHashMap<>();
        JsonNode it = root.get("items");
        for (String id : it.dataKeys()) {
            JsonNode n = it.get(id);
            String kind = n.get("kind").asString();
            // The key holding each kind's reference; other kinds carry none.
            String refKey = switch (kind) {
                case "bending" -> "bending";
                case "quest" -> "quest";
                // Only two kinds read a key other than their own name: area_pick reads pick and
                // armor reads material.
                case "area_pick" -> "pick";
                case "armor" -> "material";
                case "spawn_egg" -> "mob";
                case "spawn_blade" -> "blade";
                case "gripper" -> "gripper";
                case "token" -> "token";
                default -> null;
            };
            // ref is read only when the kind has a key, so a kind outside the switch gets null
            // without touching the node; stack_size falls back to 64.
            items.put(id, new Item(id, kind, n.get("display").asString(), n.get("tab").asString(),
                    refKey == null ? null : n.get(refKey).asString(), n.get("slot").asString(null),
                    n.get("stack_size").asInt(64), n.get("model_charged_texture").asString(null)));
        }
        Map<String, String> lang = new LinkedHashMap<>();
        // lang_extra is optional; without it the language map stays empty.
        if (root.has("lang_extra")) {
            JsonNode l = root.get("lang_extra");
            for (String k : l.dataKeys()) lang.put(k, l.get(k).asString());
        }
        // Map.copyOf throws NullPointerException on null keys or values, so every lang_extra value
        // must read as non-null.
        return new ContentSpec(root.get("mod_id").asString(), root.get("display_name").asString(),
                root.get("version").asString(),
                Map.copyOf(tabs), Map.copyOf(sounds), Map.copyOf(blocks), Map.copyOf(items),
                Map.copyOf(lang));
    }

    /**
     * Scans every item on each call and compares kinds by exact, case-sensitive equality; the list
     * order follows the unspecified iteration order of the copied map.
     */
    public List<Item> itemsOfKind(String kind) {
        return items.values().stream().filter(i -> i.kind().equals(kind)).toList();
    }
}
