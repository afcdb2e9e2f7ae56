/*
 * Client entry point for the mod. At startup it queues fixed server-list entries and registers
 * keybinds, loads the config classes and HUD elements on a background thread, and then applies the
 * saved skin and cape back on the client thread. An end-of-tick callback runs only while a player
 * exists; it drives the Fullbright gamma override, TPS and freelook updates, and opens the HUD
 * editor. onKeyEvent turns the configured scroll keys into synthetic scroll input, scaled by how
 * long a key is held, which handleScrollAction routes to the open screen, the hotbar, the
 * spectator menu or flying speed.
 */
package org.Lorvovex.Feather;

import java.lang.reflect.Field;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerList;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

import org.Lorvovex.Feather.Config.CrosshairConfig;
import org.Lorvovex.Feather.Config.FeatherConfig;
import org.Lorvovex.Feather.Config.FogConfig;
import org.Lorvovex.Feather.Config.FreelookConfig;
import org.Lorvovex.Feather.Config.FullbrightConfig;
import org.Lorvovex.Feather.Config.MotionBlurConfig;
import org.Lorvovex.Feather.Config.OutlineConfig;
import org.Lorvovex.Feather.Config.ScrollKeybindConfig;
import org.Lorvovex.Feather.Config.SkinConfig;
import org.Lorvovex.Feather.HudManager.HudManager;
import org.Lorvovex.Feather.HudManager.Huds.ActionBarHud;
import org.Lorvovex.Feather.HudManager.Huds.ArmorHud;
import org.Lorvovex.Feather.HudManager.Huds.ArrowHud;
import org.Lorvovex.Feather.HudManager.Huds.BossBarHud;
import org.Lorvovex.Feather.HudManager.Huds.ChatHud;
import org.Lorvovex.Feather.HudManager.Huds.CompassHud;
import org.Lorvovex.Feather.HudManager.Huds.CoordsHud;
import org.Lorvovex.Feather.HudManager.Huds.CpsHud;
import org.Lorvovex.Feather.HudManager.Huds.FpsHud;
import org.Lorvovex.Feather.HudManager.Huds.HotbarHud;
import org.Lorvovex.Feather.HudManager.Huds.ItemUpdateHud;
import org.Lorvovex.Feather.HudManager.Huds.KeystrokesHud;
import org.Lorvovex.Feather.HudManager.Huds.MemoryHud;
import org.Lorvovex.Feather.HudManager.Huds.PackDisplayHud;
import org.Lorvovex.Feather.HudManager.Huds.PingHud;
import org.Lorvovex.Feather.HudManager.Huds.PlayerCountHud;
import org.Lorvovex.Feather.HudManager.Huds.PotionsHud;
import org.Lorvovex.Feather.HudManager.Huds.RealTimeHud;
import org.Lorvovex.Feather.HudManager.Huds.ScoreboardHud;
import org.Lorvovex.Feather.HudManager.Huds.SpeedHud;
import org.Lorvovex.Feather.HudManager.Huds.TpsHud;
import org.Lorvovex.Feather.Screen.HudEditorScreen;
import org.Lorvovex.Feather.handler.FreelookHandler;
import org.Lorvovex.Feather.handler.SkinHandler;
import org.Lorvovex.Feather.handler.keybinding.FeatherKeys;
import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeatherLegacy implements ClientModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger("Feather");
    private final Minecraft minecraft = Minecraft.getInstance();
    private static FeatherLegacy INSTANCE;

    // ── Gamma state ───────────────────────────────────────────────────────────
    private double vanillaGamma = 1.0;   // saved before Fullbright overrides it
    private boolean wasEnabled  = false; // tracks on/off transitions

    // ── Scroll keybind state ──────────────────────────────────────────────────
    // Timestamp when each scroll key was first pressed (-1 = not held)
    private long scrollUpHeldSince   = -1;
    private long scrollDownHeldSince = -1;

    @Override
    public void onInitializeClient() {
        LOGGER.info("Feather Legacy: Starting initialization...");

        addserver();
        FeatherKeys.init();
        // getInstance() returns null until this assignment runs.
        INSTANCE = this;

        // ── Background configs + HUD registration ────────────────────────────
        CompletableFuture.runAsync(() -> {
            FreelookConfig.init();
            FeatherConfig.load();
            OutlineConfig.load();
            FullbrightConfig.load();
            MotionBlurConfig.load();
            FogConfig.load();
            CrosshairConfig.load();

            HudManager.INSTANCE.init();

            HudManager.INSTANCE.register(new FpsHud());
            HudManager.INSTANCE.register(new PingHud());
            HudManager.INSTANCE.register(new CpsHud());
            HudManager.INSTANCE.register(new ArmorHud());
            HudManager.INSTANCE.register(new CoordsHud());
            HudManager.INSTANCE.register(new KeystrokesHud());
            HudManager.INSTANCE.register(new SpeedHud());
            HudManager.INSTANCE.register(new ScoreboardHud());
            HudManager.INSTANCE.register(new CompassHud());
            HudManager.INSTANCE.register(new ActionBarHud());
            HudManager.INSTANCE.register(new BossBarHud());
            HudManager.INSTANCE.register(new ArrowHud());
            HudManager.INSTANCE.register(new ItemUpdateHud());
            HudManager.INSTANCE.register(new PackDisplayHud());
            HudManager.INSTANCE.register(new RealTimeHud());
            HudManager.INSTANCE.register(new HotbarHud());
            HudManager.INSTANCE.register(new MemoryHud());
            HudManager.INSTANCE.register(new PlayerCountHud());
            HudManager.INSTANCE.register(new TpsHud());
            HudManager.INSTANCE.register(new PotionsHud());
            HudManager.INSTANCE.register(new ChatHud());

        }).thenRun(() ->
                minecraft.execute(() -> {
                    SkinConfig skinConfig = SkinConfig.getInstance();
                    if (skinConfig.skinEnabled && skinConfig.currentSkinSource != null) {
                        SkinHandler.updateSkin(skinConfig.currentSkinSource, skinConfig.sourceType);
                    }
                    if (skinConfig.capeEnabled && skinConfig.capeUrl != null) {
                        SkinHandler.updateCape(skinConfig.capeUrl);
                    }
                })
        );

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Without a player nothing below runs, so on menus Fullbright, TPS tracking, freelook
            // and the editor key stay idle.
            if (client.player == null) return;

            onTick();
            TpsHud.onClientTick();
            FreelookHandler.tick();

            // Open Feather HUD Editor when the keybind is pressed
            while (FeatherKeys.feathersettings.consumeClick()) {
                if (client.gui.screen() == null) {
                    client.setScreenAndShow(new HudEditorScreen());
                }
            }
        });
    }

    // ── Tick: handle Fullbright gamma ─────────────────────────────────────────
    public void onTick() {
        FullbrightConfig config = FullbrightConfig.getInstance();

        if (config.enabled) {
            // Save vanilla gamma once when we first turn on
            if (!wasEnabled) {
                // The first enabled tick records the player's own gamma. Later ticks skip this
                // because wasEnabled is set, so the saved value is never replaced by the
                // fullbright level.
                vanillaGamma = minecraft.options.gamma().get();
                wasEnabled   = true;
            }
            // Write Fullbright level into the gamma option
            minecraft.options.gamma().set(config.brightnessLevel);

        } else if (wasEnabled) {
            // Fullbright just turned off — restore exactly what the player had before
            minecraft.options.gamma().set(vanillaGamma);
            wasEnabled = false;
        }
    }

    // ── Server list ───────────────────────────────────────────────────────────
    public void addserver() {
        Minecraft mc = Minecraft.getInstance();
        mc.execute(() -> {
            ServerList serverList = new ServerList(mc);
            serverList.load();

            String firstIp = "play.northwind.example";
            // Each address is added only when the list has no entry for it, so running on every
            // launch never duplicates entries; the list is saved after each addition.
            if (serverList.get(firstIp) == null) {
                ServerData server = new ServerData("§6★ Northwind", firstIp, ServerData.Type.OTHER);
                serverList.add(server, false);
                serverList.save();
            }
            String secondIp = "play.riverstone.example";
            if (serverList.get(secondIp) == null) {
                ServerData server = new ServerData("§6★ Riverstone", secondIp, ServerData.Type.OTHER);
                serverList.add(server, false);
                serverList.save();
            }
            String thirdIp = "play.ironpeak.example";
            if (serverList.get(thirdIp) == null) {
                ServerData server = new ServerData("§6★ Ironpeak", thirdIp, ServerData.Type.OTHER);
                serverList.add(server, false);
                serverList.save();
            }
        });
    }

    private void handleScrollAction(double xOffset, double yOffset) {
        if (minecraft.gui.overlay() != null) return;

        boolean discrete         = minecraft.options.discreteMouseScroll().get();
        double sensitivity       = minecraft.options.mouseWheelSensitivity().get();
        // Discrete scrolling keeps only the direction before scaling. With sensitivity 1.0, an
        // offset of 4.0 stays 4.0 normally but becomes 1.0 when discrete.
        double scaledY = (discrete ? Math.signum(yOffset) : yOffset) * sensitivity;

        if (minecraft.gui.screen() != null) {
            // Converts the raw cursor position into GUI-scaled coordinates. For example, x 960 on
            // a 1920-wide window with a 480-wide scaled GUI becomes 240.
            double xm = minecraft.mouseHandler.xpos() * minecraft.getWindow().getGuiScaledWidth() / minecraft.getWindow().getWidth();
            double ym = minecraft.mouseHandler.ypos() * minecraft.getWindow().getGuiScaledHeight() / minecraft.getWindow().getHeight();
            double scaledX = (discrete ? Math.signum(xOffset) : xOffset) * sensitivity;
            minecraft.gui.screen().mouseScrolled(xm, ym, scaledX, scaledY);
            minecraft.gui.screen().afterMouseAction();

        } else if (minecraft.player != null) {
            // Outside screens only the direction survives, so hold acceleration has no effect
            // here, and a scaled value of 0 changes nothing.
            int wheel = (int) Math.signum(scaledY);

            if (!minecraft.player.isSpectator()) {
                // Reflectively set the selected hotbar slot
                try {
                    var player = minecraft.player;
                    if (player != null) {
                        int currentSlot = player.getInventory().getSelectedSlot();
                        Field selectedField = Inventory.class.getDeclaredField("selected");
                        selectedField.setAccessible(true);
                        // A positive scroll lowers the slot index. Clamping stops at the ends
                        // instead of wrapping: scrolling up at slot 0 stays at 0, and scrolling
                        // down at slot 8 stays at 8. The slot is written by reflection on the
                        // field named selected; if that fails, the stack trace is printed and the
                        // slot is left unchanged.
                        selectedField.set(player.getInventory(), Mth.clamp(currentSlot - wheel, 0, 8));
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else if (minecraft.gui.hud.getSpectatorGui().isMenuActive()) {
                minecraft.gui.hud.getSpectatorGui().onMouseScrolled(-wheel);
            } else {
                // Each step changes flying speed by 0.005, kept within 0 to 0.2. For example, 0.05
                // scrolled up becomes 0.055, while 0.2 scrolled up stays 0.2.
                float speed = Mth.clamp(
                        minecraft.player.getAbilities().getFlyingSpeed() + wheel * 0.005f,
                        0.0f, 0.2f);
                minecraft.player.getAbilities().setFlyingSpeed(speed);
            }
        }
    }

    /**
     * Maps how long a scroll key has been held to a multiplier: under 300 ms gives 1, under 800 ms
     * gives 2, and anything longer gives 4. For example, a key held for 500 ms gives 2.
     */
    private double holdAcceleration(long heldSince) {
        long heldMs = System.currentTimeMillis() - heldSince;
        if (heldMs < 300) return 1.0;
        if (heldMs < 800) return 2.0;
        return 4.0;
    }

    // ── Key event: scroll keybinds ────────────────────────────────────────────
    public void onKeyEvent(long handle, int key, int scancode, int action, int mods) {
        if (handle != minecraft.getWindow().handle()) return;

        ScrollKeybindConfig cfg = ScrollKeybindConfig.getInstance();
        if (!cfg.enabled) return;

        int upKey   = cfg.getKey("scroll_up");
        int downKey = cfg.getKey("scroll_down");

        // A release resets the hold timestamp to -1, so the next press starts again at a
        // multiplier of 1.
        if (action == GLFW.GLFW_RELEASE) {
            if (upKey   != GLFW.GLFW_KEY_UNKNOWN && key == upKey)   scrollUpHeldSince   = -1;
            if (downKey != GLFW.GLFW_KEY_UNKNOWN && key == downKey) scrollDownHeldSince = -1;
            return;
        }

        if (action != GLFW.GLFW_PRESS && action != GLFW.GLFW_REPEAT) return;

        // The up key is checked first, so if both actions share a key, only scrolling up happens.
        if (upKey != GLFW.GLFW_KEY_UNKNOWN && key == upKey) {
            // Only the initial press stamps the time, and repeats keep that stamp so the
            // multiplier grows while the key is held. A repeat that arrives with no stamp measures
            // from -1, so it gets a multiplier of 4 at once.
            if (action == GLFW.GLFW_PRESS) scrollUpHeldSince = System.currentTimeMillis();
            double accel = holdAcceleration(scrollUpHeldSince);
            handleScrollAction(0, accel);

        } else if (downKey != GLFW.GLFW_KEY_UNKNOWN && key == downKey) {
            if (action == GLFW.GLFW_PRESS) scrollDownHeldSince = System.currentTimeMillis();
            double accel = holdAcceleration(scrollDownHeldSince);
            handleScrollAction(0, -1.0 * accel);
        }
    }

    public static FeatherLegacy getInstance() {
        return INSTANCE;
    }
}
