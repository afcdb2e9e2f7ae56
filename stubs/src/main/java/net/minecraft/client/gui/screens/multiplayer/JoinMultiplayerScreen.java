// Stand-in for the game's multiplayer screen, written from Feather's calls (not the game's code).
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerList;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

/** The saved server list: a button per server (it tries to connect), and Back. */
public class JoinMultiplayerScreen extends Screen {
    private final Screen lastScreen;

    public JoinMultiplayerScreen(Screen lastScreen) {
        super(Component.literal("Play Multiplayer"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        ServerList servers = new ServerList(minecraft);
        servers.load();
        // The game lists every saved server in a scrolling list with add, edit and delete buttons;
        // this stub makes buttons for the first seven at most.
        for (int i = 0; i < servers.size() && i < 7; i++) {
            ServerData data = servers.get(i);
            addRenderableWidget(Button.builder(Component.literal(data.name + " - " + data.ip),
                    b -> ConnectScreen.startConnecting(this, minecraft, ServerAddress.parseString(data.ip), data, false, null))
                    .bounds(width / 2 - 150, 32 + i * 24, 300, 20).build());
        }
        addRenderableWidget(Button.builder(Component.literal("Back"), b -> onClose())
                .bounds(width / 2 - 100, height - 28, 200, 20).build());
    }

    @Override
    public void onClose() { minecraft.setScreenAndShow(lastScreen); }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, 15, 0xFFFFFFFF);
    }
}
