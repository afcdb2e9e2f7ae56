/*
 * Copies the sidebar scoreboard into text lines: the objective title first, then up to 15 "owner:
 * value" rows, or nothing without a level or a sidebar objective.
 */
package org.Lorvovex.Feather.HudManager.Huds;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.PlayerScoreEntry;
import net.minecraft.world.scores.Scoreboard;

import org.Lorvovex.Feather.HudManager.HudComponent;

/** The sidebar objective's title, then its scores, highest first (at most 15). */
public class ScoreboardHud extends HudComponent {
    public ScoreboardHud() {
        super("scoreboard", "Scoreboard");
    }

    @Override
    public List<String> getLines() {
        List<String> lines = new ArrayList<>();
        if (Minecraft.getInstance().level == null) return lines;
        Scoreboard board = Minecraft.getInstance().level.getScoreboard();
        // Only the objective shown in the sidebar slot is read; others on the board are ignored.
        Objective objective = board.getDisplayObjective(DisplaySlot.SIDEBAR);
        if (objective == null) return lines;
        lines.add(objective.getDisplayName().getString());
        // Sorting by value reversed puts the highest score first; equal values keep the order
        // listPlayerScores gave.
        board.listPlayerScores(objective).stream()
                .sorted(Comparator.comparingInt(PlayerScoreEntry::value).reversed())
                .limit(15)
                .forEach(e -> lines.add(e.owner() + ": " + e.value()));
        return lines;
    }
}
