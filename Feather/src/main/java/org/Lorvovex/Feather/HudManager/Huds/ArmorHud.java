/*
 * Builds one text line per worn armour piece for the base class to size and draw, skipping empty
 * slots, so there are zero to four lines.
 */
package org.Lorvovex.Feather.HudManager.Huds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.Lorvovex.Feather.HudManager.HudComponent;

/** Each worn armour piece, head to feet, with its durability left. */
public class ArmorHud extends HudComponent {
    /**
     * This order sets the order of the lines, top to bottom.
     */
    private static final EquipmentSlot[] SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    public ArmorHud() {
        super("armor", "Armor");
    }

    @Override
    public List<String> getLines() {
        List<String> lines = new ArrayList<>();
        if (Minecraft.getInstance().player == null) return lines;
        for (EquipmentSlot slot : SLOTS) {
            ItemStack stack = Minecraft.getInstance().player.getItemBySlot(slot);
            if (stack.isEmpty()) continue;
            String line = stack.getHoverName().getString();
            // Only damageable items get a durability count, shown as remaining over maximum; max
            // 363 with damage 63 gives 300/363.
            if (stack.isDamageableItem()) line += " " + (stack.getMaxDamage() - stack.getDamageValue()) + "/" + stack.getMaxDamage();
            lines.add(line);
        }
        return lines;
    }
}
