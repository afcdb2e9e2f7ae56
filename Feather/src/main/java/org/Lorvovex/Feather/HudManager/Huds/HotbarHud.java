/*
 * Draws its own nine-slot strip of the player's hotbar instead of plain text lines. getLines
 * builds a short label for each slot, renderContent draws slot boxes, frames the selected slot and
 * splits each label into initials and count. getWidth and getHeight give the strip's fixed size.
 */
package org.Lorvovex.Feather.HudManager.Huds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

import org.Lorvovex.Feather.HudManager.HudComponent;

/**
 * The nine hotbar slots, each with its item's initials and count; the selected slot is framed
 * in white.
 */
public class HotbarHud extends HudComponent {
    /**
     * Side length in pixels of one square slot.
     */
    private static final int SLOT = 20;

    public HotbarHud() {
        super("hotbar", "Hotbar");
    }

    /** One label per hotbar slot: the item's initials and its count when more than one. */
    @Override
    public List<String> getLines() {
        // With a player present the list always holds nine entries, empty strings for empty slots,
        // so slot i maps to index i.
        List<String> labels = new ArrayList<>();
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null) return labels;
        for (int i = 0; i < 9; i++) {
            ItemStack stack = p.getInventory().getItem(i);
            StringBuilder label = new StringBuilder();
            if (!stack.isEmpty()) {
                for (String word : stack.getHoverName().getString().split(" ")) {
                    // At most two initials are taken, and empty words from doubled spaces are
                    // skipped: "Diamond Sword" gives "DS", "Stick" gives "S".
                    if (!word.isEmpty() && label.length() < 2) label.append(word.charAt(0));
                }
                // The count follows a single space, which renderContent later splits on: 64 oak
                // planks give "OP 64".
                if (stack.getCount() > 1) label.append(' ').append(stack.getCount());
            }
            labels.add(label.toString());
        }
        return labels;
    }

    @Override
    public int getWidth() {
        // Nine slots plus a one-pixel margin on each side: 9 * 20 + 2 = 182.
        return 9 * SLOT + 2;
    }

    @Override
    public int getHeight() {
        // One slot row plus a one-pixel margin above and below: 22.
        return SLOT + 2;
    }

    @Override
    protected void renderContent(GuiGraphicsExtractor graphics, float partialTick) {
        LocalPlayer p = Minecraft.getInstance().player;
        List<String> labels = getLines();
        // With no player the selected index is -1, which no slot matches, so no frame is drawn.
        int selected = p == null ? -1 : p.getInventory().getSelectedSlot();
        for (int i = 0; i < 9; i++) {
            // Slots start one pixel in: slot 0 spans x 1..21 and slot 8 spans 161..181.
            int x = 1 + i * SLOT;
            // The slot's fill is inset one pixel on each side so the frame edges never overlap it.
            graphics.fill(x + 1, 2, x + SLOT - 1, SLOT, 0x30FFFFFF);
            if (i == selected) {
                // Four one-pixel fills form the selected frame: top edge at y 1, bottom at y SLOT,
                // then the left and right columns.
                graphics.fill(x, 1, x + SLOT, 2, 0xFFFFFFFF);
                graphics.fill(x, SLOT, x + SLOT, SLOT + 1, 0xFFFFFFFF);
                graphics.fill(x, 1, x + 1, SLOT + 1, 0xFFFFFFFF);
                graphics.fill(x + SLOT - 1, 1, x + SLOT, SLOT + 1, 0xFFFFFFFF);
            }
            // The size check covers the empty list getLines returns when there is no player.
            if (i < labels.size() && !labels.get(i).isEmpty()) {
                // Initials on top, the count (if any) below.
                String[] parts = labels.get(i).split(" ");
                for (int j = 0; j < parts.length; j++) {
                    int tw = Minecraft.getInstance().font.width(parts[j]);
                    // Each part is centred in the slot by its measured width, rows 8 pixels apart:
                    // initials at y 3, count at y 11.
                    graphics.text(Minecraft.getInstance().font, parts[j], x + (SLOT - tw) / 2, 3 + j * 8, color());
                }
            }
        }
    }
}
