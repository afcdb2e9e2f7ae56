package org.Lorvovex.Feather.handler;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;

import org.Lorvovex.Feather.Config.SkinConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads the custom skin, the cape and the cape previews from a URL or a PNG file off the client
 * thread, then registers each image as a texture under "textures/<id path>.png" on the client
 * thread. A failed load is logged and leaves the previous state.
 */
public class SkinHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger("Feather/Skins");

    public static final Identifier SKIN_ID = Identifier.fromNamespaceAndPath("feather_legacy", "custom_skin");
    private static final Identifier CAPE_ID = Identifier.fromNamespaceAndPath("feather_legacy", "custom_cape");

    /** The loaded custom skin; null until one has loaded. */
    public static ClientAsset.Texture CUSTOM_SKIN_ASSET;
    /** The last cape loaded, shown through SkinConfig.CUSTOM_CAPE_ASSET while capes are enabled. */
    private static ClientAsset.Texture loadedCape;

    private static final Set<String> requestedPreviews = new HashSet<>();
    private static final Map<String, Identifier> previews = new HashMap<>();

    /**
     * sourceType "file" reads source as a PNG path; anything else reads it as a URL. The result
     * completes on the client thread: true once the skin has loaded, false when it failed.
     */
    public static CompletableFuture<Boolean> updateSkin(String source, String sourceType) {
        return load(source, sourceType, SKIN_ID, asset -> CUSTOM_SKIN_ASSET = asset);
    }

    public static void updateCape(String url) {
        load(url, "url", CAPE_ID, asset -> {
            loadedCape = asset;
            refreshCape();
        });
    }

    /** Shows or hides the cape as capeEnabled says; a cape not loaded yet is loaded first. */
    public static void refreshCape() {
        SkinConfig config = SkinConfig.getInstance();
        if (config.capeEnabled && loadedCape == null) updateCape(config.capeUrl);
        SkinConfig.CUSTOM_CAPE_ASSET = config.capeEnabled ? loadedCape : null;
    }

    /** The preview texture of a cape URL, or null until it has loaded; each URL is loaded once. */
    public static Identifier getPreviewTexture(String url) {
        if (requestedPreviews.add(url)) {
            Identifier id = Identifier.fromNamespaceAndPath("feather_legacy", "cape_preview/" + requestedPreviews.size());
            load(url, "url", id, asset -> previews.put(url, asset.texturePath()));
        }
        return previews.get(url);
    }

    private static CompletableFuture<Boolean> load(String source, String sourceType, Identifier id, Consumer<ClientAsset.Texture> onLoaded) {
        CompletableFuture<Boolean> loaded = new CompletableFuture<>();
        if (source == null || source.isBlank()) {
            loaded.complete(false);
            return loaded;
        }
        Minecraft minecraft = Minecraft.getInstance();
        CompletableFuture.supplyAsync(() -> {
            try (InputStream in = "file".equals(sourceType) ? Files.newInputStream(Path.of(source)) : openUrl(source)) {
                return NativeImage.read(in);
            } catch (Exception e) {
                throw new CompletionException(e);
            }
        }).whenComplete((image, error) -> minecraft.execute(() -> {
            if (error != null) {
                LOGGER.warn("Could not load {}: {}", source, (error.getCause() != null ? error.getCause() : error).toString());
                loaded.complete(false);
                return;
            }
            Identifier texturePath = id.withPath(p -> "textures/" + p + ".png");
            minecraft.getTextureManager().register(texturePath, new DynamicTexture(texturePath::toString, image));
            onLoaded.accept(new ClientAsset.Texture(id, texturePath));
            loaded.complete(true);
        }));
        return loaded;
    }

    /**
     * The system property feather.assetHost (for example http://localhost:8766), when set, serves
     * every image URL in place of the host the URL names.
     */
    private static InputStream openUrl(String url) throws Exception {
        URI uri = URI.create(url);
        String assetHost = System.getProperty("feather.assetHost");
        if (assetHost != null) {
            uri = URI.create(assetHost + uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : ""));
        }
        URLConnection connection = uri.toURL().openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        return connection.getInputStream();
    }
}
