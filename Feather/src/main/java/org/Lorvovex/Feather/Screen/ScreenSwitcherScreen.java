package org.Lorvovex.Feather.Screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.Lorvovex.Feather.Config.FeatherConfig;
import org.Lorvovex.Feather.Screen.Widget.DarkButton;

/**
 * Lets the player choose between the Feather and vanilla pause layouts, like
 * TitleScreenSwitcherScreen does for the title screen. Clicking a card saves the choice at once;
 * "Select" opens the chosen pause screen and "Done" returns to the parent.
 */
public class ScreenSwitcherScreen extends Screen {
    private static final int PREVIEW_W = 160;
    private static final int PREVIEW_H = 90;
    private static final int PREVIEW_GAP = 20;

    private final Screen parent;
    /** 0 is the Feather card, 1 the vanilla card. */
    private int selected;

    public ScreenSwitcherScreen(Screen parent) {
        super(Component.literal("Pause Screen"));
        this.parent = parent;
        this.selected = FeatherConfig.useFeatherPauseScreen ? 0 : 1;
    }

    @Override
    protected void init() {
        int cx = this.width / 2;
        int cy = this.height / 2;
        this.addRenderableWidget(new DarkButton(cx - 55, previewY() + PREVIEW_H + 21, 110, 18,
                Component.literal("Select"),
                b -> this.minecraft.setScreenAndShow(selected == 0 ? new FeatherPauseScreen() : new PauseScreen(true))));
        this.addRenderableWidget(new DarkButton(cx - 60, cy + PREVIEW_H / 2 + 40, 120, 20,
                Component.literal("Done"), b -> this.minecraft.setScreenAndShow(parent)));
    }

    private int previewY() {
        return this.height / 2 - PREVIEW_H / 2 - 20;
    }

    private int cardX(int index) {
        return this.width / 2 - (PREVIEW_W * 2 + PREVIEW_GAP) / 2 + index * (PREVIEW_W + PREVIEW_GAP);
    }

    private boolean onCard(int index, double mx, double my) {
        return mx >= cardX(index) && mx < cardX(index) + PREVIEW_W && my >= previewY() && my < previewY() + PREVIEW_H;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0xCC000000);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.nextStratum();
        int cx = this.width / 2;
        graphics.centeredText(this.font, Component.literal("PAUSE SCREEN"), cx, 16, 0xFFFFFFFF);
        graphics.centeredText(this.font, Component.literal("Select a layout to apply it instantly"), cx, 27, 0xFF888888);
        String[] names = {"Feather", "Vanilla"};
        for (int i = 0; i < 2; i++) {
            int x = cardX(i);
            int y = previewY();
            int border = selected == i ? 0xFF00AAFF : (onCard(i, mouseX, mouseY) ? 0xFF888888 : 0xFF2A2A2A);
            graphics.fill(x, y - 1, x + PREVIEW_W, y + PREVIEW_H + 1, border);
            graphics.fill(x - 1, y, x + PREVIEW_W + 1, y + PREVIEW_H, border);
            graphics.fill(x, y, x + PREVIEW_W, y + PREVIEW_H, 0xFF050505);
            // Feather: dark, buttons in one centred column; vanilla: grey buttons on a dimmed world.
            graphics.fill(x + 4, y + 4, x + PREVIEW_W - 4, y + PREVIEW_H - 4, i == 0 ? 0xFF000000 : 0xFF3A5A3A);
            for (int row = 0; row < (i == 0 ? 5 : 4); row++) {
                int bw = i == 0 ? 40 : 70;
                int by = y + 14 + row * (i == 0 ? 12 : 14);
                graphics.fill(x + PREVIEW_W / 2 - bw / 2, by, x + PREVIEW_W / 2 + bw / 2, by + 7, i == 0 ? 0xFF1A1A1A : 0xFFAAAAAA);
            }
            graphics.centeredText(this.font, Component.literal(names[i]), x + PREVIEW_W / 2, y + PREVIEW_H + 6,
                    selected == i ? 0xFF00AAFF : 0xFFCCCCCC);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (int i = 0; i < 2; i++) {
            if (onCard(i, event.x(), event.y())) {
                selected = i;
                FeatherConfig.useFeatherPauseScreen = (i == 0);
                FeatherConfig.save();
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean isPauseScreen() {
        return true;
    }
}
