// Stand-in for the mod loader's client entry point type, written from Feather's calls.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
