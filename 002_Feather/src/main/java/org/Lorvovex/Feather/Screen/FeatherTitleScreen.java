/*
 * Builds the main title menu, with the same top strip of icon buttons and the same profile button
 * as the pause menu, above a column of world, server, skin, store and quit buttons. init fixes
 * every position, including profileX/profileY and quitButtonBottom, which extractRenderState reads
 * on each frame. Rendering lets the base screen draw the widgets first, with its blurred
 * background turned off. It then layers the logo, a version line kept below the quit button, and
 * the player's head and name on top. Optional mod screens are reached through reflection inside
 * the button handlers.
 */
package org.Lorvovex.Feather.Screen;

import com.mojang.authlib.GameProfile;

import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.Util;
import net.minecraft.world.entity.player.PlayerSkin;

import org.Lorvovex.Feather.Screen.Widget.TexturedDarkButton;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeatherTitleScreen extends Screen {
    /**
     * Logo above the button column; the blit maps the whole 1280x418 texture into 120x40, roughly
     * the same aspect ratio.
     */
    private static final Identifier LOGO_TEXTURE = Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/logo.png");
    /**
     * Corner of the profile button, written by init and used by renderUserWidget on every frame.
     */
    private int profileX;
    private int profileY;

    public FeatherTitleScreen() {
        super(Component.empty());
    }

    private boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int centerY = this.height / 2;

        // Top buttons are laid out right-to-left
        int topMargin = 10;
        int sqW = 22, sqH = 22, buttonSpacing = 27;
        // Slots step 27 px left for 22 px buttons: width-26, width-53, width-80, then width-107
        // for the screenshot viewer.
        int currentX = this.width - 26;

        // 1. Feather (Settings)
        this.addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH,
                id("feather"), id("feather_hover"), sqW, sqH, b -> this.minecraft.setScreen(new ModMenuScreen(this))));
        currentX -= buttonSpacing;

        // 2. Gear
        this.addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH,
                id("settings"), id("settings_hover"), sqW, sqH, b -> this.minecraft.setScreen(new OptionsScreen(this, this.minecraft.options, false))));
        currentX -= buttonSpacing;

        // 3. Modrinth Beta (Always there)
        this.addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH,
                id("modrinth"), id("modrinth_hover"), sqW, sqH, b -> this.minecraft.setScreen(new ModrinthBrowserScreen(this))));
        currentX -= buttonSpacing;

        // 4. Screenshot Viewer
        this.addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH,
                id("screenshot"), id("screenshot_hover"), sqW, sqH, b -> this.minecraft.setScreen(new ScreenshotViewerScreen(this))));

        // 5. ModMenu (Conditional - Icon)
        if (isModLoaded("modmenu")) {
            // Optional icons only claim a slot when their mod is present, so everything placed
            // after them moves left by 27 px for each loaded mod.
            currentX -= buttonSpacing;
            this.addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH,
                    id("modmenu_icon"), id("modmenu_icon_hover"), sqW, sqH, b -> {
                // The ModMenu screen is found by name, so no direct link to that mod is needed; if
                // the lookup or construction fails, the stack trace is printed and the title
                // screen stays.
                try {
                    Class<?> screenClass = Class.forName("com.terraformersmc.modmenu.gui.ModsScreen");
                    java.lang.reflect.Constructor<?> constructor = screenClass.getConstructor(Screen.class);
                    this.minecraft.setScreen((Screen) constructor.newInstance(this));
                } catch (Exception e) { e.printStackTrace(); }
            }));
        }

        // 6. Replay Viewer (Conditional)
        if (isModLoaded("replaymod")) {
            currentX -= buttonSpacing;
            this.addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH,
                    id("replay_viewer"), id("replay_viewer_hover"), sqW, sqH, b -> {
                // The replay viewer likewise needs a public constructor that takes the parent
                // Screen; failures go to LOGGER and leave this screen open.
                try {
                    Class<?> viewerClass = Class.forName("com.replaymod.gui.screen.GuiReplayViewer");
                    java.lang.reflect.Constructor<?> constructor = viewerClass.getConstructor(Screen.class);
                    this.minecraft.setScreen((Screen) constructor.newInstance(this));
                } catch (Exception e) { LOGGER.error("Could not open Replay Viewer: ", e); }
            }));
        }

        // 7. Switch
        currentX -= buttonSpacing;
        // Unlike in the pause menu, the switch icon here opens TitleScreenSwitcherScreen.
        this.addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH,
                id("switch"), id("switch_hover"), sqW, sqH, b -> this.minecraft.setScreen(new TitleScreenSwitcherScreen(this))));

        // Profile Position: Slightly to the left of the Switch button
        this.profileX = currentX - 100;
        this.profileY = topMargin;

        // --- PROFILE BUTTON ---
        this.addRenderableWidget(new TexturedDarkButton(profileX, profileY, 90, sqH,
                id("profile_bg"), id("profile_bg_hover"), 60, sqH + 4,
                b -> this.minecraft.setScreen(new AccountSwitcherScreen(this))
        ));


        // --- MAIN BUTTONS ---
        int mainBtnW = 120, mainBtnH = 23, spacing = 26;
        // The four main buttons begin at centerY-40 and step 26 px, so the fourth spans centerY+38
        // to centerY+61.
        int startY = centerY - 40;

        this.addRenderableWidget(new TexturedDarkButton(centerX - mainBtnW / 2, startY, mainBtnW, mainBtnH,
                id("singleplayer"), id("singleplayer_hover"), mainBtnW, mainBtnH,
                b -> this.minecraft.setScreen(new SelectWorldScreen(this))));

        this.addRenderableWidget(new TexturedDarkButton(centerX - mainBtnW / 2, startY + spacing, mainBtnW, mainBtnH,
                id("multiplayer"), id("multiplayer_hover"), mainBtnW, mainBtnH,
                b -> this.minecraft.setScreen(new JoinMultiplayerScreen(this))));

        this.addRenderableWidget(new TexturedDarkButton(centerX - mainBtnW / 2, startY + spacing * 2, mainBtnW, mainBtnH,
                id("skins"), id("skins_hover"), mainBtnW, mainBtnH,
                b -> this.minecraft.setScreen(new CapeManagerScreen(this))));

        // Store
        this.addRenderableWidget(new TexturedDarkButton(centerX - mainBtnW / 2, startY + spacing * 3, mainBtnW, mainBtnH,
                id("store"), id("store_hover"), mainBtnW, mainBtnH,
                b -> {
                    String url = "https://store.example/mod/page";
                    // After the confirm screen closes, the callback opens the link only if the
                    // player accepts, and then always restores this screen.
                    this.minecraft.setScreen(new ConfirmLinkScreen((shouldOpen) -> {
                        if (shouldOpen) {
                            Util.getPlatform().openUri(url);
                        }
                        this.minecraft.setScreen(this);
                    }, url, true));
                }));
        // Quit Button: half the main button width plus 18px
        int quitW = (mainBtnW / 2) + 18;
        // Quit skips one 26 px slot after the store button and sits at startY+130. Its 78 px width
        // (120/2+18) is centred by subtracting 39.
        int quitY = startY + spacing * 5;
        this.addRenderableWidget(new TexturedDarkButton(centerX - quitW / 2, quitY, quitW, mainBtnH,
                id("quit"), id("quit_hover"), quitW, mainBtnH,
                b -> this.minecraft.stop()));
        // The quit button's bottom edge is centerY+113. It is stored for the version text, so it
        // must be set before the first render.
        this.quitButtonBottom = quitY + mainBtnH;
    }

    @Override
    protected void extractBlurredBackground(GuiGraphicsExtractor context) {
        // Leave empty to prevent default Minecraft blur/overlay.
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // The base screen draws first, so the logo, version text and head all land over the
        // widgets.
        super.extractRenderState(context, mouseX, mouseY, delta);
        int centerX = this.width / 2;
        int drawWidth = 120;
        int drawHeight = 40;
        int logoX = centerX - (drawWidth / 2);
        // The logo's top is 85 px above centre and its bottom 45 px above, which clears the first
        // main button at centerY-40.
        int logoY = (this.height / 2) - 85;

        context.blit(RenderPipelines.GUI_TEXTURED, LOGO_TEXTURE, logoX, logoY, 0.0F, 0.0F, drawWidth, drawHeight, 1280, 418, 1280, 418);

        // A new stratum keeps the version text above the logo.
        context.nextStratum();

        // The version text is rebuilt on every frame from a fixed label and the running game
        // version's name.
        String versionString = "Feather v1.0.0 (" + net.minecraft.SharedConstants.getCurrentVersion().name() + ")";
        int color = ARGB.color(255, 255, 255, 255);

        int textWidth = this.font.width(versionString);
        int drawX = centerX - (textWidth / 2);
        
        // Anchor to bottom, but ensure it doesn't cover quit button
        int preferredY = this.height - 15;
        int minY = this.quitButtonBottom + 4;
        // For example, at height 240 the quit button's bottom is 233, so minY is 237. That beats
        // the preferred 225 and pushes the text below the button, even past the screen edge.
        int versionY = Math.max(preferredY, minY);
        
        context.text(this.font, Component.literal(versionString), drawX, versionY, color, false);

        // The head and name are drawn last, over the profile button.
        renderUserWidget(context);
    }

    /**
     * Picks the configured custom skin when it is enabled and SkinHandler has an asset; otherwise
     * it looks up the session profile's skin. It then draws the face and hat layers and the name
     * on the profile button.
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
        // Vertical centring in a 23 px row: the head, 14 px tall, is inset 4 px, and text with a 9
        // px line height is inset 7 px.
        int headYOffset = (btnH - headSize) / 2;
        int textYOffset = (btnH - this.font.lineHeight) / 2;

        // Face (8,8) and hat (40,8) are each 8x8 regions of a 64x64 skin, scaled to 14x14 at one
        // position so the hat overlays the face; the name follows 18 px to the right.
        int x = profileX + 5;
        int y = profileY + headYOffset;
        int textY = profileY + textYOffset;

        // Blit 8x8 Base
        context.blit(RenderPipelines.GUI_TEXTURED, skinTexture, x, y, 8.0f, 8.0f, headSize, headSize, 8, 8, 64, 64);

        // Blit 8x8 Hat Overlay
        context.blit(RenderPipelines.GUI_TEXTURED, skinTexture, x, y, 40.0f, 8.0f, headSize, headSize, 8, 8, 64, 64);

        context.text(this.font, user.getName(), x + 18, textY + 1, 0xFFFFFFFF, true);
    }

    /**
     * Maps a button name to its texture under textures/gui/title/ in the feather_legacy namespace;
     * hover textures reuse the name with _hover appended.
     */
    private Identifier id(String name) {
        return Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/title/" + name + ".png");
    }

    private static final Logger LOGGER = LoggerFactory.getLogger("Feather/ModsScreen");

    /**
     * Returning false means this screen does not ask the game to pause.
     */
    @Override
    public boolean isPauseScreen() { return false; }

    /**
     * Set by init from the quit button's position and read by extractRenderState as the upper
     * limit for the version line.
     */
    private int quitButtonBottom;
}
