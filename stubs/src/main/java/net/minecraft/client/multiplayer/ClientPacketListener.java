// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

/** The connection to the (local) server: its player list. */
public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();

    public void addPlayer(GameProfile profile, int latency) {
        players.put(profile.id(), new PlayerInfo(profile, latency));
    }

    public PlayerInfo getPlayerInfo(UUID id) { return players.get(id); }

    public Collection<PlayerInfo> getOnlinePlayers() { return players.values(); }
}
