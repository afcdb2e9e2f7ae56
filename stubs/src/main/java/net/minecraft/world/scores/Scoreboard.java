// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.world.scores;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;

public class Scoreboard {
    private final Map<DisplaySlot, Objective> displayed = new EnumMap<>(DisplaySlot.class);
    private final Map<Objective, Map<String, Integer>> scores = new HashMap<>();

    /**
     * Takes only a display name here, while the game's objectives also need a unique name and a
     * criterion.
     */
    public Objective addObjective(Component displayName) {
        Objective o = new Objective(displayName);
        scores.put(o, new LinkedHashMap<>());
        return o;
    }

    public void setDisplayObjective(DisplaySlot slot, Objective objective) { displayed.put(slot, objective); }

    public Objective getDisplayObjective(DisplaySlot slot) { return displayed.get(slot); }

    public void setScore(String owner, Objective objective, int value) {
        scores.get(objective).put(owner, value);
    }

    public int getScore(String owner, Objective objective) {
        return scores.get(objective).getOrDefault(owner, 0);
    }

    /** Every score of the objective, in the order the owners were first scored. */
    public List<PlayerScoreEntry> listPlayerScores(Objective objective) {
        List<PlayerScoreEntry> out = new ArrayList<>();
        scores.getOrDefault(objective, Map.of()).forEach((k, v) -> out.add(new PlayerScoreEntry(k, v)));
        return out;
    }
}
