/*
 * Cape picker with a left sidebar of controls and a scrollable grid of preset capes on the right.
 * init builds the sidebar (show-cape toggle, manual URL box, apply and back buttons) from
 * SkinConfig. The grid is not made of widgets: extractRenderState draws each card and mouseClicked
 * hit-tests the same grid geometry, both shifted by scrollAmount. Picking a card or applying the
 * URL box goes through applyCape, which saves the URL and hands it to SkinHandler. A card whose
 * URL matches the saved one is outlined as selected.
 */
package org.Lorvovex.Feather.Screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;

import org.Lorvovex.Feather.Config.SkinConfig;
import org.Lorvovex.Feather.Screen.Widget.DarkButton;
import org.Lorvovex.Feather.Screen.Widget.DarkEditBox;
import org.Lorvovex.Feather.Screen.Widget.DarkToggleSwitch;
import org.Lorvovex.Feather.Util.SpinnerRenderer;
import org.Lorvovex.Feather.handler.SkinHandler;

public class CapeManagerScreen extends Screen {
    private final Screen lastScreen;
    private DarkEditBox capeUrlField;
    /**
     * Vertical pixel offset subtracted from every card's y. mouseScrolled keeps it at 0 or above.
     */
    private double scrollAmount = 0;
    
    /**
     * Width reserved on the left for the sidebar widgets. The grid starts 20 pixels to the right
     * of it, and the title is centred in the remaining area.
     */
    private final int sidebarWidth = 150;
    /**
     * Height of the top band. The grid starts 10 pixels below it, and clicks at or above it never
     * select a card.
     */
    private final int headerHeight = 40;

    /**
     * Filled once in the constructor; list order decides each card's grid position.
     */
    private final List<CapeData> availableCapes = new ArrayList<>();

    public CapeManagerScreen(Screen lastScreen) {
        super(Component.literal("Cape Manager"));
        this.lastScreen = lastScreen;
        populateCapes();
    }

    private void populateCapes() {
        availableCapes.add(new CapeData("Feather Legacy", "https://capes.example/feather_legacy.png"));
        availableCapes.add(new CapeData("SUS cape", "https://skinmc.net/capes/148214/download"));
        availableCapes.add(new CapeData("Warden", "https://skinmc.net/capes/146516/download"));
        availableCapes.add(new CapeData("Purple", "https://skinmc.net/capes/147660/download"));
        availableCapes.add(new CapeData("Kraken", "https://skinmc.net/capes/147691/download"));
        availableCapes.add(new CapeData("Black YNY", "https://skinmc.net/capes/145649/download"));
    }

    @Override
    protected void init() {
        int centerY = this.height / 2;
        SkinConfig config = SkinConfig.getInstance();

        // init runs again on resize, so the old widgets are dropped before the sidebar is rebuilt.
        this.clearWidgets();

        // status
        this.addRenderableWidget(new DarkToggleSwitch(
                20, centerY - 60, 110, 20,
                Component.literal("Show Cape"),
                config.capeEnabled, true,
                button -> {
                    // Persists the new state, then has SkinHandler refresh the cape so the change
                    // shows without applying a URL.
                    config.capeEnabled = ((DarkToggleSwitch) button).isEnabled();
                    config.save();
                    SkinHandler.refreshCape();
                }
        ));

        // url box
        this.capeUrlField = new DarkEditBox(20, centerY - 20, 110, 20, Component.literal("Manual URL"));
        // Shows the saved cape URL; card clicks also write their URL into this box.
        this.capeUrlField.setValue(config.capeUrl);
        this.addRenderableWidget(this.capeUrlField);

        // Applies whatever text the box currently holds.
        this.addRenderableWidget(new DarkButton(20, centerY + 10, 110, 20, Component.literal("Apply URL"), b -> applyCape(capeUrlField.getValue())));

        this.addRenderableWidget(new DarkButton(20, this.height - 30, 60, 20, Component.literal("Back"), b -> this.minecraft.setScreenAndShow(lastScreen)));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0xAA000000);

        // Grid geometry. mouseClicked repeats these exact numbers, so both places must change
        // together or clicks will stop matching the drawn cards.
        int startX = sidebarWidth + 20;
        int startY = headerHeight + 10;
        int cardWidth = 60;
        int cardHeight = 85;
        int gap = 15;
        // Number of 75-pixel columns that fit, with a minimum of one. For a 480-wide screen, (480
        // - 170 - 20) / 75 gives 3 columns, so card 4 lands in column 1, row 1, at x = 245 and y =
        // 150 - scrollAmount.
        int columns = Math.max(1, (this.width - startX - 20) / (cardWidth + gap));

        for (int i = 0; i < availableCapes.size(); i++) {
            CapeData cape = availableCapes.get(i);
            int col = i % columns;
            int row = i / columns;
            int x = startX + col * (cardWidth + gap);
            int y = (int) (startY + row * (cardHeight + gap) - scrollAmount);

            // Skips cards that lie entirely above or below the screen.
            if (y + cardHeight < 0 || y > this.height) continue;

            // A card counts as selected when its URL equals the saved capeUrl. Selection takes
            // priority over hover when the border colour is chosen.
            boolean isSelected = SkinConfig.getInstance().capeUrl.equals(cape.url);
            boolean isHovered = mouseX >= x && mouseX <= x + cardWidth && mouseY >= y && mouseY <= y + cardHeight;

            int borderColor = isSelected ? 0xFF00AAFF : (isHovered ? 0xFFFFFFFF : 0xFF222222);

            // Draws the corner-clipped shape in the border colour, then fills the inside one pixel
            // in, leaving a one-pixel outline.
            drawPixelatedRoundedRect(graphics, x, y, cardWidth, cardHeight, borderColor);
            graphics.fill(x + 1, y + 1, x + cardWidth - 1, y + cardHeight - 1, 0xFF080808);

            // Null while the preview is not available, in which case a dark placeholder with a
            // spinner is drawn instead.
            Identifier tex = SkinHandler.getPreviewTexture(cape.url);
            if (tex != null) {
                // Samples the 10x16 front face at (1,1) of a 64x32 cape texture and stretches it
                // to 40x65, inset 10 pixels from the card's left edge.
                graphics.blit(RenderPipelines.GUI_TEXTURED, tex, x + 10, y + 8, 1, 1, 40, 65, 10, 16, 64, 32);
            } else {
                graphics.fill(x + 15, y + 15, x + 45, y + 55, 0xFF151515);
                
                // Centering Spinner
                int spinnerCX = x + cardWidth / 2;
                int spinnerCY = y + 37;
                // The spinner sits at the card's horizontal centre, 37 pixels down, inside the
                // placeholder.
                SpinnerRenderer.render(graphics, spinnerCX, spinnerCY, 200);
            }

            // x + 30 is the centre of the 60-pixel card. The name is drawn 12 pixels above the
            // card's bottom and brightens on hover.
            graphics.centeredText(this.font, Component.literal(cape.name), x + 30, y + cardHeight - 12, isHovered ? 0xFFFFFFFF : 0xFF888888);
        }

        // The title and widgets go into a later stratum so they draw above the cards.
        graphics.nextStratum();
        // (width + 150) / 2 is the midpoint between the sidebar edge and the right edge of the
        // screen.
        graphics.centeredText(this.font, this.title, (this.width + sidebarWidth) / 2, 15, 0xFFFFFFFF);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
        // Scrolling up (positive scrollY) lowers the offset by 25 pixels per notch. The clamp at 0
        // keeps the first row from being pushed below its starting position.
        scrollAmount = Math.max(0, scrollAmount - (scrollY * 25));
        // Always reports the scroll as handled.
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        int startX = sidebarWidth + 20;
        int startY = headerHeight + 10;
        int cardWidth = 60;
        int cardHeight = 85;
        int gap = 15;
        int columns = Math.max(1, (this.width - startX - 20) / (cardWidth + gap));

        for (int i = 0; i < availableCapes.size(); i++) {
            int col = i % columns;
            int row = i / columns;
            int x = startX + col * (cardWidth + gap);
            int y = (int) (startY + row * (cardHeight + gap) - scrollAmount);

            // Uses the same inclusive bounds as the hover check. The header condition stops a card
            // scrolled up under the header from being picked.
            if (event.y() > headerHeight && event.x() >= x && event.x() <= x + cardWidth && event.y() >= y && event.y() <= y + cardHeight) {
                // Applies the cape, mirrors its URL into the text box, plays the UI click sound
                // and consumes the click.
                applyCape(availableCapes.get(i).url);
                capeUrlField.setValue(availableCapes.get(i).url);
                this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
        }
        // Clicks outside every card fall through to the sidebar widgets.
        return super.mouseClicked(event, doubleClick);
    }

    /**
     * Shared by card clicks and the Apply URL button. The URL is saved before SkinHandler is told
     * to load it.
     */
    private void applyCape(String url) {
        SkinConfig.getInstance().capeUrl = url;
        SkinConfig.getInstance().save();
        SkinHandler.updateCape(url);
    }
    /**
     * Fills a w by h rectangle except its four corner pixels, using a middle band and two side
     * columns inset by one pixel.
     */
    private void drawPixelatedRoundedRect(GuiGraphicsExtractor graphics, int x, int y, int w, int h, int color) {
        graphics.fill(x + 1, y, x + w - 1, y + h, color);
        graphics.fill(x, y + 1, x + 1, y + h - 1, color);
        graphics.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }
    /**
     * Display name and texture URL of one preset card.
     */
    private record CapeData(String name, String url) {}

}
