/*
 * Shows one line with the count of arrows in the player's inventory, or no lines while there is no
 * player.
 */
package org.Lorvovex.Feather.HudManager.Huds;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.Items;

import org.Lorvovex.Feather.HudManager.HudComponent;

public class ArrowHud extends HudComponent {
    public ArrowHud() {
        super("arrow", "Arrows");
    }

    @Override
    public List<String> getLines() {
        if (Minecraft.getInstance().player == null) return List.of();
        return List.of("Arrows: " + Minecraft.getInstance().player.getInventory().countItem(Items.ARROW));
    }
}
