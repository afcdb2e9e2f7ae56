// Stand-in for the game's server address, written from Feather's calls (not the game's code).
package net.minecraft.client.multiplayer.resolver;

public record ServerAddress(String host, int port) {
    public static ServerAddress parseString(String text) {
        int colon = text.lastIndexOf(':');
        if (colon > 0) {
            try {
                return new ServerAddress(text.substring(0, colon), Integer.parseInt(text.substring(colon + 1)));
            } catch (NumberFormatException ignored) {
            }
        }
        return new ServerAddress(text, 25565);
    }

    @Override
    public String toString() { return host + ":" + port; }
}
