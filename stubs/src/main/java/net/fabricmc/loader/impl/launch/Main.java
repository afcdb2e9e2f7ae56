// Stand-in for the mod loader's launcher, written from Feather's needs: creates the game in the
// game dir, calls every mod's client entry point, then runs the game loop.
package net.fabricmc.loader.impl.launch;

import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

public final class Main {

    /** Start command: {@code [gameDir] [--headless]}; the game dir defaults to the working directory. */
    public static void main(String[] args) {
        Path gameDir = Path.of("");
        boolean headless = false;
        for (String arg : args) {
            if (arg.equals("--headless")) headless = true;
            else gameDir = Path.of(arg);
        }
        boot(gameDir, headless).run();
    }

    /** Creates the game and runs the mods' client entry points on the calling (client) thread. */
    public static Minecraft boot(Path gameDir, boolean headless) {
        List<JsonObject> mods = MixinAgent.bootstrap();
        FabricLoader.getInstance().setGameDir(gameDir);
        ClientTickEvents.END_CLIENT_TICK.clear();
        Minecraft minecraft = new Minecraft(gameDir.toAbsolutePath(), headless);
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has("client")) continue;
            for (JsonElement entry : entrypoints.getAsJsonArray("client")) {
                try {
                    Class<?> type = Class.forName(entry.getAsString());
                    ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot start entry point " + entry, e);
                }
            }
        }
        return minecraft;
    }
}
