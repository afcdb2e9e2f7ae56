/*
 * Shows a centred panel of feature cards in a three-column grid, filtered by a category button and
 * a search box. Each card has a switch that turns the feature on or off through HudManager, and a
 * small settings square that opens that feature's own screen. Entries are fetched from HudManager
 * on construction and on every init. Any filter change rebuilds the widgets through init, so
 * toggles always holds one switch per filtered entry, in the same order. Each frame eases
 * scrollAmount toward targetScroll, which the mouse wheel and scrollbar drags set, then places the
 * switches and hides those scrolled out of view.
 */
package org.Lorvovex.Feather.Screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

import org.Lorvovex.Feather.HudManager.HudManager;
import org.Lorvovex.Feather.Screen.Widget.DarkButton;
import org.Lorvovex.Feather.Screen.Widget.DarkEditBox;
import org.Lorvovex.Feather.Screen.Widget.DarkToggleSwitch;
import org.Lorvovex.Feather.Screen.Widget.ModEntry;
import org.jspecify.annotations.NonNull;

public class ModMenuScreen extends Screen {
    private final Screen lastScreen;
    private final List<ModEntry> allMods = new ArrayList<>();
    /**
     * Entries of allMods that match the category and query, kept in allMods order; index i here
     * pairs with index i in toggles.
     */
    private final List<ModEntry> filteredMods = new ArrayList<>();
    /**
     * One switch per filteredMods entry, rebuilt in init; positions are set only while rendering.
     */
    private final List<DarkToggleSwitch> toggles = new ArrayList<>();
    private DarkEditBox searchBar;
    private boolean isDraggingScrollbar = false;
    /**
     * Pixel offset actually drawn, eased toward targetScroll each frame.
     */
    private double scrollAmount = 0;
    /**
     * Scroll goal set by wheel and drag, clamped between 0 and content height minus the 196-pixel
     * view.
     */
    private double targetScroll = 0;
    private String currentCategory = "All";
    private final int columns = 3, cardWidth = 130, cardHeight = 92, gap = 12;
    /**
     * 414 is three 130-pixel cards plus two 12-pixel gaps.
     */
    private final int totalGridWidth = 414, totalGridHeight = 251;
    private final int padding = 12;
    private static final Identifier SETTINGS_ICON = Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/settings_icon.png");

    public ModMenuScreen(Screen lastScreen) {
        super(Component.literal("Feather Mods"));
        this.lastScreen = lastScreen;
        allMods.addAll(HudManager.INSTANCE.getModEntries());
        // The search bar does not exist yet, so the query is empty and the "All" category lets
        // every entry through.
        updateFiltersInternal();
    }

    @Override
    protected void init() {
        // 1. Preserve current text, cursor and focus of the search bar if we've already opened it
        String prevSearch = (this.searchBar != null) ? this.searchBar.getValue() : "";
        int prevCursor = (this.searchBar != null) ? this.searchBar.getCursorPosition() : 0;
        boolean prevFocused = (this.searchBar != null) && this.searchBar.isFocused();

        clearWidgets();
        toggles.clear();
        // Entries hold the on/off state they were made with, so take them anew: a settings screen
        // may have switched a feature since.
        allMods.clear();
        allMods.addAll(HudManager.INSTANCE.getModEntries());
        // This runs before the new search bar is made, so the query comes from the old bar and
        // still equals prevSearch; it also resets scrolling, including on a window resize.
        updateFiltersInternal();

        int centerX = width / 2;
        int centerY = height / 2;
        int bgY1 = centerY - totalGridHeight / 2;

        // 2. Close button [x]
        int xButtonSize = 16;
        // Right edge of the close button lines up with the right edge of the card grid.
        int xButtonX = centerX + totalGridWidth / 2 - xButtonSize;
        this.addRenderableWidget(new DarkButton(xButtonX, bgY1 + padding - 4, xButtonSize, xButtonSize, Component.literal("\u00d7"), b -> this.onClose()));

        // 3. Search Bar
        this.searchBar = new DarkEditBox(xButtonX - 105, bgY1 + padding - 4, 100, 16, Component.literal("Search..."));
        this.searchBar.setValue(prevSearch); // Restore text
        this.searchBar.setCursorPosition(prevCursor);
        // Setting the highlight to the cursor position leaves no text selected.
        this.searchBar.setHighlightPos(prevCursor);
        this.addRenderableWidget(this.searchBar);
        if (prevFocused) this.setFocused(this.searchBar);

        // 4. Category buttons (Left side)
        int catX = centerX - totalGridWidth / 2;
        String[] cats = {"All", "HUD", "Mod", "Visual"};
        for (String cat : cats) {
            // Each button captures its own cat string; clicking it stores the category and
            // rebuilds the screen.
            this.addRenderableWidget(new DarkButton(catX, bgY1 + padding - 4, 35, 16, Component.literal(cat), b -> {
                this.currentCategory = cat;
                updateFilters();
            }));
            catX += 40;
        }

        // 5. Mod Functional Toggles
        for(ModEntry mod : filteredMods) {
            // Created at 0,0 because extractRenderState moves each switch to its card every frame;
            // the callback writes the switch's new state to HudManager under the entry's id.
            DarkToggleSwitch toggle = new DarkToggleSwitch(0, 0, 40, 16, Component.empty(), mod.enabled(), false, btn -> {
                if (btn instanceof DarkToggleSwitch t) HudManager.INSTANCE.setEnabled(mod.id(), t.isEnabled());
            });
            toggles.add(this.addRenderableWidget(toggle));
        }
    }

    @Override
    public boolean keyPressed(@NonNull KeyEvent event) {
        // 1. Check if the parent Screen handles the key (Escape, Tab, etc.)
        String before = (this.searchBar != null) ? this.searchBar.getValue() : "";
        // The parent runs first so Escape and focus keys keep working; the text from before is
        // kept to detect whether this key changed the query.
        boolean handled = super.keyPressed(event);

        // 2. Standard Search Bar logic
        if (this.searchBar != null && this.searchBar.isFocused()) {
            // 3. While the search bar is focused, refresh the filter after a key that changed its
            // text (Backspace, Delete); typed characters land later, in charTyped
            if (!this.searchBar.getValue().equals(before)) updateFilters();
            // While the search bar has focus, every key is reported as handled, whatever the
            // parent returned.
            return true;
        }

        return handled;
    }

    /**
     * A typed character reaches the search bar only here, after keyPressed, so the filter is
     * refreshed once it has landed.
     */
    @Override
    public boolean charTyped(@NonNull CharacterEvent event) {
        boolean handled = super.charTyped(event);
        if (this.searchBar != null && this.searchBar.isFocused()) updateFilters();
        return handled;
    }

    /**
     * Re-filters the mods and rebuilds the UI once the screen is initialized
     */
    private void updateFilters() {
        // Only refresh the screen if we are actually initialized; init filters the mods itself
        if (this.minecraft == null) updateFiltersInternal();
        else {
            // Rebuilding through init recreates one toggle per filtered mod, which keeps toggles
            // index-aligned with filteredMods; the search text, cursor and focus survive because
            // init reads them from the old search bar first.
            this.init(this.width, this.height);
        }
    }

    /**
     * The query is lower-cased and matched as a substring of the lower-cased name, so "arm"
     * matches a name like "Armor HUD"; "All" is compared exactly, while other categories ignore
     * case.
     */
    private void updateFiltersInternal() {
        String query = (searchBar != null) ? searchBar.getValue().toLowerCase() : "";
        filteredMods.clear();

        for (ModEntry mod : allMods) {
            boolean matchesCat = currentCategory.equals("All") || mod.category().equalsIgnoreCase(currentCategory);
            boolean matchesSearch = query.isEmpty() || mod.name().getString().toLowerCase().contains(query);

            if (matchesCat && matchesSearch) {
                filteredMods.add(mod);
            }
        }

        // Reset scroll when filters change
        this.scrollAmount = 0;
        this.targetScroll = 0;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int centerX = width / 2;
        int centerY = height / 2;

        // Each frame covers 20% of the remaining gap and snaps once within 0.1; from 0 toward 100
        // the offset goes 20, 36, 48.8 and so on, so the speed depends on frame rate.
        if (Math.abs(scrollAmount - targetScroll) > 0.1) scrollAmount = Mth.lerp(0.2f, (float)scrollAmount, (float)targetScroll);
        else scrollAmount = targetScroll;

        // The panel extends 12 pixels past the grid on the left and right.
        int bgX1 = centerX - totalGridWidth / 2 - padding, bgX2 = centerX + totalGridWidth / 2 + padding;
        int bgY1 = centerY - totalGridHeight / 2, bgY2 = bgY1 + totalGridHeight;
        int scrollAreaTop = bgY1 + 40, scrollAreaBottom = bgY2 - 5;

        drawPixelatedRoundedRect(graphics, bgX1, bgY1, bgX2 - bgX1, bgY2 - bgY1, 0xFF222222);
        drawPixelatedRoundedRect(graphics, bgX1 + 1, bgY1 + 1, bgX2 - bgX1 - 2, bgY2 - bgY1 - 2, 0x99000000);
        graphics.fill(bgX1 + 5, bgY1 + 30, bgX2 - 5, bgY1 + 31, 0xFF222222);

        graphics.nextStratum();
        // Clips cards to the band from 40 pixels below the panel top to 5 above its bottom, so
        // cards scrolled past it are cut off.
        graphics.enableScissor(bgX1 + 1, scrollAreaTop, bgX2 - 1, scrollAreaBottom);
        int startX = centerX - totalGridWidth / 2;
        int listTop = scrollAreaTop + 5;

        // Taking the smaller size keeps both lists in range if their lengths ever differ.
        int renderCount = Math.min(filteredMods.size(), toggles.size());

        for (int i = 0; i < renderCount; i++) {
            ModEntry mod = filteredMods.get(i);
            DarkToggleSwitch toggle = toggles.get(i);
            // For i = 4: col 1, row 1, so x = startX + 142 and cardY = listTop + 104 -
            // scrollAmount.
            int col = i % columns, row = i / columns, x = startX + col * (cardWidth + gap), cardY = (int)(listTop + row * (cardHeight + gap) - scrollAmount);

            // Cards only partly inside the clip are still drawn; a switch outside it is hidden so
            // it neither shows nor takes clicks.
            if (cardY + cardHeight >= scrollAreaTop && cardY <= scrollAreaBottom) {
                toggle.visible = true;
                toggle.setX(x + cardWidth - 46);
                toggle.setY(cardY + cardHeight - 22);
                drawModCard(graphics, x, cardY, cardWidth, cardHeight, mod, mouseX, mouseY);
                toggle.extractRenderState(graphics, mouseX, mouseY, partialTick);
            } else toggle.visible = false;
        }

        graphics.disableScissor();
        // Worked case: 7 entries give 3 rows, 312 pixels of content against a 196-pixel view, so a
        // track is drawn.
        int rows = (int)Math.ceil((double)filteredMods.size() / columns);
        int totalContentHeight = rows * (cardHeight + gap), visibleHeight = 196;
        if (totalContentHeight > visibleHeight) {
            int scrollBarX = bgX2 - 8, scrollBarY1 = scrollAreaTop + 5, scrollBarY2 = scrollAreaBottom - 5, scrollBarHeight = scrollBarY2 - scrollBarY1;
            drawPixelatedRoundedRect(graphics, scrollBarX, scrollBarY1, 4, scrollBarHeight, 0xFF111111);
            // With that 312-pixel content, the track is 196 tall and the thumb is 196 / 312 * 196,
            // which is 123 pixels, never less than 20.
            int thumbHeight = Math.max(20, (int)((double)visibleHeight / totalContentHeight * scrollBarHeight));
            // maxScroll is then 116, so at scrollAmount 58 the thumb sits 0.5 * (196 - 123) = 36
            // pixels down the track.
            int maxScroll = totalContentHeight - visibleHeight, thumbOffset = (int)(scrollAmount / maxScroll * (scrollBarHeight - thumbHeight));
            drawPixelatedRoundedRect(graphics, scrollBarX, scrollBarY1 + thumbOffset, 4, thumbHeight, 0xFFFFFFFF);
        }

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    private void drawModCard(GuiGraphicsExtractor graphics, int x, int y, int w, int h, ModEntry mod, int mx, int my) {
        // Hovering turns the one-pixel border white; the inner fill is inset by one pixel on every
        // side.
        boolean hovered = mx >= x && mx <= x + w && my >= y && my <= y + h; int borderColor = hovered ? 0xFFFFFFFF : 0xFF222222; drawPixelatedRoundedRect(graphics, x, y, w, h, borderColor); drawPixelatedRoundedRect(graphics, x + 1, y + 1, w - 2, h - 2, 0xFF080808);
        // Black backing sized 2 pixels larger than the 40 by 16 switch placed at x + w - 46, y + h
        // - 22.
        graphics.fill(x + w - 48, y + h - 24, x + w - 4, y + h - 4, 0xFF000000);

        int settingsX = x + 4, settingsY = y + h - 18, settingsSize = 15;
        graphics.fill(settingsX, settingsY, settingsX + settingsSize, settingsY + settingsSize, 0xFF000000);
        // The 10-pixel icon is inset 2 pixels inside the 15-pixel square.
        graphics.blit(RenderPipelines.GUI_TEXTURED, SETTINGS_ICON, settingsX + 2, settingsY + 2, 0, 0, 10, 10, 10, 10);

        graphics.text(font, mod.name(), x + 6, y + 6, 0xFFFFFFFF, true); int iconSize = 32;
        // Entries without an icon get no centre image.
        if (mod.getIcon() != null) graphics.blit(RenderPipelines.GUI_TEXTURED, mod.getIcon(), x + w / 2 - iconSize / 2, y + h / 2 - iconSize / 2, 0, 0, iconSize, iconSize, iconSize, iconSize);
    }

    private void drawPixelatedRoundedRect(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int color) {
        // Leaves out the four corner pixels: a full-height middle strip plus left and right
        // columns one pixel shorter at each end.
        graphics.fill(x + 1, y, x + width - 1, y + height, color); graphics.fill(x, y + 1, x + 1, y + height - 1, color); graphics.fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Only the left button is hit-tested here; other buttons go straight to the parent.
        if (event.button() != 0) return super.mouseClicked(event, doubleClick); int centerX = width / 2, bgY1 = (height / 2) - totalGridHeight / 2, listTop = bgY1 + 40 + 5, startX = centerX - totalGridWidth / 2;

        // Let search bar or toggles handle clicks first
        if (super.mouseClicked(event, doubleClick)) return true;

        // Widgets such as the search bar and switches get the click first, through the parent call
        // just above.
        for (int i = 0; i < filteredMods.size(); i++) {
            // This hit test must mirror the render layout: listTop is bgY1 + 45, the same as
            // scrollAreaTop + 5, x + 4 to x + 18 covers the 15-pixel settings square drawn in
            // drawModCard, and only the part inside the scroll area's clip is drawn.
            ModEntry mod = filteredMods.get(i); int col = i % columns, row = i / columns, x = startX + col * (cardWidth + gap), cardY = (int)(listTop + row * (cardHeight + gap) - scrollAmount);
            if (event.x() >= x + 4 && event.x() <= x + 18 && event.y() >= cardY + cardHeight - 18 && event.y() <= cardY + cardHeight - 3
                    && event.y() >= listTop - 5 && event.y() < bgY1 + totalGridHeight - 5) {
                // Only entries with a settings provider respond; the provider receives this
                // screen, so its result can return here.
                if (mod.settingsProvider() != null) { this.minecraft.setScreenAndShow(mod.settingsProvider().apply(this)); return true; }
            }
        } int bgX2 = centerX + totalGridWidth / 2 + padding, scrollBarX = bgX2 - 8; if (event.x() >= scrollBarX && event.x() <= scrollBarX + 4) { isDraggingScrollbar = true; return true; }
        // The scrollbar grab just above tests only a 4-pixel-wide x band, at any height, and
        // starts a drag until mouseReleased.
        return false;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) { isDraggingScrollbar = false; return super.mouseReleased(event); }
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int rows = (int) Math.ceil((double) filteredMods.size() / columns);
        int totalHeight = rows * (cardHeight + gap);
        int viewHeight = 196;

        if (totalHeight > viewHeight) {
            // Each wheel notch moves 30 pixels and a positive amount scrolls up; with 3 rows the
            // goal stays between 0 and 116.
            targetScroll = Mth.clamp(targetScroll - (verticalAmount * 30), 0, totalHeight - viewHeight);
            return true;
        }
        return false;
    }
    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        if (isDraggingScrollbar) {
            int rows = (int) Math.ceil((double) filteredMods.size() / columns);
            int maxScroll = Math.max(0, (rows * (cardHeight + gap)) - 196);
            // Each pixel of mouse movement moves the content 2.5 pixels; Math.max above keeps the
            // upper bound at 0 when everything fits.
            targetScroll = Mth.clamp(targetScroll + (dy * 2.5), 0, maxScroll);
            return true;
        }
        return super.mouseDragged(event, dx, dy);
    }
    @Override
    public void onClose() {
        // Returns to the screen that opened this one.
        this.minecraft.setScreenAndShow(lastScreen);
    }
}
