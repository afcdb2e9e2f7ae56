/*
 * Shows a scrollable list of entries, each holding a name and an id, with a small × at the right
 * of each row. Clicking a row passes its name and id to onSelect. Clicking the right 20 px instead
 * removes that id from the shared UHCOverlayConfig's itemScales, saves the config and runs
 * onRevert.
 */
package org.Lorvovex.Feather.Screen.Widget;

import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.Lorvovex.Feather.Config.UHCOverlayConfig;

public class DarkList extends ObjectSelectionList<DarkList.DarkEntry> {

    private final BiConsumer<String, String> onSelect;
    private final Runnable onRevert;
    public DarkList(Minecraft minecraft, int width, int height, int y, int itemHeight, BiConsumer<String, String> onSelect, Runnable onRevert) {

        super(minecraft,width,height,y,itemHeight);
        this.onSelect = onSelect;
        this.onRevert = onRevert;
    }

    public void addItem(String name,String id) {
        this.addEntry(new DarkEntry(name, id));
    }

    /**
     * A non-static inner class, so each entry can reach its list's onSelect and onRevert
     * callbacks.
     */
    public class DarkEntry extends ObjectSelectionList.Entry<DarkList.DarkEntry> {

        private final String name;
        private final String id;
        public DarkEntry(String name,String id) {
            this.name = name;
            this.id = id;
        }

        @Override
        public void extractContent(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            int centerX = getX() + getWidth() / 2;
            int centerY = getY() + getHeight() / 2 - 4;

            int textColor = hovered ? 0xFFFFFFAA : 0xFFFFFFFF;
            // The name is centred 10 px left of the row's middle to leave room for the ×, and the
            // -4 on centerY lifts the text by half its height.
            guiGraphics.centeredText(Minecraft.getInstance().font, Component.literal(this.name), centerX - 10, centerY, textColor);

            int deleteBtnX = getX() + getWidth() - 20;

            // Hover is tested on a 15 px wide box that starts 20 px from the right edge, and it is
            // used only to turn the × red.
            boolean hoveringX = mouseX >= deleteBtnX && mouseX <= deleteBtnX + 15
                    && mouseY >= getY() && mouseY <= getY() + getHeight();

            int deleteColor = hoveringX ? 0xFFFF5555 : 0xFF555555;

            guiGraphics.text(Minecraft.getInstance().font, "×", deleteBtnX, centerY, deleteColor);
        }

        @Override
        public Component getNarration() {
            return Component.literal(this.name);
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            int deleteBtnX = getX() + getWidth() - 20;

            // Any x at or right of deleteBtnX counts as a delete click, so the click area reaches
            // the row's right edge rather than stopping at the 15 px hover box.
            if (event.x() >= deleteBtnX) {
                revertItem();
                return true;
            }
            DarkList.this.onSelect.accept(this.name,this.id);
            return true;
        }
        private void revertItem() {
            // The config is saved straight after the removal, then onRevert runs so the owner can
            // react to the changed config.
            UHCOverlayConfig config = UHCOverlayConfig.getInstance();

            config.itemScales.remove(this.id);
            config.save();
            onRevert.run();
        }
    }

    /**
     * Removes all entries so the list can be filled again with addItem.
     */
    public void clearList() {
        this.clearEntries();
    }
}
