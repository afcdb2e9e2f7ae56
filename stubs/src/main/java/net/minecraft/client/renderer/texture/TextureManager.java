// Stand-in for the game's texture manager, written from Feather's calls (not the game's code).
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.Identifier;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Textures by id: those registered at run time first, else the PNG at "/assets/<ns>/<path>" on
 * the class path (loaded once). A missing texture gives null and is logged once.
 */
public class TextureManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("TextureManager");
    private static final AbstractTexture MISSING = new DynamicTexture(() -> "missing", null);
    private final Map<Identifier, AbstractTexture> registered = new ConcurrentHashMap<>();
    private final Map<Identifier, AbstractTexture> loaded = new ConcurrentHashMap<>();

    public void register(Identifier id, AbstractTexture texture) { registered.put(id, texture); }

    public AbstractTexture getTexture(Identifier id) {
        AbstractTexture t = registered.get(id);
        if (t != null) return t;
        t = loaded.computeIfAbsent(id, TextureManager::load);
        return t == MISSING ? null : t;
    }

    private static AbstractTexture load(Identifier id) {
        String path = "assets/" + id.getNamespace() + "/" + id.getPath();
        try (InputStream in = TextureManager.class.getClassLoader().getResourceAsStream(path)) {
            if (in != null) return new DynamicTexture(id::toString, NativeImage.read(in));
            LOGGER.warn("Missing texture {}", id);
        } catch (Exception e) {
            LOGGER.warn("Failed to load texture {}: {}", id, e.toString());
        }
        return MISSING;
    }
}
