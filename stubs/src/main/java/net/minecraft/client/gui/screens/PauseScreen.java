// Stand-in for the game's pause screen, written from Feather's calls (not the game's code).
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    public PauseScreen(boolean showPauseMenu) {
        super(Component.literal("Game Menu"));
    }

    @Override
    protected void init() {
        int x = this.width / 2 - 102, y = this.height / 4 + 8;
        addRenderableWidget(Button.builder(Component.literal("Back to Game"),
                b -> minecraft.setScreenAndShow(null)).bounds(x, y, 204, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Options"),
                b -> minecraft.setScreenAndShow(new OptionsScreen(this, minecraft.options))).bounds(x, y + 24, 204, 20).build());
        String quit = minecraft.isLocalServer() ? "Save and Quit to Title" : "Disconnect";
        addRenderableWidget(Button.builder(Component.literal(quit),
                b -> minecraft.disconnect(new TitleScreen(), false)).bounds(x, y + 48, 204, 20).build());
    }
}
