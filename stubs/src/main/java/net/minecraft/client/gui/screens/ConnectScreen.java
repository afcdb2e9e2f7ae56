// Stand-in for the game's connecting screen, written from Feather's calls (not the game's code).
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

/** No game server exists here: the screen says so and offers the way back. Nothing is contacted. */
public class ConnectScreen extends Screen {
    private final Screen parent;
    private final ServerAddress address;

    private ConnectScreen(Screen parent, ServerAddress address) {
        super(Component.literal("Failed to connect to the server"));
        this.parent = parent;
        this.address = address;
    }

    public static void startConnecting(Screen parent, Minecraft minecraft, ServerAddress address, ServerData data,
                                       boolean quickPlay, Object transferState) {
        // The data, quickPlay and transferState arguments are ignored, and this failure screen
        // opens at once.
        minecraft.setScreenAndShow(new ConnectScreen(parent, address));
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.literal("Back"),
                b -> onClose()).bounds(width / 2 - 100, height / 2 + 20, 200, 20).build());
    }

    @Override
    public void onClose() { minecraft.setScreenAndShow(parent); }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, height / 2 - 30, 0xFFFFFFFF);
        graphics.centeredText(font, "No game server exists here (" + address + ")", width / 2, height / 2 - 15, 0xFFAAAAAA);
    }
}
