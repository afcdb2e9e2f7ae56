// Stand-in for the game's pause screen, written from Feather's calls (not the game's code).
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;

/** The game menu, or, when no menu is asked for, only the words "Game Paused". */
public class PauseScreen extends Screen {
    private final boolean showPauseMenu;

    public PauseScreen(boolean showPauseMenu) {
        super(Component.literal(showPauseMenu ? "Game Menu" : "Game Paused"));
        this.showPauseMenu = showPauseMenu;
    }

    @Override
    protected void init() {
        if (!showPauseMenu) return;
        // The game's pause menu also has buttons this stub leaves out, such as advancements and
        // statistics; here it builds only three.
        int x = this.width / 2 - 102, y = this.height / 4 + 8;
        addRenderableWidget(Button.builder(Component.literal("Back to Game"),
                b -> minecraft.setScreenAndShow(null)).bounds(x, y, 204, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Options"),
                b -> minecraft.setScreenAndShow(new OptionsScreen(this, minecraft.options))).bounds(x, y + 24, 204, 20).build());
        String quit = minecraft.isLocalServer() ? "Save and Quit to Title" : "Disconnect";
        addRenderableWidget(Button.builder(Component.literal(quit),
                b -> minecraft.disconnect(new TitleScreen(), false)).bounds(x, y + 48, 204, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        if (!showPauseMenu) graphics.centeredText(font, title, width / 2, 10, 0xFFFFFFFF);
    }
}
