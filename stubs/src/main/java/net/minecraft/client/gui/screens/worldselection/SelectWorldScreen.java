// Stand-in for the game's world selection screen, written from Feather's calls (not the game's code).
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** One local world: Play starts it. */
public class SelectWorldScreen extends Screen {
    private final Screen lastScreen;

    public SelectWorldScreen(Screen lastScreen) {
        super(Component.literal("Select World"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        // The game lists the saved worlds and can create new ones; here Play always starts the one
        // local world.
        addRenderableWidget(Button.builder(Component.literal("Play"), b -> minecraft.startLocalWorld())
                .bounds(width / 2 - 154, height - 30, 150, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> onClose())
                .bounds(width / 2 + 4, height - 30, 150, 20).build());
    }

    @Override
    public void onClose() { minecraft.setScreenAndShow(lastScreen); }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, 15, 0xFFFFFFFF);
        graphics.centeredText(font, "New World", width / 2, 50, 0xFFFFFFFF);
    }
}
