// Replacement for the maker's library torsarel_api, written from how this mod calls it: TOML config
// files under config/ and a generated resource pack under generated_pack/, both in the working directory.
package org.torsarel.torsarel_api;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.torsarel.torsarel_api.data.ConfigParam;

public class API {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Map<String, Path> configFiles = new ConcurrentHashMap<>();

    public static void createConfig(String modId, String fileName, Map<String, ConfigParam> params) {
        Path file = Path.of("config", fileName + ".toml");
        file.getParent().toFile().mkdirs();
        try (CommentedFileConfig config = open(file)) {
            params.forEach((key, param) -> {
                if (!config.contains(key)) {
                    config.set(key, param.defaultValue());
                    config.setComment(key, param.comment());
                }
            });
            config.save();
        }
        configFiles.put(modId, file);
    }

    /** Reads "modId:param" from that mod's config file as it is now on disk; null where absent. */
    public static Object getValue(String key) {
        int colon = key.indexOf(':');
        try (CommentedFileConfig config = open(configFiles.get(key.substring(0, colon)))) {
            return config.get(key.substring(colon + 1));
        }
    }

    public static void registerResourcePackData(String namespace, String folder, String path, String json) {
        Path file = Path.of("generated_pack", "data", namespace, folder).resolve(path);
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        LOGGER.info("[torsarel_api] registered {}:{}/{}", namespace, folder, path);
    }

    public static boolean isDebugMode() {
        return Boolean.getBoolean("torsarel_api.debug");
    }

    private static CommentedFileConfig open(Path file) {
        CommentedFileConfig config = CommentedFileConfig.builder(file).preserveInsertionOrder().build();
        config.load();
        return config;
    }
}
