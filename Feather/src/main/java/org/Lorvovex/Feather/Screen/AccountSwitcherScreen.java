/*
 * Screen that switches the client's session to an offline account by username, with a toggle
 * gating the feature and a link to the skin manager. init builds the widgets from the SkinConfig
 * singleton, and the toggle and button callbacks write changes back to it and save at once. The
 * login button runs switchAccount, which stores the name, swaps the client's User through an
 * accessor, empties the skin cache and asks SkinHandler to reapply the configured skin. Rendering
 * dims the background and draws the widgets, then draws the head preview and the active-user label
 * in a later stratum above them.
 */
package org.Lorvovex.Feather.Screen;

import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.Lorvovex.Feather.Config.SkinConfig;
import org.Lorvovex.Feather.Mixin.accessor.MinecraftAccessor;
import org.Lorvovex.Feather.Mixin.accessor.SkinManagerAccessor;
import org.Lorvovex.Feather.Screen.Widget.DarkButton;
import org.Lorvovex.Feather.Screen.Widget.DarkEditBox;
import org.Lorvovex.Feather.Screen.Widget.DarkToggleSwitch;
import org.Lorvovex.Feather.handler.SkinHandler;

public class AccountSwitcherScreen extends Screen {
    /**
     * Screen that the Done button and onClose return to.
     */
    private final Screen lastScreen;
    /**
     * Assigned in init only after the toggle has been created, which is why the toggle callback
     * null-checks it.
     */
    private EditBox usernameField;

    public AccountSwitcherScreen(Screen lastScreen) {
        super(Component.empty());
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int centerY = this.height / 2;
        SkinConfig config = SkinConfig.getInstance();

        // 1. Enable/Disable Toggle
        this.addRenderableWidget(new DarkToggleSwitch(
                centerX - 100, centerY - 60, 200, 20,
                Component.literal("Enable Switcher"),
                config.accountSwitcherEnabled, true,
                button -> {
                    // Reads the new state from the toggle widget itself and saves the config
                    // immediately. The username field is made read-only while switching is off.
                    config.accountSwitcherEnabled = ((DarkToggleSwitch)button).isEnabled();
                    config.save();
                    if (usernameField != null) {
                        usernameField.setEditable(config.accountSwitcherEnabled);
                    }
                }
        ));

        // 2. Username Field
        this.usernameField = new DarkEditBox(centerX - 100, centerY - 20, 200, 20, Component.literal("New Username"));
        // Caps input at 16 characters, the Minecraft username length limit.
        this.usernameField.setMaxLength(16);
        // Prefills the last name passed to switchAccount, because that name is stored in the
        // config.
        this.usernameField.setValue(config.savedUsername);
        this.usernameField.setEditable(config.accountSwitcherEnabled);
        this.addRenderableWidget(this.usernameField);

        // 3. Logic Trigger
        this.addRenderableWidget(new DarkButton(centerX - 100, centerY + 5, 200, 20, Component.literal("Login / Switch"), b -> {
            // The button stays clickable while switching is disabled, so this check is what makes
            // it do nothing then.
            if (config.accountSwitcherEnabled) {
                switchAccount(usernameField.getValue());
            }
        }));

        // 4. Visual Link
        this.addRenderableWidget(new DarkButton(centerX - 100, centerY + 30, 200, 20, Component.literal("Change Skin"), b -> {
            // Opens the skin manager with this screen as its parent rather than lastScreen, so
            // backing out of it lands here.
            this.minecraft.setScreenAndShow(new SkinManagerScreen(this));
        }));

        this.addRenderableWidget(new DarkButton(centerX - 100, this.height - 35, 200, 20, Component.literal("Done"), b -> {
            this.minecraft.setScreenAndShow(lastScreen);
        }));
    }

    private void switchAccount(String name) {
        // An empty field does nothing: the saved name and the current session are both left
        // untouched.
        if (name.isEmpty()) return;

        SkinConfig config = SkinConfig.getInstance();
        // The name is persisted before the session changes, so it is prefilled next time even if a
        // later step fails.
        config.savedUsername = name;
        config.save();

        // logic for offline user session
        UUID offlineUuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        // nameUUIDFromBytes gives a deterministic MD5 name-based UUID, so the same name always
        // yields the same UUID. No profile lookup is made, and both Optionals are left empty.
        User newUser = new User(name, offlineUuid, "0", Optional.empty(), Optional.empty());
        // Steps run in this order: replace the User through MinecraftAccessor, then empty the skin
        // cache so skins cached for the previous profile are fetched again, and only then have
        // SkinHandler reapply the configured custom skin source.
        Minecraft mc = Minecraft.getInstance();

        ((MinecraftAccessor) mc).setUser(newUser);

        // clearing skin cache
        ((SkinManagerAccessor) mc.getSkinManager()).getSkinCache().invalidateAll();

        // notify Feather to update its logic
        SkinHandler.updateSkin(config.currentSkinSource, config.sourceType);

        System.out.println("[Feather] Switched session to: " + name);
    }

    /**
     * Draws a 48x48 face inside a 52x52 white frame that starts 2 pixels above and left of (x, y).
     * When a custom skin asset exists, it samples the 8x8 face at (8,8) and the 8x8 hat layer at
     * (40,8) of the 64x64 skin and stretches each to 48x48, with the hat drawn over the face.
     * Otherwise it shows a grey question mark near the middle.
     */
    private void drawHeadPreview(GuiGraphicsExtractor graphics, int x, int y) {
        // Builds the texture location by wrapping SKIN_ID's path as textures/<path>.png.
        Identifier registeredPath = SkinHandler.SKIN_ID.withPath(p -> "textures/" + p + ".png");

        // 1. Pixelated square border
        drawPixelatedRoundedRect(graphics, x - 2, y - 2, 52, 52, 0xFFFFFFFF);

        // 2. Background
        graphics.fill(x, y, x + 48, y + 48, 0xFF000000);

        // 3. Rendering the texture (only if the source is ready)
        if (SkinHandler.CUSTOM_SKIN_ASSET != null) {
            // Bitmapping normal head layer
            graphics.blit(RenderPipelines.GUI_TEXTURED, registeredPath, x, y, 8.0F, 8.0F, 48, 48, 8, 8, 64, 64);
            // Bitmapping hat (second layer)
            graphics.blit(RenderPipelines.GUI_TEXTURED, registeredPath, x, y, 40.0F, 8.0F, 48, 48, 8, 8, 64, 64);
        } else {
            graphics.centeredText(
                    this.font,
                    Component.literal("?"),
                    x + 24,
                    y + 18,
                    0xFF555555
            );

        }
    }

/**
 * Fills a w by h rectangle except its four corner pixels, using a middle band over all but the
 * outer columns plus left and right columns inset one pixel at top and bottom. For w = 52 the band
 * covers x+1 to x+51 and the side columns are x and x+51. Callers then fill their background over
 * the inside, so only an outline remains.
 */
private void drawPixelatedRoundedRect(GuiGraphicsExtractor graphics, int x, int y, int w, int h, int color) {
        graphics.fill(x + 1, y, x + w - 1, y + h, color);
        graphics.fill(x, y + 1, x + 1, y + h - 1, color);
        graphics.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0xAA000000); // Semi-transparent background
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        this.usernameField.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // Everything after this goes into a new stratum, so the head preview and labels sit above
        // the widgets.
        graphics.nextStratum();
        int centerX = this.width / 2;
        int centerY = this.height / 2;

        // Places the 48-pixel head between centerY-125 and centerY-77, above the toggle at
        // centerY-60.
        drawHeadPreview(graphics, centerX - 24, centerY - 125);

        graphics.centeredText(this.font, this.title, centerX, 15, 0xFFFFFFFF);
        // The name is read from the live session each frame, so the label changes as soon as a
        // switch happens.
        graphics.centeredText(this.font, Component.literal("Active: " + this.minecraft.getUser().getName()), centerX, centerY - 35, 0xFFAAAAAA);
    }

    @Override
    public void onClose() {
        // Goes back to the previous screen instead of using the default close behaviour.
        this.minecraft.setScreenAndShow(lastScreen);
    }

}
