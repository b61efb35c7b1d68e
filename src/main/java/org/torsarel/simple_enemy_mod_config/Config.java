/*
 * Declares one list setting for each faction (ru, us, pmc). On request it turns each list's text
 * entries into a loadout JSON document and registers that document as resource pack data under the
 * original mod's id. createConfig must run first so the settings exist. updateConfig then reads
 * each list and hands it to parseLoadoutsList, which splits each entry through parseLoadoutString
 * into LoadoutData and builds the JSON with Simple_enemy_mod_config.createLoadoutFile. Each
 * faction is handled on its own, so a failure in one list does not stop the others from being
 * registered.
 */
package org.torsarel.simple_enemy_mod_config;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.torsarel.torsarel_api.API;
import org.torsarel.torsarel_api.data.ConfigParam;
import org.torsarel.simple_enemy_mod_config.data.LoadoutData;
import org.slf4j.Logger;

public class Config {
    /**
     * Shared instance, used only to call createConfig; every other member of the class is static.
     */
    public static Config instance = new Config();
    private static final Logger LOGGER = LogUtils.getLogger();

    public void createConfig() {
        // LinkedHashMap keeps the entries in ru, us, pmc insertion order when the map is handed to
        // API.createConfig.
        Map<String, ConfigParam> params = new LinkedHashMap<>();

        // The default is an empty list, so updateConfig skips this faction until the user fills
        // the list in.
        params.put("ru_loadouts", new ConfigParam(List.class,
                "ru units loadouts, structure: [\"loadout_name, gunID, ammoCount, fireMode, " +
                        "scopeID (optional), muzzleID (optional), gripID (optional)\", \"next_example\"]",
                List.of(), null, null));

        params.put("us_loadouts", new ConfigParam(List.class,
                "us units loadouts, structure: [\"loadout_name, gunID, ammoCount, fireMode, " +
                        "scopeID (optional), muzzleID (optional), gripID (optional)\", \"next_example\"]",
                List.of(), null, null));

        params.put("pmc_loadouts", new ConfigParam(List.class,
                "pmc units loadouts, structure: [\"loadout_name, gunID, ammoCount, fireMode, " +
                        "scopeID (optional), muzzleID (optional), gripID (optional)\", \"next_example\"]",
                List.of(), null, null));

        API.createConfig(Simple_enemy_mod_config.MODID, "SimpleEnemyMod", params);
    }

    public static void updateConfig() {
        LOGGER.info("[Simple Enemy Config] updateConfig()");

        // Values are looked up by MODID, a colon and the parameter name, here
        // simple_enemy_mod_config:ru_loadouts. The cast is unchecked, so the list is assumed to
        // hold strings.
        List<String> ruLoadoutsStr = (List<String>) API.getValue(Simple_enemy_mod_config.MODID + ":ru_loadouts");
        // A missing or empty list registers nothing for this faction, and a malformed entry is logged
        // and registers nothing for it either. The same rules apply to the other two factions.
        if (ruLoadoutsStr != null && !ruLoadoutsStr.isEmpty()) {
            try {
                String ruUnitsjson = parseLoadoutsList(ruLoadoutsStr);
                // The JSON is registered under ORIGINAL_MODID, in the unit_loadouts folder, at
                // ru_units/loadouts.json. Each load or reload registers it again from the current
                // setting.
                API.registerResourcePackData(Simple_enemy_mod_config.ORIGINAL_MODID,
                        Simple_enemy_mod_config.loadoutsPath,
                        Simple_enemy_mod_config.ruUnitPath,
                        ruUnitsjson);
            } catch (IllegalArgumentException e) {
                LOGGER.error("[Simple Enemy Config] ru loadouts not registered: {}", e.getMessage());
            }
        }

        List<String> usLoadoutsStr = (List<String>) API.getValue(Simple_enemy_mod_config.MODID + ":us_loadouts");
        if (usLoadoutsStr != null && !usLoadoutsStr.isEmpty()) {
            try {
                String usUnitsjson = parseLoadoutsList(usLoadoutsStr);
                API.registerResourcePackData(Simple_enemy_mod_config.ORIGINAL_MODID,
                        Simple_enemy_mod_config.loadoutsPath,
                        Simple_enemy_mod_config.usUnitPath,
                        usUnitsjson);
            } catch (IllegalArgumentException e) {
                LOGGER.error("[Simple Enemy Config] us loadouts not registered: {}", e.getMessage());
            }
        }

        List<String> pmcLoadoutsStr = (List<String>) API.getValue(Simple_enemy_mod_config.MODID + ":pmc_loadouts");
        if (pmcLoadoutsStr != null && !pmcLoadoutsStr.isEmpty()) {
            try {
                String pmcUnitsjson = parseLoadoutsList(pmcLoadoutsStr);
                API.registerResourcePackData(Simple_enemy_mod_config.ORIGINAL_MODID,
                        Simple_enemy_mod_config.loadoutsPath,
                        Simple_enemy_mod_config.pmcUnitPath,
                        pmcUnitsjson);
            } catch (IllegalArgumentException e) {
                LOGGER.error("[Simple Enemy Config] pmc loadouts not registered: {}", e.getMessage());
            }
        }
    }

    /**
     * Converts the entries in list order and stops at the first entry that throws, so no JSON is
     * produced for a list that is only partly valid. The debug-mode logging does not change the
     * result.
     */
    public static String parseLoadoutsList(List<String> loadouts) {
        LOGGER.info("[Simple Enemy Config] parsing LoadoutsStr");

        List<LoadoutData> parsedLoadouts = new ArrayList<>();
        for (String loadout : loadouts) {
            LoadoutData data = parseLoadoutString(loadout);
            if (API.isDebugMode())
                LOGGER.info("[Simple Enemy Config] parsed loadout: {}", data.name);

            parsedLoadouts.add(data);
        }
        if (API.isDebugMode())
            LOGGER.info("[Simple Enemy Config] loadouts elements: {}", parsedLoadouts);
        String loadoutJson = Simple_enemy_mod_config.createLoadoutFile(parsedLoadouts);
        if (API.isDebugMode())
            LOGGER.info("[Simple Enemy Config] returning loadouts: {}", loadoutJson);

        return loadoutJson;
    }

    /**
     * Splits on commas and drops the spaces around each comma, so "sniper , gun_a, 30,semi" gives
     * sniper, gun_a, 30 and semi. Spaces before the first field or after the last one are kept.
     * split drops trailing empty fields, so "sniper, gun_a, 30, semi, , " yields four parts.
     */
    public static LoadoutData parseLoadoutString(String input) {
        String[] parts = input.split("\\s*,\\s*");

        // Only the first four fields are required; any field after the seventh is ignored.
        if (parts.length < 4) {
            throw new IllegalArgumentException("[Simple Enemy Config] not enough arguments, required arguments: Loadout Name, Gun ID, Ammo Count, Fire Mode");
        }

        String name = parts[0];
        String gunID = parts[1];
        // A non-numeric count throws NumberFormatException. Like the exception above, it escapes
        // parseLoadoutsList, so one bad entry aborts that faction's whole list but not the others.
        int ammoCount = Integer.parseInt(parts[2]);
        String fireMode = parts[3];

        // An empty field leaves its slot unset while later fields still count, so "sniper, gun_a,
        // 30, semi, , muzzle_b" sets only muzzleID.
        Optional<String> scopeID = (parts.length > 4 && !parts[4].isEmpty()) ? Optional.of(parts[4]) : Optional.empty();
        Optional<String> muzzleID = (parts.length > 5 && !parts[5].isEmpty()) ? Optional.of(parts[5]) : Optional.empty();
        Optional<String> gripID = (parts.length > 6 && !parts[6].isEmpty()) ? Optional.of(parts[6]) : Optional.empty();

        return new LoadoutData(name, gunID, ammoCount, fireMode, scopeID, muzzleID, gripID);
    }
}
