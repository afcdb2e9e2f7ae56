package org.Lorvovex.Feather.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.fabricmc.loader.api.FabricLoader;
import org.Lorvovex.Feather.FeatherLegacy;

/**
 * Gson persistence shared by the instance configs: every non-static field goes to one JSON file in
 * the loader's config directory.
 */
abstract class JsonConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final transient String fileName;

    JsonConfig(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Returns the values on disk read over this instance's: a missing file is written with them,
     * absent keys keep them, and a broken file is logged and leaves them all as they are.
     */
    @SuppressWarnings("unchecked")
    <T extends JsonConfig> T read() {
        File file = file();
        if (!file.exists()) {
            save();
            return (T) this;
        }
        try (FileReader r = new FileReader(file)) {
            JsonObject merged = GSON.toJsonTree(this).getAsJsonObject();
            JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> merged.add(e.getKey(), e.getValue()));
            return (T) GSON.fromJson(merged, getClass());
        } catch (Exception e) {
            FeatherLegacy.LOGGER.error("Failed to load {}, using defaults: {}", file, e.toString());
            return (T) this;
        }
    }

    public void save() {
        try (FileWriter w = new FileWriter(file())) {
            GSON.toJson(this, w);
        } catch (Exception e) {
            FeatherLegacy.LOGGER.error("Failed to save {}: {}", file(), e.toString());
        }
    }

    private File file() {
        return new File(FabricLoader.getInstance().getConfigDir().toFile(), fileName);
    }
}
