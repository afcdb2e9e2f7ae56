// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.world.level;

import net.minecraft.world.scores.Scoreboard;

public class Level {
    protected long gameTime;
    private final Scoreboard scoreboard = new Scoreboard();

    public long getGameTime() { return gameTime; }
    public Scoreboard getScoreboard() { return scoreboard; }

    public boolean isWaterAt(double x, double y, double z) { return false; }
}
