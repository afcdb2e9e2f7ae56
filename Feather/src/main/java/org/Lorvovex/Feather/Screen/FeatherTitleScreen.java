/*
 * Builds a title-style main menu screen with a row of square icon buttons along the top edge, a
 * centred column of main buttons, a promo tile in the bottom-right corner and three quick-connect
 * server icons on the left edge. Each button opens another screen, opens a link, starts a server
 * connection or stops the game. init stores the profile button position and the quit button's
 * bottom edge in fields. extractRenderState then reads them to draw the player head and name over
 * that button and to keep the version text clear of the quit button, so init must run before
 * rendering.
 */
package org.Lorvovex.Feather.Screen;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.Blaze3D;

import java.lang.reflect.Constructor;
import java.net.URI;
import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.SharedConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.player.PlayerSkin;

import org.Lorvovex.Feather.Screen.Widget.TexturedDarkButton;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeatherTitleScreen extends Screen {

    /**
     * The logo lives outside the title folder that id resolves into, so it is built directly
     * instead.
     */
    private static final Identifier LOGO_TEXTURE = Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/logo.png");

    /**
     * Top-left corner of the profile button, set in init; renderUserWidget offsets from it so the
     * head and name sit on top of that button.
     */
    private int profileX;
    private int profileY;

    private static final Logger LOGGER = LoggerFactory.getLogger("Feather/TitleScreen");

    public FeatherTitleScreen() {
        super(Component.empty());
    }

    /**
     * Guards the optional integration buttons, so those buttons and their reflective lookups only
     * exist when the matching mod is present.
     */
    private boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }

    /**
     * The y just below the quit button, written at the end of init; extractRenderState uses it as
     * the lowest allowed top edge for the version text.
     */
    private int quitButtonBottom;

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int centerY = this.height / 2;

        int topMargin = 10;
        int sqW = 22;
        int sqH = 22;
        int buttonSpacing = 27;

        // Top icons are laid out right to left: the first sits 26 from the right edge (22 wide
        // plus a 4 margin), and each next one is 27 further left, leaving a 5 pixel gap. Optional
        // buttons only step currentX when they are added, so the row has no holes.
        int currentX = this.width - 26;

        this.addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH,
                id("feather"), id("feather_hover"), sqW, sqH,
                button -> this.minecraft.setScreenAndShow(new org.Lorvovex.Feather.Screen.ModMenuScreen(this))));

        currentX -= buttonSpacing;
        this.addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH,
                id("settings"), id("settings_hover"), sqW, sqH,
                button -> minecraft.setScreenAndShow(new net.minecraft.client.gui.screens.options.OptionsScreen(this, minecraft.options))));

        currentX -= buttonSpacing;
        this.addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH,
                id("modrinth"), id("modrinth_hover"), sqW, sqH,
                button -> {
                    minecraft.setScreenAndShow(new ModrinthBrowserScreen(this));
                }));

        currentX -= buttonSpacing;
        this.addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH,
                id("screenshot"), id("screenshot_hover"), sqW, sqH,
                button -> minecraft.setScreenAndShow(new ScreenshotViewerScreen(this))));

        // Opens the mod list by reflection, so nothing here depends on that mod at compile time;
        // any failure, such as a missing class or no constructor taking a Screen, is printed and
        // the click does nothing.
        if (isModLoaded("modmenu")) {
            currentX -= buttonSpacing;
            this.addRenderableWidget(new TexturedDarkButton(currentX , topMargin, sqW, sqH,
                    id("modmenu_icon"), id("modmenu_icon_hover"), sqW, sqH,
                    button -> {
                        try {
                            Class<?> screenClass = Class.forName("com.terraformersmc.modmenu.gui.ModsScreen");
                            Constructor<?> constructor = screenClass.getConstructor(Screen.class);
                            this.minecraft.setScreenAndShow((Screen) constructor.newInstance(this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }));
        }

        // Same reflective pattern as above, but a failure is logged through LOGGER instead of
        // printed.
        if (isModLoaded("replaymod")) {
            currentX -= buttonSpacing;
            this.addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH,
                    id("replay_viewer"), id("replay_viewer_hover"), sqW, sqH,
                    button -> {
                        try {
                            Class<?> viewerClass = Class.forName("com.replaymod.gui.screen.GuiReplayViewer");
                            java.lang.reflect.Constructor<?> constructor = viewerClass.getConstructor(Screen.class);
                            minecraft.setScreenAndShow((Screen) constructor.newInstance(this));
                        } catch (Exception e) {
                            LOGGER.error("Could not open Replay Viewer: ", e);
                        }
                    }));
        }
        currentX -= buttonSpacing;
        this.addRenderableWidget(new TexturedDarkButton(currentX, topMargin, sqW, sqH,
                id("switch"), id("switch_hover"), sqW, sqH,
                button -> minecraft.setScreenAndShow(new TitleScreenSwitcherScreen(this))));

        // The profile button ends 10 left of the last icon because it is 90 wide and starts 100
        // away. Example: width 854 with neither optional mod gives icons at 828, 801, 774, 747 and
        // 720, so the profile button sits at 620.
        this.profileX = currentX - 100;
        this.profileY = topMargin;
        this.addRenderableWidget(new TexturedDarkButton(profileX, profileY, 90, sqH,
                id("profile_bg"), id("profile_bg_hover"), 60, sqH + 4,
                button -> this.minecraft.setScreenAndShow(new AccountSwitcherScreen(this))));

        int mainBtnW = 120;
        int mainBtnH = 23;
        int spacing = 26;
        // The main column starts 40 above the centre and steps 26 per row (23 high plus a 3 gap);
        // rows 0 to 3 are used here and the quit button takes row 5.
        int startY = centerY - 40;

        // Singleplayer
        this.addRenderableWidget(new TexturedDarkButton(centerX - mainBtnW / 2, startY, mainBtnW, mainBtnH,
                id("singleplayer"), id("singleplayer_hover"), mainBtnW, mainBtnH,
                button -> this.minecraft.setScreenAndShow(new SelectWorldScreen(this))));

        // Multiplayer
        this.addRenderableWidget(new TexturedDarkButton(centerX - mainBtnW / 2, startY + spacing, mainBtnW, mainBtnH,
                id("multiplayer"), id("multiplayer_hover"), mainBtnW, mainBtnH,
                button -> this.minecraft.setScreenAndShow(new JoinMultiplayerScreen(this))));

        // Skins
        this.addRenderableWidget(new TexturedDarkButton(centerX - mainBtnW / 2, startY + (spacing * 2), mainBtnW, mainBtnH,
                id("skins"), id("skins_hover"), mainBtnW, mainBtnH,
                button -> this.minecraft.setScreenAndShow(new CapeManagerScreen(this))));

        // Store
        this.addRenderableWidget(new TexturedDarkButton(centerX - mainBtnW / 2, startY + (spacing * 3), mainBtnW, mainBtnH,
                id("store"), id("store_hover"), mainBtnW, mainBtnH,
                button -> {
                    String url = "https://modrinth.com/mod/feather-remake";
                    // Either answer in the confirmation screen comes back to this screen; the link
                    // is opened only when the user accepts.
                    this.minecraft.setScreenAndShow(new ConfirmLinkScreen(opened -> {
                        if (opened) Blaze3D.openUri(URI.create(url));
                        this.minecraft.setScreenAndShow(this);
                    }, URI.create(url), true));
                }));

        // A 120 by 80 tile inset 15 from the bottom-right corner; unlike the store button, it
        // opens its link with no confirmation.
        this.addRenderableWidget(new TexturedDarkButton(this.width - 120 - 15, this.height - 80 - 15, 120, 80,
                id("promo"), id("promo_hover"), 120, 80,
                button -> {
                    String url = "https://fastclient.net/partner";
                    Blaze3D.openUri(URI.create(url));
                }));

        // The three quick-connect icons stack down the left edge at height/2 - 35, - 10 and + 18,
        // over the sidebar strip drawn in extractRenderState. Their hover texture is the same as
        // the normal one, so they do not change on hover.
        this.addRenderableWidget(new TexturedDarkButton(4, this.height / 2 - 35, 18, 18,
                id("bananasmp"), id("bananasmp"), 20, 20,
                button -> {
                    Minecraft mc = Minecraft.getInstance();
                    String ip = "play.server-one.example";
                    ServerAddress address = ServerAddress.parseString(ip);
                    ServerData serverData = new ServerData("Server One", ip, ServerData.Type.OTHER);
                    // Connects with this screen as the parent.
                    ConnectScreen.startConnecting(this, mc, address, serverData, false, null);
                }));

        this.addRenderableWidget(new TexturedDarkButton(4, this.height / 2 - 10, 18, 18,
                id("fatalmc"), id("fatalmc"), 20, 20,
                button -> {
                    Minecraft mc = Minecraft.getInstance();
                    String ip = "play.server-two.example";
                    ServerAddress address = ServerAddress.parseString(ip);
                    ServerData serverData = new ServerData("Server Two", ip, ServerData.Type.OTHER);
                    ConnectScreen.startConnecting(this, mc, address, serverData, false, null);
                }));
        this.addRenderableWidget(new TexturedDarkButton(4, this.height / 2 + 18, 18, 18,
                id("cigarmc"), id("cigarmc"), 20, 20,
                button -> {
                    Minecraft mc = Minecraft.getInstance();
                    String ip = "play.server-three.example";
                    ServerAddress address = ServerAddress.parseString(ip);
                    ServerData serverData = new ServerData("Server Three", ip, ServerData.Type.OTHER);
                    ConnectScreen.startConnecting(this, mc, address, serverData, false, null);
                }));

        // The quit button is half the main width plus 18, so 78 wide, and the empty row 4 sets it
        // apart from the main column.
        int quitW = mainBtnW / 2 + 18;
        int quitY = startY + (spacing * 5);

        this.addRenderableWidget(new TexturedDarkButton(centerX - quitW / 2, quitY, quitW, mainBtnH,
                id("quit"), id("quit_hover"), quitW, mainBtnH,
                button -> this.minecraft.stop()));

        // Example: height 480 gives centreY 240, startY 200, quitY 330 and a bottom edge of 353.
        this.quitButtonBottom = quitY + mainBtnH;
    }

    /**
     * Left empty so the base screen's blurred backdrop is not drawn behind this menu.
     */
    @Override
    protected void extractBlurredBackground(GuiGraphicsExtractor graphics) {
    }


    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The sidebar is drawn before super, so the quick-connect widgets render over it.
        graphics.blit(RenderPipelines.GUI_TEXTURED, id("sidebar"), 1, (this.height / 2) - 42, 0, 0, 24, 90, 24, 90);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        int centerX = this.width / 2;
        int drawWidth = 120;
        int drawHeight = 40;

        int logoX = centerX - (drawWidth / 2);
        int logoY = (this.height / 2) - 85;

        // The whole 1280 by 418 logo texture is scaled down into a 120 by 40 box, centred
        // horizontally and 85 above the vertical centre.
        graphics.blit(RenderPipelines.GUI_TEXTURED, LOGO_TEXTURE,
                logoX,
                logoY,
                0, 0,
                drawWidth,
                drawHeight,
                1280, 418,
                1280, 418);
        graphics.nextStratum();
        String versionString ="Feather v1.4.0 (" + SharedConstants.getCurrentVersion().name() + ")";
        int color = ARGB.color(255, 255, 255, 255 );
        int textWidth = this.font.width(versionString);
        int drawX = (this.width / 2) - (textWidth / 2) ;
        int preferredY = this.height - 15;
        int minY = this.quitButtonBottom + 4;
        // The text normally sits 15 above the bottom, but never closer than 4 below the quit
        // button. Example: height 240 gives a preferred y of 225 but a minimum of 237 (bottom edge
        // 233 plus 4), so the text is pushed down to 237.
        int versionY = Math.max(preferredY, minY);

        graphics.text(this.font, Component.literal(versionString), drawX,versionY , color, false);
        renderUserWidget(graphics);
    }

    /**
     * Draws the player's head and name over the profile button; it draws nothing when there is no
     * user.
     */
    private void renderUserWidget(GuiGraphicsExtractor graphics) {
        User user = this.minecraft.getUser();
        if (user == null) return;

        Identifier skinTexture;
        org.Lorvovex.Feather.Config.SkinConfig config = org.Lorvovex.Feather.Config.SkinConfig.getInstance();

        // A custom skin is used only when it is enabled and its asset has been loaded. Its id path
        // is rewritten to textures/<path>.png; otherwise the skin is looked up from the current
        // session's profile.
        if (config.skinEnabled && org.Lorvovex.Feather.handler.SkinHandler.CUSTOM_SKIN_ASSET != null) {
            skinTexture = org.Lorvovex.Feather.handler.SkinHandler.SKIN_ID.withPath(p -> "textures/" + p + ".png");
        }
        else {
            GameProfile profile = new GameProfile(user.getProfileId(), user.getName());
            Supplier<PlayerSkin> skinSupplier = this.minecraft.getSkinManager().createLookup(profile, false);
            PlayerSkin skin = skinSupplier.get();
            skinTexture = skin.body().texturePath();
        }
        int btnH = 23;
        int headSize = 14;

        // Centres the content in the 23 pixel button: the 14 pixel head gets a (23 - 14) / 2 = 4
        // offset, and with a 9 pixel line height the text gets 7.
        int headYOffset = (btnH - headSize) / 2;
        int textYOffset = ((btnH - this.font.lineHeight) / 2);

        int x = this.profileX + 5;
        int headY = this.profileY + headYOffset;
        int textY = this.profileY + textYOffset;
        // Takes the 8 by 8 face region at (8, 8) of the 64 by 64 skin and stretches it to 14 by
        // 14.
        graphics.blit(RenderPipelines.GUI_TEXTURED, skinTexture,
                x, headY,
                8.0f, 8.0f,
                headSize, headSize,
                8, 8, 64, 64);

        // The hat layer at (40, 8) is drawn at the same spot after the face, so it overlays it.
        graphics.blit(RenderPipelines.GUI_TEXTURED, skinTexture,
                x, headY,
                40.0f, 8.0f,
                headSize, headSize,
                8, 8, 64, 64);

        // The name starts 4 pixels right of the head and is drawn in opaque white (-1) with a
        // shadow.
        graphics.text(this.font, user.getName(), x + headSize + 4, textY + 1, -1, true);
    }

    /**
     * Maps a short name to a PNG under the title folder of the feather_legacy namespace; the same
     * name is reused for each normal and hover pair.
     */
    private Identifier id(String name) {
        return Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/title/" + name + ".png");
    }


    @Override
    public boolean isPauseScreen() { return false; }
}
