package org.Lorvovex.Feather.HudManager.Huds;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.Lorvovex.Feather.HudManager.HudComponent;

/**
 * Server ticks per second, estimated from how far the level's game time moved over the last 20
 * client ticks: a server keeping up advances it once per client tick, i.e. 20 TPS.
 */
public class TpsHud extends HudComponent {
    private static final long[] TIMES = new long[21];
    private static int head, count;

    public TpsHud() {
        super("tps", "TPS");
    }

    public static void onClientTick() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        TIMES[head] = mc.level.getGameTime();
        head = (head + 1) % TIMES.length;
        if (count < TIMES.length) count++;
    }

    public static double getTps() {
        if (count < 2) return 20.0;
        long newest = TIMES[(head - 1 + TIMES.length) % TIMES.length];
        long oldest = TIMES[(head - count + TIMES.length) % TIMES.length];
        return Math.max(0.0, Math.min(20.0, 20.0 * (newest - oldest) / (count - 1)));
    }

    @Override
    public List<String> getLines() {
        return List.of(String.format("TPS: %.1f", getTps()));
    }
}
