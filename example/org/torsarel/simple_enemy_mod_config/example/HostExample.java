// Host example: does the game's part for this mod. It constructs the mod, posts the config Loading
// event, then posts Reloading each time config/SimpleEnemyMod.toml is saved, until stopped.
package org.torsarel.simple_enemy_mod_config.example;

import com.mojang.logging.LogUtils;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.torsarel.simple_enemy_mod_config.Simple_enemy_mod_config;

/**
 * Stands in for the game: it builds the mod, posts Loading once, then posts Reloading whenever the
 * config file's modification time changes.
 */
public class HostExample {
    private static final Logger LOGGER = LogUtils.getLogger();

    public static void main(String[] args) throws Exception {
        new Simple_enemy_mod_config();
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModConfig config = new ModConfig(Simple_enemy_mod_config.MODID);
        Path file = Path.of("config", "SimpleEnemyMod.toml");

        // The timestamp is read before Loading is posted, so only saves made after start count;
        // this call throws if the file is missing at that point.
        long seen = Files.getLastModifiedTime(file).toMillis();
        post(bus, new ModConfigEvent.Loading(config));
        LOGGER.info("Watching {} for changes; stop with Ctrl+C", file.toAbsolutePath());
        while (true) {
            Thread.sleep(500);
            // A deleted file keeps the last seen time, so deletion posts nothing, while any change
            // of time, earlier or later, counts as a save; several saves within one 500 ms poll
            // post a single Reloading.
            long modified = Files.exists(file) ? Files.getLastModifiedTime(file).toMillis() : seen;
            if (modified != seen) {
                seen = modified;
                post(bus, new ModConfigEvent.Reloading(config));
            }
        }
    }

    /**
     * Only RuntimeException is caught, so a failing listener is logged and the watch loop goes on,
     * while an Error still ends main.
     */
    private static void post(IEventBus bus, ModConfigEvent event) {
        try {
            bus.post(event);
        } catch (RuntimeException e) {
            LOGGER.error("Config event failed: {}", e.toString());
        }
    }
}
