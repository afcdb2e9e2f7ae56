// Stand-in for the game's saved server entry, written from Feather's calls (not the game's code).
package net.minecraft.client.multiplayer;

public class ServerData {
    public String name;
    public String ip;

    public ServerData(String name, String ip, Type type) {
        this.name = name;
        this.ip = ip;
    }

    public enum Type { OTHER }
}
