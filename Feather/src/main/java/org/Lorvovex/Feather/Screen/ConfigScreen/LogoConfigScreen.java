package org.Lorvovex.Feather.Screen.ConfigScreen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;

import org.Lorvovex.Feather.Config.FeatherConfig;
import org.Lorvovex.Feather.Screen.Widget.DarkButton;
import org.Lorvovex.Feather.Screen.Widget.DarkToggleSwitch;

public class LogoConfigScreen extends Screen {

    private final Screen parent;

    public LogoConfigScreen(Screen parent) {
        super(Component.literal("Feather Logo Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int centerY = this.height / 2;

        this.addRenderableWidget(
                new DarkToggleSwitch(
                        centerX - 100,
                        centerY - 80,
                        200, 20,
                        Component.literal("Show Logo"),
                        FeatherConfig.showLogo,
                        true,
                        b -> FeatherConfig.showLogo = ((DarkToggleSwitch) b).isEnabled()));

        this.addRenderableWidget(
                new DarkButton(
                        centerX - 100,
                        centerY - 40,
                        200, 20,
                        Component.literal("White Theme"),
                        b -> FeatherConfig.logoTexturePath = "feather_legacy:textures/gui/logo_white.png"));

        this.addRenderableWidget(new DarkButton(
                centerX - 100,
                centerY - 15,
                200, 20,
                Component.literal("Red Theme"),
                b -> FeatherConfig.logoTexturePath = "feather_legacy:textures/gui/logo_red.png"));

        this.addRenderableWidget(new DarkButton(
                centerX - 100,
                centerY + 10,
                200, 20,
                Component.literal("Blue Theme"),
                b -> FeatherConfig.logoTexturePath = "feather_legacy:textures/gui/logo_blue.png"));

        this.addRenderableWidget(new DarkButton(
                centerX - 100,
                centerY + 35,
                200, 20,
                Component.literal("Purple Theme"),
                b -> FeatherConfig.logoTexturePath = "feather_legacy:textures/gui/logo_purple.png"));

        this.addRenderableWidget(new DarkButton(
                centerX - 100,
                this.height - 35,
                200, 20,
                Component.literal("Save & Back"),
                b -> {
                    // This is the only place the logo settings are saved. Leaving by Escape goes
                    // through onClose, which returns without saving.
                    FeatherConfig.save();
                    this.minecraft.setScreenAndShow(this.parent);
                }));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0xAA000000);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        // Moves to a new stratum after the widgets are drawn, so the title and logo preview are
        // layered above them.
        graphics.nextStratum();

        int centerX = this.width / 2;
        graphics.centeredText(this.font, this.title, centerX, 20, 0xFFFFFFFF);

        int previewW = 100;
        int previewH = 32;
        int previewX = centerX - (previewW / 2);
        int previewY = this.height / 2 - 120;

        // The texture size is given as equal to the drawn size, so the whole image fills the 100
        // by 32 area.
        graphics.blit(
                RenderPipelines.GUI_TEXTURED, // Use GUI pipeline
                FeatherConfig.getInstance().getLogoIdentifier(),
                previewX,
                previewY,
                0.0F,
                0.0F,
                previewW,
                previewH,
                previewW,                    // Texture size matches the drawn size
                previewH);

        String path = FeatherConfig.logoTexturePath;
        // The colour name is taken from between the last underscore and the last dot. For example,
        // "logo_red.png" gives "red", which the next line turns into "Red".
        String colorName = path.substring(path.lastIndexOf("_") + 1, path.lastIndexOf("."));
        String displayColor = colorName.substring(0, 1).toUpperCase() + colorName.substring(1);

        graphics.centeredText(
                this.font,
                Component.literal("Current Selection: " + displayColor),
                centerX,
                this.height / 2 + 65,
                0xFFAAAAAA);
    }

    @Override
    public void onClose() {
        // Returns to the parent without calling super.onClose and without saving.
        this.minecraft.setScreenAndShow(this.parent);
    }
}
