// Stand-in for the game's resource reload, written from Feather's calls (not the game's code).
package net.minecraft.server.packs.resources;

/** A short timed reload: progress runs from 0 to 1 over its duration. */
public class ReloadInstance {
    private long start = -1; // from the first frame that shows it
    private final long durationMs;

    public ReloadInstance(long durationMs) { this.durationMs = durationMs; }

    public float getActualProgress() {
        if (start < 0) start = System.currentTimeMillis();
        return Math.min(1f, (System.currentTimeMillis() - start) / (float) durationMs);
    }

    public boolean isDone() { return getActualProgress() >= 1f; }

    /** Throws what the reload failed with; this one reads nothing, so it cannot fail. */
    public void checkExceptions() {}
}
