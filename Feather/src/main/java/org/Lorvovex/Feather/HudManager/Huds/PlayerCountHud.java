/*
 * Shows how many players the client connection lists as online, or no lines without a connection.
 */
package org.Lorvovex.Feather.HudManager.Huds;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.Lorvovex.Feather.HudManager.HudComponent;

public class PlayerCountHud extends HudComponent {
    public PlayerCountHud() {
        super("playercount", "Player Count");
    }

    @Override
    public List<String> getLines() {
        if (Minecraft.getInstance().getConnection() == null) return List.of();
        // The count is the size of the connection's online player collection, including the local
        // player if listed.
        return List.of("Players: " + Minecraft.getInstance().getConnection().getOnlinePlayers().size());
    }
}
