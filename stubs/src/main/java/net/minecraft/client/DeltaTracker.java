// Stand-in for the game's frame timing, written from Feather's calls (not the game's code).
package net.minecraft.client;

public class DeltaTracker {
    /** Part of the tick passed at this frame (0..1), set by the loop. */
    float partial;

    public float getGameTimeDeltaPartialTick(boolean runsNormally) {
        return Math.max(0f, Math.min(1f, partial));
    }
}
