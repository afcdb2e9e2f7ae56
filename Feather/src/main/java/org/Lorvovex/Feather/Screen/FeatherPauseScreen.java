/*
 * Replacement pause menu made of textured buttons from the feather_legacy namespace: a row of
 * square icons along the top right, a profile button showing the player's head and name, and a
 * centred column of five main buttons. init lays everything out. It adds the mod menu and replay
 * viewer icons only when those Fabric mods are loaded, and opens their screens by reflection so
 * neither mod is needed to build. Each frame draws a fading-in logo on the left, dims it with a
 * dark overlay, then draws the widgets, and finally the head and name at the profile position that
 * init recorded.
 */
package org.Lorvovex.Feather.Screen;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.Blaze3D;

import java.lang.reflect.Constructor;
import java.net.URI;
import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.player.PlayerSkin;

import org.Lorvovex.Feather.Config.SkinConfig;
import org.Lorvovex.Feather.Screen.Widget.TexturedDarkButton;
import org.Lorvovex.Feather.handler.SkinHandler;
import org.jspecify.annotations.NonNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeatherPauseScreen extends Screen {
    /**
     * Logo drawn behind the menu in extractRenderState.
     */
    private static final Identifier LOGO_TEXTURE = Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/bgm.png");
    private static final Logger LOGGER = LoggerFactory.getLogger("Feather/PauseScreen");

    /**
     * Top-left corner of the profile button, set by init and read by renderUserWidget to place the
     * head and name over it.
     */
    private int profileX;
    private int profileY;

    public FeatherPauseScreen() {
        super(Component.empty());
    }

    /**
     * Thin wrapper over FabricLoader's check by mod id, used to decide which optional icons
     * appear.
     */
    private boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int centerY = this.height / 2;

        // top icons
        int topMargin = 10;
        int sqW = 22;
        int sqH = 22;
        int buttonSpacing = 27; // 22 width + 5 gap
        // Icons are placed right to left, starting 26 pixels from the right edge, and each step
        // moves currentX 27 pixels left. With a width of 400 and neither optional mod loaded, the
        // icons sit at 374, 347, 320 and 293, and the switcher at 266.
        int currentX = this.width - 26;

        // feather custom menu
        addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH,
                id("feather"), id("feather_hover"), sqW, sqH,
                (b) -> this.minecraft.setScreenAndShow(new ModMenuScreen(this))
        ));
        currentX -= buttonSpacing;

        // settings
        addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH,
                id("settings"), id("settings_hover"), sqW, sqH,
                (b) -> this.minecraft.setScreenAndShow(new OptionsScreen(this, this.minecraft.options))
        ));
        currentX -= buttonSpacing;

        // modrinth
        addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH,
                id("modrinth"), id("modrinth_hover"), sqW, sqH,
                (b) -> this.minecraft.setScreenAndShow(new ModrinthBrowserScreen(this))
        ));
        currentX -= buttonSpacing;

        // screenshot
        addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH,
                id("screenshot"), id("screenshot_hover"), sqW, sqH,
                (b) -> this.minecraft.setScreenAndShow(new ScreenshotViewerScreen(this))
        ));

        // modmenu icon
        if (isModLoaded("modmenu")) {
            // The step is taken only when the icon is actually added, so a missing mod leaves no
            // gap in the row.
            currentX -= buttonSpacing;
            addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH,
                    id("modmenu_icon"), id("modmenu_icon_hover"), sqW, sqH,
                    (b) -> openDynamicScreen("com.terraformersmc.modmenu.gui.ModsScreen")
            ));
        }

        // replay mod replay viewer
        if (isModLoaded("replaymod")) {
            currentX -= buttonSpacing;
            addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH,
                    id("replay_viewer"), id("replay_viewer_hover"), sqW, sqH,
                    (b) -> openDynamicScreen("com.replaymod.gui.screen.GuiReplayViewer")
            ));
        }

        // screen switcher
        currentX -= buttonSpacing;
        addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH,
                id("switch"), id("switch_hover"), sqW, sqH,
                (b) -> this.minecraft.setScreenAndShow(new ScreenSwitcherScreen(this))
        ));

        // profile (opens the account switcher)
        this.profileX = currentX - 100;
        // The profile button starts 100 pixels left of the switcher icon and is 90 wide, leaving a
        // 10-pixel gap; in the layout above it spans x = 166 to 256.
        this.profileY = topMargin;
        addRenderableWidget(new TexturedDarkButton(this.profileX, this.profileY, 90, sqH,
                id("profile_bg"), id("profile_bg_hover"), 60, sqH + 4,
                (b) -> this.minecraft.setScreenAndShow(new AccountSwitcherScreen(this))
        ));

        // Main menu Buttons
        int mainBtnW = 120;
        int mainBtnH = 23;
        int spacing = 26;
        // Five 23-pixel buttons spaced 26 apart, starting 50 above the centre, occupy rows at
        // centerY - 50, -24, +2, +28 and +54.
        int startY = centerY - 50;

        // backtogame
        addRenderableWidget(new TexturedDarkButton(centerX - mainBtnW / 2, startY, mainBtnW, mainBtnH,
                id("backtogame"), id("backtogame_hover"), mainBtnW, mainBtnH,
                (b) -> this.onClose()
        ));

        // mod menu
        addRenderableWidget(new TexturedDarkButton(centerX - mainBtnW / 2, startY + spacing, mainBtnW, mainBtnH,
                id("modmenu"), id("modmenu_hover"), mainBtnW, mainBtnH,
                (b) -> openDynamicScreen("com.terraformersmc.modmenu.gui.ModsScreen")
        ));

        // store
        String storeUrl = "https://modrinth.com/mod/feather-remake";
        // The link opens only after the user confirms, and either answer returns to this pause
        // screen.
        addRenderableWidget(new TexturedDarkButton(centerX - mainBtnW / 2, startY + spacing * 2, mainBtnW, mainBtnH,
                id("store"), id("store_hover"), mainBtnW, mainBtnH,
                (b) -> this.minecraft.setScreenAndShow(new ConfirmLinkScreen((open) -> {
                    if (open) Blaze3D.openUri(URI.create(storeUrl));
                    this.minecraft.setScreenAndShow(this);
                }, URI.create(storeUrl), true))
        ));

        // Feather settings
        addRenderableWidget(new TexturedDarkButton(centerX - mainBtnW / 2, startY + spacing * 3, mainBtnW, mainBtnH,
                id("feather_settings"), id("feather_settings_hover"), mainBtnW, mainBtnH,
                (b) -> this.minecraft.setScreenAndShow(new ModMenuScreen(this))
        ));

        // disconnect world?
        boolean isLocal = this.minecraft.isLocalServer();
            // A local server shows the save texture and any other connection shows disconnect. The
            // same flag is passed to minecraft.disconnect.
            String disconnectTexture = isLocal ? "save" : "disconnect";

        addRenderableWidget(new TexturedDarkButton(centerX - mainBtnW / 2, startY + spacing * 4, mainBtnW, mainBtnH,
                id(disconnectTexture),id(disconnectTexture + "_hover"),
                mainBtnW, mainBtnH,
                (b) -> {
                    // level is null outside a world, so it is disconnected only when present; the
                    // client then goes to the title screen, which MixinTitleScreen turns into
                    // FeatherTitleScreen while that layout is chosen.
                    if (this.minecraft.level != null) {
                        this.minecraft.level.disconnect(this.title);
                    }
                    this.minecraft.disconnect(new TitleScreen(), isLocal);
                }
        ));
    }

    /**
     * Loads a screen class by name and builds it through a public constructor taking a parent
     * Screen, passing this pause screen. If the class is absent, lacks that constructor or its
     * constructor throws, the exception is logged and the current screen stays. This includes the
     * main Mod Menu button used without modmenu installed.
     */
    private void openDynamicScreen(String className) {
        try {
            Class<?> screenClass = Class.forName(className);
            Constructor<?> constructor = screenClass.getConstructor(Screen.class);
            this.minecraft.setScreenAndShow((Screen) constructor.newInstance(this));
        } catch (Exception e) {
            LOGGER.error("Failed to open dynamic screen: {}", className, e);
        }
    }
    /**
     * -1 means not yet drawn. The first frame records the time, so the fade is measured from the
     * first frame this instance draws, not from construction.
     */
    private long openingTime = -1;

    @Override
    public void extractRenderState(@NonNull GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // capture the start time
        if (openingTime == -1) {
            openingTime = System.currentTimeMillis();
        }

        // fade time calculation
        float elapsedTime = (System.currentTimeMillis() - openingTime) / 1000f;

        graphics.nextStratum();
        int leftCenterX = this.width / 4;
        int centerY = this.height / 2;

        graphics.pose().pushMatrix();
        // Moves the origin to the centre of the left half (a quarter of the width across, half the
        // height down), so the logo drawn around (0,0) is centred there.
        graphics.pose().translate(leftCenterX, centerY);

        int maxOpacity = 100;
        int alpha;

        // fade the logo in over the first half second
        if (elapsedTime < 0.5f) {
            // Linear fade from 0 to 100 over 0.5 seconds; at 0.25 s, alpha is 50. The cap of 100
            // out of 255 keeps the logo partly transparent.
            alpha = (int) ((elapsedTime / 0.5f) * maxOpacity);
        } else {
            alpha = maxOpacity;
        }

        float scale = 6.0f;
        // Scaling after the translate enlarges the logo about that centre, so its 120x120 quad
        // covers 720x720 pixels.
        graphics.pose().scale(scale);
        // White carrying the faded alpha, used as the blit tint.
        int color = ARGB.color(alpha, 255, 255, 255);

        // Maps the whole 1280x418 texture onto a 120x120 quad centred on the origin.
        graphics.blit(RenderPipelines.GUI_TEXTURED, LOGO_TEXTURE, -60, -60, 0f, 0f, 120, 120, 1280, 418, 1280, 418, color);
        // Restores the transform so the overlay and widgets are drawn unscaled.
        graphics.pose().popMatrix();

        // Dark overlay at alpha 180, drawn after the logo so it dims both the logo and the game
        // behind.
        graphics.fill(0, 0, this.width, this.height, ARGB.color(180, 0, 0, 0));
        // Widgets start a new stratum above the overlay. The user widget is drawn last so the head
        // and name sit on top of the profile button.
        graphics.nextStratum();
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        this.renderUserWidget(graphics);
    }

    private Identifier id(String name) {
        // Every button texture, including the _hover variants made by appending that suffix, lives
        // under textures/gui/title/ in the feather_legacy namespace.
        return Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/title/" + name + ".png");
    }

    private void renderUserWidget(GuiGraphicsExtractor graphics) {
        User user = this.minecraft.getUser();
        SkinConfig config = SkinConfig.getInstance();
        Identifier skinTexture;

        // The custom skin is used only when it is enabled in the config and its asset exists.
        // Otherwise the skin manager's skin for the current session profile is used, so the head
        // follows an account switch.
        if (config.skinEnabled && SkinHandler.CUSTOM_SKIN_ASSET != null) {
            skinTexture = SkinHandler.SKIN_ID.withPath(p -> "textures/" + p + ".png");
        } else {
            GameProfile profile = new GameProfile(user.getProfileId(), user.getName());

            // The lookup is created and resolved again on every frame.
            Supplier<PlayerSkin> skinSupplier = this.minecraft.getSkinManager().createLookup(profile, false);
            PlayerSkin skin = skinSupplier.get();

            skinTexture = skin.body().texturePath();
        }

        int btnH = 23;
        int headSize = 14;
        // Centres the head and text in a 23-pixel strip. The head offset is (23 - 14) / 2 = 4, and
        // with the 9-pixel vanilla line height the text offset is 7.
        int headYOffset = (btnH - headSize) / 2;
        int textYOffset = (btnH - this.font.lineHeight) / 2;

        int x = this.profileX + 5;
        int headY = this.profileY + headYOffset;
        int textY = this.profileY + textYOffset;

        // Face at (8,8) and hat layer at (40,8) of the 64x64 skin, each 8x8 region stretched to
        // 14x14. The hat is drawn second so it covers the face.
        graphics.blit(RenderPipelines.GUI_TEXTURED, skinTexture, x, headY, 8.0F, 8.0F, headSize, headSize, 8, 8, 64, 64);
        graphics.blit(RenderPipelines.GUI_TEXTURED, skinTexture, x, headY, 40.0F, 8.0F, headSize, headSize, 8, 8, 64, 64);

        // The name starts 18 pixels right of the head (14 wide plus a 4-pixel gap), one pixel
        // below the centred position, and is drawn with a shadow.
        graphics.text(this.font, user.getName(), x + 18, textY + 1, 0xFFFFFFFF, true);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning true lets the game pause in singleplayer while this screen is open.
        return true;
    }
}
