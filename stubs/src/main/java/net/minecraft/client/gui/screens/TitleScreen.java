// Stand-in for the game's title screen, written from Feather's calls (not the game's code).
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.literal("Title Screen"));
    }

    @Override
    protected void init() {
        int x = this.width / 2 - 100, y = this.height / 4 + 48;
        addRenderableWidget(Button.builder(Component.literal("Singleplayer"),
                b -> minecraft.setScreenAndShow(new SelectWorldScreen(this))).bounds(x, y, 200, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Multiplayer"),
                b -> minecraft.setScreenAndShow(new JoinMultiplayerScreen(this))).bounds(x, y + 24, 200, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Options"),
                b -> minecraft.setScreenAndShow(new OptionsScreen(this, minecraft.options))).bounds(x, y + 60, 98, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Quit Game"),
                b -> minecraft.stop()).bounds(x + 102, y + 60, 98, 20).build());
        // In the game this button opens the language screen, but here it opens the options screen.
        addRenderableWidget(Button.builder(Component.literal("Language"),
                b -> minecraft.setScreenAndShow(new OptionsScreen(this, minecraft.options))).bounds(4, 4, 60, 20).build());
    }

    @Override
    public boolean shouldCloseOnEsc() { return false; }

    /** The panorama alone, with no veil over it. */
    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractPanorama(graphics, partialTick);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // The game draws a logo image here; this stub draws plain text instead.
        graphics.centeredText(font, "BLOCK GAME", width / 2, height / 4, 0xFFFFFFFF);
    }
}
