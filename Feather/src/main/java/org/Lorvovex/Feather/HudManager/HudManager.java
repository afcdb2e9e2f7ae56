/*
 * Keeps an ordered registry of HUD components and a map of their settings by id; init fills the
 * map from the default preset, and register both reads and writes it. A HUD registered after init
 * takes the saved values for its id, and a HUD with no saved entry has its current values copied
 * into the map instead. Switching a HUD through setEnabled rewrites the whole default preset from
 * the registry, while feature switches go through each feature's own config. The mod menu lists
 * every registered HUD in order and then the fixed features, and renderAll draws the enabled HUDs
 * each frame, each in its own translated and scaled pose.
 */
package org.Lorvovex.Feather.HudManager;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.Feather.FeatherLegacy;
import org.Lorvovex.Feather.Config.BlockConfig;
import org.Lorvovex.Feather.Config.CrosshairConfig;
import org.Lorvovex.Feather.Config.FeatherConfig;
import org.Lorvovex.Feather.Config.FogConfig;
import org.Lorvovex.Feather.Config.FreelookConfig;
import org.Lorvovex.Feather.Config.FullbrightConfig;
import org.Lorvovex.Feather.Config.HitColorConfig;
import org.Lorvovex.Feather.Config.MotionBlurConfig;
import org.Lorvovex.Feather.Config.OutlineConfig;
import org.Lorvovex.Feather.Config.ScrollKeybindConfig;
import org.Lorvovex.Feather.Config.UHCOverlayConfig;
import org.Lorvovex.Feather.Screen.ConfigScreen.BlockConfigScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.CrosshairConfigScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.FogConfigScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.FreelookConfigScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.FullbrightConfigScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.HitColorConfigScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.LogoConfigScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.MotionBlurConfigScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.OutlineConfigScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.ScrollSettingsScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.UHCOverlayConfigScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.ZoomConfigScreen;
import org.Lorvovex.Feather.Screen.HudSettingsScreen;
import org.Lorvovex.Feather.Screen.Widget.ModEntry;

/**
 * Holds the HUD components in registration order with their saved settings, draws the enabled
 * ones in game, and lists the mod menu's entries. Presets are JSON files in
 * config/feather_hud/.
 */
public class HudManager {
    /**
     * One shared manager, created when the class loads; init must still be called before saved HUD
     * settings are applied.
     */
    public static final HudManager INSTANCE = new HudManager();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Gson needs the full generic type to read a preset back as a map of HudConfig values rather
     * than plain maps; LinkedHashMap keeps the order in which entries were put.
     */
    private static final Type PRESET_TYPE = new TypeToken<LinkedHashMap<String, HudConfig>>() {}.getType();

    // Registration runs off the client thread while frames iterate the registry.
    private final List<HudComponent> registry = new CopyOnWriteArrayList<>();
    /**
     * Saved settings by HUD id. The map can hold ids from the preset that no registered HUD has,
     * and savePreset never writes those back, because it walks only the registry.
     */
    private final Map<String, HudConfig> configs = new ConcurrentHashMap<>();
    /**
     * Fixed list of non-HUD features, in the order the mod menu shows them after the HUDs. Each
     * getter reads one config flag, and each setter changes that flag and saves its config at
     * once; scrollkeybinds calls setEnabled, which saves by itself.
     */
    private final List<Feature> features = List.of(
            new Feature("block", "Block", "Clear water", "Visual", BlockConfigScreen::new,
                    () -> BlockConfig.getInstance().clearWater,
                    v -> { BlockConfig.getInstance().clearWater = v; BlockConfig.getInstance().save(); }),
            new Feature("crosshair", "Crosshair", "Custom crosshair", "Visual", CrosshairConfigScreen::new,
                    () -> CrosshairConfig.getInstance().enabled,
                    v -> { CrosshairConfig.getInstance().enabled = v; CrosshairConfig.getInstance().save(); }),
            new Feature("fog", "Fog", "Fog colour and density", "Visual", FogConfigScreen::new,
                    () -> FogConfig.getInstance().enabled,
                    v -> { FogConfig.getInstance().enabled = v; FogConfig.getInstance().save(); }),
            new Feature("freelook", "Freelook", "Look around without turning", "Mod", FreelookConfigScreen::new,
                    () -> FreelookConfig.enabled,
                    v -> { FreelookConfig.enabled = v; FreelookConfig.save(); }),
            new Feature("fullbright", "Fullbright", "Full brightness", "Visual", FullbrightConfigScreen::new,
                    () -> FullbrightConfig.getInstance().enabled,
                    v -> { FullbrightConfig.getInstance().enabled = v; FullbrightConfig.getInstance().save(); }),
            new Feature("hitcolor", "Hit Color", "Tint of hurt mobs", "Visual", HitColorConfigScreen::new,
                    () -> HitColorConfig.getInstance().enabled,
                    v -> { HitColorConfig.getInstance().enabled = v; HitColorConfig.getInstance().save(); }),
            new Feature("logo", "Logo", "Logo on screens", "Visual", LogoConfigScreen::new,
                    () -> FeatherConfig.showLogo,
                    v -> { FeatherConfig.showLogo = v; FeatherConfig.save(); }),
            new Feature("motionblur", "Motion Blur", "Blur while moving", "Visual", MotionBlurConfigScreen::new,
                    () -> MotionBlurConfig.getInstance().enabled,
                    v -> { MotionBlurConfig.getInstance().enabled = v; MotionBlurConfig.getInstance().save(); }),
            new Feature("outline", "Outline", "Block outline", "Visual", OutlineConfigScreen::new,
                    () -> OutlineConfig.getInstance().enabled,
                    v -> { OutlineConfig.getInstance().enabled = v; OutlineConfig.getInstance().save(); }),
            new Feature("scrollkeybinds", "Scroll Keybinds", "Keys that scroll", "Mod", ScrollSettingsScreen::new,
                    () -> ScrollKeybindConfig.getInstance().enabled,
                    v -> ScrollKeybindConfig.getInstance().setEnabled(v)),
            new Feature("uhcoverlay", "UHC Overlay", "Held item and fire scales", "Visual", UHCOverlayConfigScreen::new,
                    () -> UHCOverlayConfig.getInstance().enabled,
                    v -> { UHCOverlayConfig.getInstance().enabled = v; UHCOverlayConfig.getInstance().save(); }),
            new Feature("zoom", "Zoom", "Zoom key", "Mod", ZoomConfigScreen::new,
                    () -> FeatherConfig.zoomEnabled,
                    v -> { FeatherConfig.zoomEnabled = v; FeatherConfig.save(); }));

    /** One HUD's saved settings, as written to a preset. */
    public static class HudConfig {
        /**
         * Defaults match HudComponent's, so a preset entry that lacks a key loads with the same
         * value a new HUD starts with.
         */
        public boolean enabled = false;
        public float scale = 1.0f;
        public int x = 10, y = 10;
        public boolean rainbowMode = false;
        public boolean backgroundEnabled = true;
        public float bgOpacity = 0.5f;
        public int textColor = 0xFFFFFF;
    }

    /** A feature with a settings screen and the on/off flag its mod menu card switches. */
    private record Feature(String id, String name, String description, String category,
                           Function<Screen, Screen> screen, BooleanSupplier flag, Consumer<Boolean> setFlag) {}

    /** Reads the "default" preset of the current config dir; registered HUDs take it on register. */
    public void init() {
        // Clearing first drops settings from an earlier config dir, so a missing or unreadable
        // default preset leaves the map empty and HUDs registered afterwards keep their own
        // values.
        configs.clear();
        File file = presetFile("default");
        if (!file.exists()) return;
        try (FileReader r = new FileReader(file)) {
            // Gson returns null for an empty file, which is skipped; a file whose top level is not
            // an object throws before putAll and is only logged.
            Map<String, HudConfig> saved = GSON.fromJson(r, PRESET_TYPE);
            if (saved != null) configs.putAll(saved);
        } catch (Exception e) {
            FeatherLegacy.LOGGER.error("Failed to load HUD preset {}", file, e);
        }
    }

    /** Adds the HUD, or replaces the one with the same id, and gives it its saved settings. */
    public void register(HudComponent hud) {
        // With a saved entry, all eight HUD fields are overwritten from it, and the entry itself
        // stays in the map unchanged.
        HudConfig config = configs.get(hud.id);
        if (config != null) {
            hud.enabled = config.enabled; hud.scale = config.scale; hud.x = config.x; hud.y = config.y;
            hud.rainbowMode = config.rainbowMode; hud.backgroundEnabled = config.backgroundEnabled;
            hud.bgOpacity = config.bgOpacity; hud.textColor = config.textColor;
        } else {
            // Without one, the HUD's current field values become its entry, so getConfig finds an
            // entry for every registered id.
            configs.put(hud.id, copy(hud, new HudConfig()));
        }
        // The search by id keeps the first registration's position, so a replacement HUD stays
        // where the old one was in both drawing and menu order.
        for (int i = 0; i < registry.size(); i++) {
            if (registry.get(i).id.equals(hud.id)) {
                registry.set(i, hud);
                return;
            }
        }
        registry.add(hud);
    }

    /**
     * Returns the live list itself; because it is copy-on-write, iterating it while another thread
     * registers sees a fixed snapshot.
     */
    public List<HudComponent> getRegistry() {
        return registry;
    }

    /**
     * Null for an id that was never registered and is absent from the loaded preset. An entry is
     * refreshed from its HUD's fields only by register, when there is no saved entry, and by
     * savePreset, so it can lag behind edits made on the HUD.
     */
    public HudConfig getConfig(String id) {
        return configs.get(id);
    }

    /** Writes every registered HUD's current settings to config/feather_hud/NAME.json. */
    public void savePreset(String name) {
        // Builds a fresh ordered map from the registry, so only registered HUDs appear in the
        // file, in registration order.
        Map<String, HudConfig> out = new LinkedHashMap<>();
        for (HudComponent hud : registry) {
            // copy writes the HUD's fields into the existing map entry, creating one if needed,
            // and returns it, so configs matches what is written.
            out.put(hud.id, copy(hud, configs.computeIfAbsent(hud.id, k -> new HudConfig())));
        }
        File file = presetFile(name);
        // Creates config/feather_hud on the first save; if the folder cannot be made, the
        // FileWriter below throws and the error is logged.
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) {
            GSON.toJson(out, PRESET_TYPE, w);
        } catch (Exception e) {
            FeatherLegacy.LOGGER.error("Failed to save HUD preset {}", file, e);
        }
    }

    /**
     * HUD entries come first; each opens a HudSettingsScreen for that HUD and carries its enabled
     * flag as read now. The feature entries follow, with their own category and current flag.
     */
    public List<ModEntry> getModEntries() {
        List<ModEntry> entries = new ArrayList<>();
        for (HudComponent hud : registry) {
            entries.add(new ModEntry(hud.id, Component.literal(hud.name), Component.literal(hud.name + " HUD"),
                    null, "HUD", parent -> new HudSettingsScreen(parent, hud), hud.enabled));
        }
        for (Feature f : features) {
            entries.add(new ModEntry(f.id(), Component.literal(f.name()), Component.literal(f.description()),
                    null, f.category(), f.screen(), f.flag().getAsBoolean()));
        }
        return entries;
    }

    /** Switches a HUD (saved to the "default" preset) or a feature (saved in its config). */
    public void setEnabled(String id, boolean enabled) {
        // HUD ids are checked before feature ids, so a HUD that shares an id with a feature is
        // switched instead of the feature.
        for (HudComponent hud : registry) {
            if (hud.id.equals(id)) {
                hud.enabled = enabled;
                // The whole default preset is rewritten, so the position and style of every
                // registered HUD are stored too, not only this flag.
                savePreset("default");
                return;
            }
        }
        // An id that matches neither a HUD nor a feature changes nothing.
        for (Feature f : features) {
            if (f.id().equals(id)) f.setFlag().accept(enabled);
        }
    }

    /** Draws every enabled HUD at its place; called by the in-game HUD each frame. */
    public void renderAll(GuiGraphicsExtractor graphics, float partialTick) {
        // Nothing is drawn while there is no local player.
        if (Minecraft.getInstance().player == null) return;
        for (HudComponent hud : registry) {
            if (!hud.enabled) continue;
            // Each HUD gets its own pushed pose, so its translate and scale do not carry over to
            // the next one. With x 10, y 10 and scale 2, a HUD 50 wide covers screen x 10 to 110,
            // because scaling happens around its top-left corner.
            graphics.pose().pushMatrix();
            graphics.pose().translate(hud.x, hud.y);
            graphics.pose().scale(hud.scale);
            hud.render(graphics, partialTick);
            graphics.pose().popMatrix();
        }
    }

    /**
     * Copies all eight settings fields from the HUD into c and returns c; both register and
     * savePreset rely on it, and register's reverse copy lists the same eight fields.
     */
    private static HudConfig copy(HudComponent hud, HudConfig c) {
        c.enabled = hud.enabled; c.scale = hud.scale; c.x = hud.x; c.y = hud.y;
        c.rainbowMode = hud.rainbowMode; c.backgroundEnabled = hud.backgroundEnabled;
        c.bgOpacity = hud.bgOpacity; c.textColor = hud.textColor;
        return c;
    }

    /**
     * The name goes into the path as given, so savePreset("default") writes
     * config/feather_hud/default.json under the loader's config directory.
     */
    private static File presetFile(String name) {
        return new File(FabricLoader.getInstance().getConfigDir().toFile(), "feather_hud/" + name + ".json");
    }
}
