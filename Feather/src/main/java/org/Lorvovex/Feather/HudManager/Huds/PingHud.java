/*
 * Shows the local player's latency as reported in the client connection's player list, or no lines
 * when it is unavailable.
 */
package org.Lorvovex.Feather.HudManager.Huds;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;

import org.Lorvovex.Feather.HudManager.HudComponent;

/** The own latency from the connection's player list. */
public class PingHud extends HudComponent {
    public PingHud() {
        super("ping", "Ping");
    }

    @Override
    public List<String> getLines() {
        Minecraft mc = Minecraft.getInstance();
        // Both the connection and the player are needed to look up the player's own entry.
        if (mc.getConnection() == null || mc.player == null) return List.of();
        PlayerInfo info = mc.getConnection().getPlayerInfo(mc.player.getUUID());
        // The entry can be null, in which case no line is shown.
        return info == null ? List.of() : List.of(info.getLatency() + " ms");
    }
}
