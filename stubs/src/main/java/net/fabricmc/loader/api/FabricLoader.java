// Stand-in for the mod loader's API, written from Feather's calls: the config dir in the game dir
// the host names, and the ids of the mods found on the class path.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Set<String> modIds = ConcurrentHashMap.newKeySet();
    private volatile Path gameDir = Path.of("").toAbsolutePath();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        try {
            return Files.createDirectories(gameDir.resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean isModLoaded(String id) {
        return modIds.contains(id);
    }

    /** Host side: the launcher sets these. */
    public void setGameDir(Path dir) {
        gameDir = dir.toAbsolutePath();
    }

    public void addMod(String id) {
        modIds.add(id);
    }
}
