// Stand-in for the game's GUI toolkit, written from Feather's calls (not the game's code).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * A full-window GUI page: its widgets (children) take the input, the renderables are drawn over
 * the background. The game draws a frame as extractBackground then extractRenderState.
 */
public abstract class Screen {
    protected final Component title;
    public int width, height;
    protected Minecraft minecraft;
    protected Font font;
    private final List<Renderable> renderables = new ArrayList<>();
    private final List<AbstractWidget> children = new ArrayList<>();
    private AbstractWidget clicked, focused;

    protected Screen(Component title) { this.title = title; }

    /** Sizes the screen and builds its widgets afresh. */
    public void init(int width, int height) {
        this.minecraft = Minecraft.getInstance();
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void init() {}

    protected void rebuildWidgets() {
        clearWidgets();
        init();
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected <T extends AbstractWidget> T addWidget(T widget) {
        children.add(widget);
        return widget;
    }

    protected void clearWidgets() {
        renderables.clear();
        children.clear();
        clicked = null;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : List.copyOf(renderables)) r.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    /** Outside a world the panorama; then the blur stand-in (a dim veil). */
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (minecraft.level == null) extractPanorama(graphics, partialTick);
        extractBlurredBackground(graphics);
    }

    /** The stand-in panorama: a plain sky-to-ground gradient. */
    protected void extractPanorama(GuiGraphicsExtractor graphics, float partialTick) {
        graphics.fillGradient(0, 0, width, height, 0xFF6A9FD8, 0xFF3C6E3C);
    }

    protected void extractBlurredBackground(GuiGraphicsExtractor graphics) {
        graphics.fill(0, 0, width, height, 0x40000000);
    }

    protected void extractTransparentBackground(GuiGraphicsExtractor graphics) {
        graphics.fillGradient(0, 0, width, height, 0xC0101010, 0xD0101010);
    }

    /** The child that takes the keys: the one last given the focus through the screen. */
    public AbstractWidget getFocused() { return focused; }

    public void setFocused(AbstractWidget focused) {
        if (this.focused != null) this.focused.setFocused(false);
        this.focused = focused;
        if (focused != null) focused.setFocused(true);
    }

    /** The first child that takes the click gets the focus and the following drags and release. */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (AbstractWidget w : List.copyOf(children)) {
            if (w.mouseClicked(event, doubleClick)) {
                setFocused(w);
                if (event.button() == 0) clicked = w;
                return true;
            }
        }
        return false;
    }

    public boolean mouseReleased(MouseButtonEvent event) {
        AbstractWidget w = clicked;
        if (event.button() == 0) clicked = null;
        return w != null && w.mouseReleased(event);
    }

    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        return clicked != null && event.button() == 0 && clicked.mouseDragged(event, dragX, dragY);
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        for (AbstractWidget w : List.copyOf(children))
            if (w.isMouseOver(mouseX, mouseY) && w.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) return true;
        return false;
    }

    public void afterMouseAction() {}

    /** Escape closes (when allowed); other keys go to the focused child. */
    public boolean keyPressed(KeyEvent event) {
        if (event.isEscape() && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        AbstractWidget f = getFocused();
        return f != null && f.keyPressed(event);
    }

    public boolean charTyped(CharacterEvent event) {
        AbstractWidget f = getFocused();
        return f != null && f.charTyped(event);
    }

    public boolean shouldCloseOnEsc() { return true; }
    public boolean isPauseScreen() { return true; }
    public void tick() {}

    public void onClose() { minecraft.setScreenAndShow(null); }
}
