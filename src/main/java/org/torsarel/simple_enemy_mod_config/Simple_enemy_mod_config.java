/*
 * Mod entry point. The constructor declares the config settings and subscribes two handlers, one
 * for the first load and one for each reload, and both rerun Config.updateConfig. The class also
 * holds the ids and file paths that updateConfig registers data under. Its builders turn parsed
 * loadouts into a JSON object whose "loadouts" member has one member per loadout name, each
 * holding gun_id, ammo_count, fire_mode and any attachments.
 */
package org.torsarel.simple_enemy_mod_config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.torsarel.torsarel_api.LoaderCompat;
import org.torsarel.simple_enemy_mod_config.data.LoadoutData;
import org.slf4j.Logger;

@Mod(Simple_enemy_mod_config.MODID)
public class Simple_enemy_mod_config {
    public static final String MODID = "simple_enemy_mod_config";
    public static final String ORIGINAL_MODID = "simpleenemymod";
    private static final Logger LOGGER = LogUtils.getLogger();
    public static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static final String loadoutsPath = "unit_loadouts";

    public static final String ruUnitPath = "ru_units/loadouts.json";
    public static final String usUnitPath = "us_units/loadouts.json";
    public static final String pmcUnitPath = "pmc_units/loadouts.json";

    public Simple_enemy_mod_config() {
        FMLJavaModLoadingContext context = LoaderCompat.getFMLContext();
        IEventBus modEventBus = context.getModEventBus();


        // Runs before the listeners are added, so the settings exist by the time a load event
        // makes updateConfig read them.
        Config.instance.createConfig();

        modEventBus.addListener(this::onConfigLoad);
        modEventBus.addListener(this::onConfigReLoaded);
    }

    public void onConfigLoad(ModConfigEvent.Loading event) {
        LOGGER.info("[Simple Enemy Config] onConfig load for {}", event.getConfig().getModId());

        Config.updateConfig();
    }

    /**
     * A reload rebuilds and re-registers all three faction files from the new values.
     */
    public void onConfigReLoaded(ModConfigEvent.Reloading event) {
        LOGGER.info("[Simple Enemy Config] onConfig re-load for {}", event.getConfig().getModId());

        Config.updateConfig();
    }

    /**
     * An attachment key is written only for a present, non-empty value, so an Optional holding an
     * empty string is left out as well.
     */
    public static JsonObject createLoadoutElement(LoadoutData loadoutData) {
        JsonObject data = new JsonObject();

        data.addProperty("gun_id", loadoutData.gunID);
        data.addProperty("ammo_count", loadoutData.ammoCount);
        data.addProperty("fire_mode", loadoutData.fireMode);

        loadoutData.scopeID.filter(s -> !s.isEmpty()).ifPresent(s -> data.addProperty("scope_id", s));
        loadoutData.muzzleID.filter(s -> !s.isEmpty()).ifPresent(s -> data.addProperty("muzzle_id", s));
        loadoutData.gripID.filter(s -> !s.isEmpty()).ifPresent(s -> data.addProperty("grip_id", s));

        return data;
    }

    /**
     * Loadout names become member keys, so a later loadout that reuses a name replaces the earlier
     * element. The result comes from toString, so it is compact JSON without line breaks.
     */
    public static String createLoadoutFile(List<LoadoutData> loadoutsData) {
        JsonObject loadoutFile = new JsonObject();
        JsonObject loadoutFileContent = new JsonObject();
        for (LoadoutData data : loadoutsData) {
            loadoutFileContent.add(data.name, createLoadoutElement(data));
        }
        loadoutFile.add("loadouts", loadoutFileContent);

        LOGGER.info("[Simple Enemy Config] createLoadoutFile: loadoutFile: {}", loadoutFile);
        return loadoutFile.toString();
    }

}
