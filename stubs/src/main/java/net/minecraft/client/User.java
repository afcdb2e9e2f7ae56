// Stand-in for the game's session user, written from Feather's calls (not the game's code).
package net.minecraft.client;

import java.util.Optional;
import java.util.UUID;

public class User {
    private final String name;
    private final UUID uuid;

    public User(String name, UUID uuid, String accessToken, Optional<String> xuid, Optional<String> clientId) {
        this.name = name;
        this.uuid = uuid;
    }

    public String getName() { return name; }
    public UUID getProfileId() { return uuid; }
}
