/*
 * Shows the held item's name briefly after the held item or selected slot changes. getLines both
 * detects the change, by comparing with the remembered item and slot, and decides whether the name
 * is still inside its 40-tick window, so the window starts at the first call that sees the change.
 */
package org.Lorvovex.Feather.HudManager.Huds;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.Lorvovex.Feather.HudManager.HudComponent;

/** The held item's name for 40 ticks after the held item or slot changes. */
public class ItemUpdateHud extends HudComponent {
    private static final int SHOW_TICKS = 40;
    private Item lastItem;
    /**
     * Starts at -1, which no selected slot equals, so the first call always records the current
     * state.
     */
    private int lastSlot = -1;
    /**
     * The player's tickCount when the change was seen.
     */
    private int changedAt;
    private String text = "";

    public ItemUpdateHud() {
        super("itemupdate", "Item Update");
    }

    @Override
    public List<String> getLines() {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null) return List.of();
        ItemStack held = p.getMainHandItem();
        int slot = p.getInventory().getSelectedSlot();
        // Items are compared by identity, so a new count or a different stack of the same item in
        // the same slot starts no new window.
        if (held.getItem() != lastItem || slot != lastSlot) {
            lastItem = held.getItem();
            lastSlot = slot;
            changedAt = p.tickCount;
            text = held.isEmpty() ? "" : held.getHoverName().getString();
        }
        // With changedAt at 100 the name shows through tick 139 and is gone at 140; an empty hand
        // shows nothing.
        return text.isEmpty() || p.tickCount - changedAt >= SHOW_TICKS ? List.of() : List.of(text);
    }
}
