// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

/** The connection to the (local) server: its player list and the telemetry it was sent. */
public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();
    /** Telemetry properties exported when the world was joined, by id. */
    public final Map<String, String> telemetry = new LinkedHashMap<>();

    public void addPlayer(GameProfile profile, int latency) {
        players.put(profile.id(), new PlayerInfo(profile, latency));
    }

    public PlayerInfo getPlayerInfo(UUID id) { return players.get(id); }

    public Collection<PlayerInfo> getOnlinePlayers() { return players.values(); }
}
