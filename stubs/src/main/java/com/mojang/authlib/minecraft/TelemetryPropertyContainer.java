// Stand-in for authlib (the game's login library), written from Feather's calls; not the maker's code.
package com.mojang.authlib.minecraft;

public interface TelemetryPropertyContainer {
    void addProperty(String id, String value);
}
