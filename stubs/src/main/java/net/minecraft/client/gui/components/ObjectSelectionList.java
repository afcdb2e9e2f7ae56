// Stand-in for the game's GUI toolkit, written from Feather's calls (not the game's code).
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** A scrolling column of rows, each itemHeight tall and as wide as the list; a click goes to its row. */
public class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    private final List<E> entries = new ArrayList<>();
    protected final int itemHeight;
    private double scrollAmount;

    /**
     * The minecraft argument is ignored. Unlike the game's list, there is no selected entry and no
     * scrollbar, and rows span the full list width instead of a narrower centred row width.
     */
    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.itemHeight = itemHeight;
    }

    protected int addEntry(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    protected void clearEntries() {
        entries.clear();
        scrollAmount = 0;
    }

    private void layout() {
        scrollAmount = Math.max(0, Math.min(scrollAmount, entries.size() * itemHeight - height));
        for (int i = 0; i < entries.size(); i++)
            entries.get(i).setBounds(getX(), getY() + i * itemHeight - (int) scrollAmount, width, itemHeight);
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        layout();
        graphics.enableScissor(getX(), getY(), getX() + width, getY() + height);
        for (E e : List.copyOf(entries)) {
            if (e.getY() + itemHeight <= getY() || e.getY() >= getY() + height) continue;
            boolean hovered = isHovered() && mouseY >= e.getY() && mouseY < e.getY() + itemHeight;
            e.extractContent(graphics, mouseX, mouseY, hovered, partialTick);
        }
        graphics.disableScissor();
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (!isMouseOver(event.x(), event.y())) return false;
        layout();
        for (E e : List.copyOf(entries))
            if (event.y() >= e.getY() && event.y() < e.getY() + itemHeight) return e.mouseClicked(event, doubleClick);
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        scrollAmount -= scrollY * itemHeight / 2.0;
        layout();
        return true;
    }

    public abstract static class Entry<E extends Entry<E>> {
        private int x, y, width, height;

        void setBounds(int x, int y, int width, int height) {
            this.x = x; this.y = y; this.width = width; this.height = height;
        }

        public int getX() { return x; }
        public int getY() { return y; }
        public int getWidth() { return width; }
        public int getHeight() { return height; }

        public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick);
        public abstract Component getNarration();

        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) { return false; }
    }
}
