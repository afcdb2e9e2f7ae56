/*
 * Lets the user choose between two title-screen layouts shown as drawn preview cards. Clicking a
 * card updates selected and FeatherConfig.useFeatherTitleScreen together and saves; Select opens
 * the chosen screen and Done returns to the parent. drawPreviewCards and mouseClicked compute the
 * card rectangles with the same formulas, so changes to the layout must be made in both. A frame
 * draws the panorama, a dark overlay and the widgets, then the header and cards on later strata so
 * they sit above the buttons.
 */
package org.Lorvovex.Feather.Screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.Lorvovex.Feather.Config.FeatherConfig;
import org.Lorvovex.Feather.Screen.Widget.DarkButton;

public class TitleScreenSwitcherScreen extends Screen {
    private final Screen parent;

    private static final int PREVIEW_W = 160;
    private static final int PREVIEW_H = 90;
    private static final int PREVIEW_GAP = 20;

    /**
     * 0 means the Feather layout and 1 the vanilla one; the constructor seeds it from the saved
     * config.
     */
    private int selected = 0;
    /**
     * The hover flags are recomputed every frame in drawPreviewCards and only affect border
     * colours.
     */
    private boolean hoverFeather = false;
    private boolean hoverVanilla = false;

    public TitleScreenSwitcherScreen(Screen parent) {
        super(Component.literal("Title Screen"));
        this.parent = parent;
        this.selected = FeatherConfig.getInstance().useFeatherTitleScreen ? 0 : 1;
    }

    @Override
    protected void init() {
        int cx = this.width / 2;
        int cy = this.height / 2;

        // Uses the same card y as drawPreviewCards, so the Select button sits 21 pixels below the
        // cards, under their labels at +6.
        int previewY = cy - PREVIEW_H / 2 - 20;

        // Done only returns to the parent, because a card click has already saved the choice.
        this.addRenderableWidget(new DarkButton(
                cx - 60, cy + PREVIEW_H / 2 + 40, 120, 20,
                Component.literal("Done"),
                button -> this.minecraft.setScreenAndShow(parent)
        ));

        this.addRenderableWidget(new DarkButton(
                cx - 55, previewY + PREVIEW_H + 21, 110, 18,
                Component.literal("Select"),
                button -> {
                    // Reads selected rather than the config; both agree because updateSelection
                    // sets them together.
                    if (selected == 0) {
                        this.minecraft.setScreenAndShow(new FeatherTitleScreen());
                    } else {
                        this.minecraft.setScreenAndShow(new TitleScreen());
                    }
                }
        ));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The panorama is drawn first so the overlay can darken it.
        this.extractPanorama(graphics, partialTick);

        drawOverlay(graphics);

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        drawHeader(graphics);
        drawPreviewCards(graphics, mouseX, mouseY);
    }

    private void drawOverlay(GuiGraphicsExtractor graphics) {
        graphics.fill(0, 0, this.width, this.height, 0xCC000000);
        graphics.fill(0, 0, this.width, 1, 0xFF333333);
        graphics.fill(0, this.height - 1, this.width, this.height, 0xFF333333);
    }

    /**
     * Left empty so the base class's blur pass is skipped and the panorama is only darkened by the
     * overlay.
     */
    @Override
    protected void extractBlurredBackground(GuiGraphicsExtractor graphics) {
    }

    private void drawHeader(GuiGraphicsExtractor graphics) {
        graphics.nextStratum();

        int cx = this.width / 2;
        graphics.centeredText(this.font, Component.literal("TITLE SCREEN"), cx, 16, 0xFFFFFFFF);
        graphics.centeredText(this.font, Component.literal("Select a layout to apply it instantly"), cx, 27, 0xFF888888);
    }

    private void drawPreviewCards(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Both cards plus the gap span 340 pixels; with width 480, cx is 240, leftX 70 and rightX
        // 250.
        int totalW = PREVIEW_W * 2 + PREVIEW_GAP;
        int cx = this.width / 2;
        int leftX = cx - totalW / 2;
        int rightX = leftX + PREVIEW_W + PREVIEW_GAP;
        // With height 270 this gives 135 - 45 - 20 = 70, placing the cards slightly above centre.
        int previewY = (this.height / 2) - PREVIEW_H / 2 - 20;

        hoverFeather = isInside(mouseX, mouseY, leftX, previewY, PREVIEW_W, PREVIEW_H);
        hoverVanilla = isInside(mouseX, mouseY, rightX, previewY, PREVIEW_W, PREVIEW_H);

        boolean featherSel = (selected == 0);
        // Selection wins over hover: blue when selected, grey when hovered, dark otherwise.
        int featherBorder = featherSel ? 0xFF00AAFF : (hoverFeather ? 0xFF888888 : 0xFF2A2A2A);
        drawCard(graphics, leftX, previewY, PREVIEW_W, PREVIEW_H, featherBorder, 0xFF050505);
        // The preview is inset 4 pixels inside the card on every side.
        drawFeatherPreview(graphics, leftX + 4, previewY + 4, PREVIEW_W - 8, PREVIEW_H - 8);
        // A new stratum keeps the label above the card fills.
        graphics.nextStratum();
        graphics.centeredText(this.font, Component.literal("Feather"), leftX + PREVIEW_W / 2, previewY + PREVIEW_H + 6, featherSel ? 0xFF00AAFF : 0xFFCCCCCC);

        boolean vanillaSel = (selected == 1);
        int vanillaBorder = vanillaSel ? 0xFF00AAFF : (hoverVanilla ? 0xFF888888 : 0xFF2A2A2A);
        drawCard(graphics, rightX, previewY, PREVIEW_W, PREVIEW_H, vanillaBorder, 0xFF050505);
        drawVanillaPreview(graphics, rightX + 4, previewY + 4, PREVIEW_W - 8, PREVIEW_H - 8);
        graphics.nextStratum();
        graphics.centeredText(this.font, Component.literal("Vanilla"), rightX + PREVIEW_W / 2, previewY + PREVIEW_H + 6, vanillaSel ? 0xFF00AAFF : 0xFFCCCCCC);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        int totalW = PREVIEW_W * 2 + PREVIEW_GAP;
        int cx = this.width / 2;
        int leftX = cx - totalW / 2;
        int rightX = leftX + PREVIEW_W + PREVIEW_GAP;
        int previewY = (this.height / 2) - PREVIEW_H / 2 - 20;

        // Coordinates are truncated to int before the same half-open test used for hover.
        if (isInside((int) mouseX, (int) mouseY, leftX, previewY, PREVIEW_W, PREVIEW_H)) {
            updateSelection(0);
            return true;
        }
        if (isInside((int) mouseX, (int) mouseY, rightX, previewY, PREVIEW_W, PREVIEW_H)) {
            updateSelection(1);
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    /**
     * Only records and saves the choice; the screen itself changes when Select is pressed.
     */
    private void updateSelection(int index) {
        this.selected = index;
        FeatherConfig.getInstance().useFeatherTitleScreen = (index == 0);
        FeatherConfig.save();
    }

    private void drawFeatherPreview(GuiGraphicsExtractor graphics, int x, int y, int w, int h) {
        graphics.fill(x, y, x + w, y + h, 0xFF000000);

        int logoW = 50, logoH = 10;
        // The small rounded bar near the top stands for the logo of the Feather layout.
        drawPixelatedRoundedRect(graphics, x + w / 2 - logoW / 2, y + 8, logoW, logoH, 0xFF444444);

        int barW = 40, barH = 6;
        int barX = x + w / 2 - barW / 2;
        // Four dark bars, each 6 pixels tall and stepped 9 pixels apart, stand for the menu
        // buttons.
        for (int i = 0; i < 4; i++) {
            drawPixelatedRoundedRect(graphics, barX, y + 24 + i * 9, barW, barH, 0xFF1A1A1A);
        }
    }

    private void drawVanillaPreview(GuiGraphicsExtractor graphics, int x, int y, int w, int h) {
        // A vertical gradient from light to darker blue fills the vanilla preview background.
        graphics.fillGradient(x, y, x + w, y + h, 0xFF87CEEB, 0xFF1A6EA0);

        int logoW = 50, logoH = 12;
        graphics.fill(x + w / 2 - logoW / 2, y + 8, x + w / 2 + logoW / 2, y + 8 + logoH, 0xFFFFFFFF);

        int barW = 44, barH = 7;
        // Three light bars, 7 pixels tall and stepped 10 pixels apart, stand for the vanilla
        // buttons.
        for (int i = 0; i < 3; i++) {
            graphics.fill(x + w / 2 - barW / 2, y + 26 + i * 10, x + w / 2 + barW / 2, y + 26 + i * 10 + barH, 0xFFAAAAAA);
        }
    }

    private void drawCard(GuiGraphicsExtractor graphics, int x, int y, int w, int h, int border, int bg) {
        // The border shape is one pixel larger all round and the background covers its interior,
        // leaving a one-pixel outline with cut corners.
        drawPixelatedRoundedRect(graphics, x - 1, y - 1, w + 2, h + 2, border);
        graphics.fill(x, y, x + w, y + h, bg);
    }

    private boolean isInside(int mx, int my, int x, int y, int w, int h) {
        // Half-open bounds: x itself is inside but x + w is not.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private void drawPixelatedRoundedRect(GuiGraphicsExtractor graphics, int x, int y, int w, int h, int color) {
        // Three fills, a full-height centre strip and two side columns one pixel shorter at each
        // end, leave the four corner pixels unpainted. This needs w and h of at least 2.
        graphics.fill(x + 1, y, x + w - 1, y + h, color);
        graphics.fill(x, y + 1, x + 1, y + h - 1, color);
        graphics.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps this screen from pausing the game while it is open.
        return false;
    }
}
