/*
 * Builds the full rule set by reading each of the thirteen kpc JSON files from one SpecSource,
 * parsing it and passing it to the matching spec's fromJson.
 */
package media.kitchen.rules.spec;

import media.kitchen.rules.json.Json;

/** All kpc/ spec files, loaded together from one source. */
public record KpcSpec(ParkourSpec parkour, TokensSpec tokens, ArmorSpec armor, ToolsSpec tools,
                      BendingSpec bending, SummonsSpec summons, QuestsSpec quests,
                      EnchantmentsSpec enchantments, WorldgenSpec worldgen, ContentSpec content,
                      FireBowShooterSpec fireBowShooter, GravitySpec gravity, CreaturesSpec creatures) {

    /**
     * Java evaluates arguments left to right, so files are read in the order listed. No exception
     * is caught here, so the first failing read, parse or fromJson ends the load and no KpcSpec is
     * returned.
     */
    public static KpcSpec load(SpecSource src) {
        return new KpcSpec(
                ParkourSpec.fromJson(Json.parse(src.read("kpc/parkour.json"))),
                TokensSpec.fromJson(Json.parse(src.read("kpc/tokens.json"))),
                ArmorSpec.fromJson(Json.parse(src.read("kpc/armor.json"))),
                ToolsSpec.fromJson(Json.parse(src.read("kpc/tools.json"))),
                BendingSpec.fromJson(Json.parse(src.read("kpc/bending.json"))),
                SummonsSpec.fromJson(Json.parse(src.read("kpc/summons.json"))),
                QuestsSpec.fromJson(Json.parse(src.read("kpc/quests.json"))),
                EnchantmentsSpec.fromJson(Json.parse(src.read("kpc/enchantments.json"))),
                WorldgenSpec.fromJson(Json.parse(src.read("kpc/worldgen.json"))),
                ContentSpec.fromJson(Json.parse(src.read("kpc/content.json"))),
                FireBowShooterSpec.fromJson(Json.parse(src.read("kpc/firebow_shooter.json"))),
                GravitySpec.fromJson(Json.parse(src.read("kpc/gravity.json"))),
                CreaturesSpec.fromJson(Json.parse(src.read("kpc/creatures.json"))));
    }
}
