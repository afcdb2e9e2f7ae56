/*
 * Builds the in-game pause menu. init lays out three groups: a right-to-left strip of square icon
 * buttons at the top, a profile button to the left of that strip, and a centred column of five
 * main buttons. Each button opens another screen or acts on the session. The profile button's
 * corner is kept in profileX/profileY so that every frame renderUserWidget can draw the player's
 * head and name over it. Each frame, extractRenderState draws a large logo that fades in over half
 * a second, darkens the whole screen, and then lets the base screen draw the widgets on a higher
 * stratum.
 */
package org.Lorvovex.Feather.Screen;

import com.mojang.authlib.GameProfile;

import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.Util;
import net.minecraft.world.entity.player.PlayerSkin;

import org.Lorvovex.Feather.Screen.Widget.TexturedDarkButton;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeatherPauseScreen extends Screen {

    /**
     * Background logo for extractRenderState; its blit reads the whole 1280x418 texture and
     * squeezes it into a square quad.
     */
    private static final Identifier LOGO_TEXTURE = Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/bgm.png");

    /**
     * Top-left corner of the profile button, set by init and read on every frame by
     * renderUserWidget to place the head and name.
     */
    private int profileX;
    private int profileY;

    public FeatherPauseScreen() {
        super(Component.empty());
    }

    /**
     * Decides whether an optional icon gets a slot in the top strip, by asking Fabric Loader for
     * the mod id.
     */
    private boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int centerY = this.height / 2;

        // --- TOP BUTTONS (Right-to-Left) ---
        int topMargin = 10;
        int sqW = 22, sqH = 22, buttonSpacing = 27;
        // Slots step 27 px left for 22 px buttons, leaving a 5 px gap, so the first four sit at
        // width-26, width-53, width-80 and width-107.
        int currentX = this.width - 26;

        // 1. Feather (Settings)
        this.addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH, id("feather"), id("feather_hover"), sqW, sqH, b -> this.minecraft.setScreen(new ModMenuScreen(this))));
        currentX -= buttonSpacing;

        // 2. Gear
        this.addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH, id("settings"), id("settings_hover"), sqW, sqH, b -> this.minecraft.setScreen(new OptionsScreen(this, this.minecraft.options, false))));
        currentX -= buttonSpacing;

        // 3. Modrinth Beta (Always there)
        this.addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH, id("modrinth"), id("modrinth_hover"), sqW, sqH, b -> this.minecraft.setScreen(new ModrinthBrowserScreen(this))));
        currentX -= buttonSpacing;

        // 4. Screenshot Viewer
        this.addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH, id("screenshot"), id("screenshot_hover"), sqW, sqH, b -> this.minecraft.setScreen(new ScreenshotViewerScreen(this))));

        // 5. ModMenu (Conditional - Icon)
        if (isModLoaded("modmenu")) {
            // An optional icon takes the next slot only when its mod is loaded. With neither mod
            // the switch button lands at width-134, and with both at width-188.
            currentX -= buttonSpacing;
            this.addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH, id("modmenu_icon"), id("modmenu_icon_hover"), sqW, sqH, b -> openDynamicScreen("com.terraformersmc.modmenu.gui.ModsScreen")));
        }

        // 6. Replay Viewer (Conditional)
        if (isModLoaded("replaymod")) {
            currentX -= buttonSpacing;
            this.addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH, id("replay_viewer"), id("replay_viewer_hover"), sqW, sqH, b -> openDynamicScreen("com.replaymod.gui.screen.GuiReplayViewer")));
        }

        // 7. Switch
        currentX -= buttonSpacing;
        this.addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH, id("switch"), id("switch_hover"), sqW, sqH, b -> this.minecraft.setScreen(new ScreenSwitcherScreen(this))));

        // --- PROFILE BUTTON (Left of Switch) ---
        this.profileX = currentX - 100;
        this.profileY = topMargin;
        this.addRenderableWidget(new TexturedDarkButton(profileX, profileY, 90, sqH,
                id("profile_bg"), id("profile_bg_hover"), 60, sqH + 4,
                b -> this.minecraft.setScreen(new AccountSwitcherScreen(this))
        ));

        // --- MIDDLE BUTTONS (Standard Order) ---
        int mainBtnW = 120, mainBtnH = 23, spacing = 26;
        // Five 23 px buttons placed 26 px apart span centerY-50 to centerY+77, with 3 px between
        // rows.
        int startY = centerY - 50;

        // 1. Back to Game
        this.addRenderableWidget(new TexturedDarkButton(centerX - mainBtnW / 2, startY, mainBtnW, mainBtnH, id("backtogame"), id("backtogame_hover"), mainBtnW, mainBtnH, b -> this.onClose()));

        // 2. ModMenu
        this.addRenderableWidget(new TexturedDarkButton(centerX - mainBtnW / 2, startY + spacing, mainBtnW, mainBtnH, id("modmenu"), id("modmenu_hover"), mainBtnW, mainBtnH, b -> openDynamicScreen("com.terraformersmc.modmenu.gui.ModsScreen")));

        // 3. Store
        String storeUrl = "https://store.example/mod/page";
        this.addRenderableWidget(new TexturedDarkButton(centerX - mainBtnW / 2, startY + spacing * 2, mainBtnW, mainBtnH, id("store"), id("store_hover"), mainBtnW, mainBtnH, b -> {
            // The callback opens the link only when the player accepts, and in both cases sets
            // this screen again so the player comes back to the pause menu.
            this.minecraft.setScreen(new ConfirmLinkScreen((shouldOpen) -> {
                if (shouldOpen) Util.getPlatform().openUri(storeUrl);
                this.minecraft.setScreen(this);
            }, storeUrl, true));
        }));

        // 4. Feather Settings
        this.addRenderableWidget(new TexturedDarkButton(centerX - mainBtnW / 2, startY + spacing * 3, mainBtnW, mainBtnH, id("feather_settings"), id("feather_settings_hover"), mainBtnW, mainBtnH, b -> this.minecraft.setScreen(new ModMenuScreen(this))));

        // 5. Save & Quit (local) or Disconnect (remote)
        boolean isLocal = this.minecraft.isLocalServer();
        // One flag picks both the save or disconnect texture and the argument passed to
        // minecraft.disconnect.
        String disconnectTex = isLocal ? "save" : "disconnect";

        this.addRenderableWidget(new TexturedDarkButton(centerX - mainBtnW / 2, startY + spacing * 4, mainBtnW, mainBtnH, id(disconnectTex), id(disconnectTex + "_hover"), mainBtnW, mainBtnH, b -> {
            // The level is disconnected first, with this screen's empty title as the reason; then
            // the client leaves and shows a new FeatherTitleScreen.
            if (this.minecraft.level != null) this.minecraft.level.disconnect(this.title);
            this.minecraft.disconnect(new FeatherTitleScreen(), isLocal);
        }));
    }

    /**
     * Opens an optional mod's screen by class name, so the class is looked up only on click; the
     * class needs a public constructor that takes the parent Screen. If the class, the constructor
     * or the construction fails, the failure is logged and this screen stays open. The centre
     * ModMenu button calls this whether or not modmenu is loaded.
     */
    private void openDynamicScreen(String className) {
        try {
            Class<?> screenClass = Class.forName(className);
            java.lang.reflect.Constructor<?> constructor = screenClass.getConstructor(Screen.class);
            this.minecraft.setScreen((Screen) constructor.newInstance(this));
        } catch (Exception e) {
            LOGGER.error("Failed to open dynamic screen: " + className, e);
        }
    }

    /**
     * Time of the first rendered frame, where -1 means none yet. Set once per instance, it is the
     * zero point of the logo fade.
     */
    private long openingTime = -1L;

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // --- Fading Background Logo ---
        if (this.openingTime == -1L) {
            this.openingTime = System.currentTimeMillis();
        }
        float time = (System.currentTimeMillis() - this.openingTime) / 1000.0f;
        float duration = 0.5f;

        context.nextStratum();

        int centerPhaseX = this.width / 4;
        int centerPhaseY = this.height / 2;

        context.pose().pushMatrix();
        context.pose().translate(centerPhaseX, centerPhaseY);

        int targetAlpha = 100;
        int currentAlpha;

        // Alpha rises linearly to 100 of 255 over 0.5 s and then holds; for example, at 0.25 s the
        // ratio is 0.5 and the alpha is 50.
        if (time < duration) {
            float ratio = time / duration;
            currentAlpha = (int) (ratio * targetAlpha);
        } else {
            currentAlpha = targetAlpha;
        }

        float bgsize = 6.0f;
        // Scaling the 120x120 quad by 6 about the translated origin makes the logo 720x720 px,
        // centred on (width/4, height/2), so it can spill past the screen edges.
        context.pose().scale(bgsize, bgsize);

        int color = ARGB.color(currentAlpha, 255, 255, 255);
        int drawSize = 120;

        context.blit(RenderPipelines.GUI_TEXTURED, LOGO_TEXTURE,
                -(drawSize / 2), -(drawSize / 2),
                0.0F, 0.0F, drawSize, drawSize,
                1280, 418, 1280, 418,
                color);

        // Popping here keeps the scale and translation off the fill, which must cover the whole
        // screen; the alpha-180 black layer also dims the logo under it.
        context.pose().popMatrix();
        // End Background Logic
        context.fill(0, 0, this.width, this.height, ARGB.color(180, 0, 0, 0)); // Translucent dark overlay

        // A fresh stratum puts the widgets drawn by the base screen above the dark overlay rather
        // than under it.
        context.nextStratum();
        super.extractRenderState(context, mouseX, mouseY, delta);

        // Drawn after the widgets so the head and name sit on top of the profile button's texture.
        renderUserWidget(context);
    }

    private Identifier id(String name) {
        return Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/title/" + name + ".png");
    }

    private static final Logger LOGGER = LoggerFactory.getLogger("Feather/PauseScreen");

    /**
     * Uses the custom skin texture only when SkinConfig enables it and SkinHandler holds an asset.
     * Otherwise it builds a profile from the session's id and name and takes the body texture from
     * the skin manager's lookup. Both paths run on every frame.
     */
    private void renderUserWidget(GuiGraphicsExtractor context) {
        net.minecraft.client.User user = this.minecraft.getUser();
        if (user == null) return;

        // Custom Skin Support: Check SkinConfig
        org.Lorvovex.Feather.Config.SkinConfig config = org.Lorvovex.Feather.Config.SkinConfig.getInstance();
        Identifier skinTexture;

        if (config.skinEnabled && org.Lorvovex.Feather.handler.SkinHandler.CUSTOM_SKIN_ASSET != null) {
            // Use Custom Skin
            skinTexture = org.Lorvovex.Feather.handler.SkinHandler.SKIN_ID.withPath(p -> "textures/" + p + ".png");
        } else {
            // Use Default Skin (Vanilla Logic)
            GameProfile profile = new GameProfile(user.getProfileId(), user.getName());
            Supplier<PlayerSkin> skinSupplier = this.minecraft.getSkinManager().createLookup(profile, false);
            PlayerSkin skin = skinSupplier.get();
            skinTexture = skin.body().texturePath();
        }

        int btnH = 23; // Same as main button height
        int headSize = 14;
        // With a 23 px row and a 14 px head, the head is inset (23-14)/2 = 4 px; text with a 9 px
        // line height is inset (23-9)/2 = 7 px.
        int headYOffset = (btnH - headSize) / 2;
        int textYOffset = (btnH - this.font.lineHeight) / 2;

        // Both blits read 8x8 regions of a 64x64 skin, the face at (8,8) and the hat layer at
        // (40,8). Each is stretched to 14x14 at the same spot, so the hat covers the face.
        int x = profileX + 5;
        int y = profileY + headYOffset;
        int textY = profileY + textYOffset;

        // Blit 8x8 Base
        // blit(pipeline, texture, x, y, u, v, width, height, regionWidth, regionHeight, textureWidth, textureHeight)
        context.blit(RenderPipelines.GUI_TEXTURED, skinTexture, x, y, 8.0f, 8.0f, headSize, headSize, 8, 8, 64, 64);

        // Blit 8x8 Hat Overlay
        context.blit(RenderPipelines.GUI_TEXTURED, skinTexture, x, y, 40.0f, 8.0f, headSize, headSize, 8, 8, 64, 64);

        // The name starts at x+18, 4 px past the head's right edge, and is drawn one pixel lower
        // than the centred offset, with a shadow.
        context.text(this.font, user.getName(), x + 18, textY + 1, 0xFFFFFFFF, true);
    }

    /**
     * Returning true lets the game pause behind this menu in singleplayer.
     */
    @Override
    public boolean isPauseScreen() { return true; }
}
