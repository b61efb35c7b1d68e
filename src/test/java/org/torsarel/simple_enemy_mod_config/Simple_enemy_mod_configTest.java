/*
 * Exercises the mod through the working directory: each test starts with the config and pack files
 * deleted, writes TOML text, constructs the mod and posts Loading or Reloading on the shared mod
 * bus, then compares the generated JSON files exactly. Other tests call the static parsing and
 * JSON helpers directly, with no files involved.
 */
package org.torsarel.simple_enemy_mod_config;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.torsarel.simple_enemy_mod_config.data.LoadoutData;

class Simple_enemy_mod_configTest {
    static final Path CONFIG = Path.of("config", "SimpleEnemyMod.toml");
    static final Path PACK = Path.of("generated_pack", "data", "simpleenemymod", "unit_loadouts");
    static final ModConfig MOD_CONFIG = new ModConfig(Simple_enemy_mod_config.MODID);
    static final List<String> FACTIONS = List.of("ru", "us", "pmc");

    /**
     * Runs before each test so files left by an earlier test cannot satisfy an assertion; us is
     * deleted too, because one test asserts that it stays absent.
     */
    @BeforeEach
    void clean() throws IOException {
        Files.deleteIfExists(CONFIG);
        for (String faction : FACTIONS)
            Files.deleteIfExists(packFile(faction));
    }

    /**
     * Writes all three keys in order, with us always empty; ru and pmc go inside the brackets as
     * given, so callers pass already quoted TOML strings, and "" gives an empty array.
     */
    static void writeConfig(String ru, String pmc) throws IOException {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "ru_loadouts = [" + ru + "]\nus_loadouts = []\npmc_loadouts = [" + pmc + "]\n");
    }

    static Path packFile(String faction) {
        // For example, ru gives
        // generated_pack/data/simpleenemymod/unit_loadouts/ru_units/loadouts.json.
        return PACK.resolve(faction + "_units/loadouts.json");
    }

    static String pack(String faction) throws IOException {
        return Files.readString(packFile(faction));
    }

    @Test
    void startWritesTheThreeCommentedEmptyListsInOrder() throws IOException {
        new Simple_enemy_mod_config();

        List<String> lines = Files.readAllLines(CONFIG);
        assertEquals(6, lines.size());
        for (int i = 0; i < 3; i++) {
            assertTrue(lines.get(2 * i).startsWith("#" + FACTIONS.get(i) + " units loadouts, structure: [\"loadout_name, gunID"));
            assertEquals(FACTIONS.get(i) + "_loadouts = []", lines.get(2 * i + 1));
        }
    }

    @Test
    void loadRegistersEachNonEmptyFaction() throws IOException {
        // Spaces around parts are trimmed (" ak74 " becomes ak74) and a fifth part becomes
        // scope_id; us has no entries, so no us file may appear.
        writeConfig("\"assault, ak74 , 30,auto\", \"sniper, svd, 10, semi, pso\"", "\"cqb, mp5, 30, burst\"");
        new Simple_enemy_mod_config();

        FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Loading(MOD_CONFIG));
        assertEquals("{\"loadouts\":{\"assault\":{\"gun_id\":\"ak74\",\"ammo_count\":30,\"fire_mode\":\"auto\"},"
                + "\"sniper\":{\"gun_id\":\"svd\",\"ammo_count\":10,\"fire_mode\":\"semi\",\"scope_id\":\"pso\"}}}", pack("ru"));
        assertEquals("{\"loadouts\":{\"cqb\":{\"gun_id\":\"mp5\",\"ammo_count\":30,\"fire_mode\":\"burst\"}}}", pack("pmc"));
        assertFalse(Files.exists(packFile("us")));
    }

    @Test
    void reloadRegistersTheEditedEntries() throws IOException {
        writeConfig("\"assault, ak74, 30, auto\"", "");
        new Simple_enemy_mod_config();

        // The file is rewritten after construction, so the pack must reflect the config as read
        // when Reloading is posted, not at start.
        writeConfig("\"assault, ak12, 45, semi\"", "\"cqb, mp5, 30, burst\"");
        FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Reloading(MOD_CONFIG));
        assertEquals("{\"loadouts\":{\"assault\":{\"gun_id\":\"ak12\",\"ammo_count\":45,\"fire_mode\":\"semi\"}}}", pack("ru"));

        // A malformed ru entry leaves ru's earlier file and still registers the other factions.
        String ru = pack("ru");
        writeConfig("\"assault, ak12, many, semi\"", "\"cqb, mp7, 40, auto\"");
        FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Reloading(MOD_CONFIG));
        assertEquals(ru, pack("ru"));
        assertEquals("{\"loadouts\":{\"cqb\":{\"gun_id\":\"mp7\",\"ammo_count\":40,\"fire_mode\":\"auto\"}}}", pack("pmc"));
    }

    @Test
    void parsingKeepsOptionalPartsInPlaceAndIgnoresExtraFields() {
        // The blank fifth part leaves scopeID empty while muzzle and grip keep the sixth and
        // seventh positions; the eighth part is dropped.
        LoadoutData data = Config.parseLoadoutString("a , gun ,7, auto, , muzzle, grip, extra");
        assertEquals(List.of("a", "gun", 7, "auto"), List.of(data.name, data.gunID, data.ammoCount, data.fireMode));
        assertEquals(Optional.empty(), data.scopeID);
        assertEquals(Optional.of("muzzle"), data.muzzleID);
        assertEquals(Optional.of("grip"), data.gripID);

        // Trailing commas give empty parts, and each becomes an empty optional.
        LoadoutData trailing = Config.parseLoadoutString("a,gun,7,auto,,");
        assertEquals(List.of(Optional.empty(), Optional.empty(), Optional.empty()),
                List.of(trailing.scopeID, trailing.muzzleID, trailing.gripID));
    }

    @Test
    void malformedEntriesThrow() {
        // assertThrows also accepts subclasses, and NumberFormatException extends
        // IllegalArgumentException, so the first check passes with either; the second needs a
        // non-numeric ammo count to fail as a number.
        assertThrows(IllegalArgumentException.class, () -> Config.parseLoadoutsList(List.of("a, gun, 7")));
        assertThrows(NumberFormatException.class, () -> Config.parseLoadoutsList(List.of("a, gun, many, auto")));
    }

    @Test
    void repeatedNameKeepsTheLaterEntryAndBlankPartsGiveNoKey() {
        // Both entries are named a, so the later g2 entry replaces g1; its blank scope and muzzle
        // parts give no keys, and grip in seventh position becomes grip_id.
        assertEquals("{\"loadouts\":{\"a\":{\"gun_id\":\"g2\",\"ammo_count\":2,\"fire_mode\":\"semi\",\"grip_id\":\"grip\"}}}",
                Config.parseLoadoutsList(List.of("a, g1, 1, auto", "a, g2, 2, semi, , , grip")));
        // Optional.of("") is built directly to show that a present but empty part is left out of
        // the JSON just like an absent one.
        LoadoutData blank = new LoadoutData("a", "g", 1, "auto", Optional.of(""), Optional.of(""), Optional.empty());
        assertEquals("{\"gun_id\":\"g\",\"ammo_count\":1,\"fire_mode\":\"auto\"}",
                Simple_enemy_mod_config.createLoadoutElement(blank).toString());
    }
}
