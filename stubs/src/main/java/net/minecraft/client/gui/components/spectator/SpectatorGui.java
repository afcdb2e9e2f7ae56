// Stand-in for the game's in-game HUD, written from Feather's calls (not the game's code).
package net.minecraft.client.gui.components.spectator;

/** The spectator's hotbar menu: opened by picking a slot, the wheel moves the selection. */
public class SpectatorGui {
    private boolean menuActive;
    private int selectedSlot;

    public boolean isMenuActive() { return menuActive; }

    public int getSelectedSlot() { return selectedSlot; }

    public void onHotbarSelected(int slot) {
        menuActive = true;
        selectedSlot = slot;
    }

    public void onMouseScrolled(int amount) {
        selectedSlot = Math.floorMod(selectedSlot + amount, 9);
    }
}
