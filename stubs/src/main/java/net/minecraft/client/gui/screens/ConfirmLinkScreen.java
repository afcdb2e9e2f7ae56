// Stand-in for the game's link confirmation screen, written from Feather's calls (not the game's code).
package net.minecraft.client.gui.screens;

import java.net.URI;
import java.util.function.Consumer;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Asks before a link opens: Open calls back with true, Cancel with false. */
public class ConfirmLinkScreen extends Screen {
    private final Consumer<Boolean> callback;
    private final URI uri;

    /**
     * The trusted flag is ignored and no copy button is offered, unlike the game's screen, which
     * adds a copy button and a warning for untrusted links.
     */
    public ConfirmLinkScreen(Consumer<Boolean> callback, URI uri, boolean trusted) {
        super(Component.literal("Open this link?"));
        this.callback = callback;
        this.uri = uri;
    }

    @Override
    protected void init() {
        int y = this.height / 2 + 10;
        addRenderableWidget(Button.builder(Component.literal("Open"), b -> callback.accept(true))
                .bounds(width / 2 - 104, y, 100, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> callback.accept(false))
                .bounds(width / 2 + 4, y, 100, 20).build());
    }

    @Override
    public void onClose() { callback.accept(false); }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, height / 2 - 30, 0xFFFFFFFF);
        graphics.centeredText(font, uri.toString(), width / 2, height / 2 - 15, 0xFFAAAAAA);
    }
}
