// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

/** One entry of the connection's player list. */
public class PlayerInfo {
    private final GameProfile profile;
    private int latency;

    public PlayerInfo(GameProfile profile, int latency) {
        this.profile = profile;
        this.latency = latency;
    }

    public GameProfile getProfile() { return profile; }
    public int getLatency() { return latency; }
    public void setLatency(int latency) { this.latency = latency; }
}
