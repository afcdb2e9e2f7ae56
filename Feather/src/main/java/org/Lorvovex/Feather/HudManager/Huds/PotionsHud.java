/*
 * Lists each active effect of the local player as its name, a Roman level and the remaining time.
 */
package org.Lorvovex.Feather.HudManager.Huds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffectInstance;

import org.Lorvovex.Feather.HudManager.HudComponent;

/** Each active effect with its level and the time left (m:ss). */
public class PotionsHud extends HudComponent {
    private static final String[] LEVELS = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

    public PotionsHud() {
        super("potions", "Potions");
    }

    @Override
    public List<String> getLines() {
        List<String> lines = new ArrayList<>();
        if (Minecraft.getInstance().player == null) return lines;
        for (MobEffectInstance e : Minecraft.getInstance().player.getActiveEffects()) {
            int amp = e.getAmplifier();
            String level = amp < LEVELS.length ? LEVELS[amp] : String.valueOf(amp + 1);
            // Duration is in ticks at 20 per second: 1850 ticks give 92 seconds, shown as "1:32".
            int seconds = e.getDuration() / 20;
            String time = e.isInfiniteDuration() ? "**:**" : String.format("%d:%02d", seconds / 60, seconds % 60);
            lines.add(e.getEffect().getDisplayName().getString() + " " + level + " " + time);
        }
        return lines;
    }
}
