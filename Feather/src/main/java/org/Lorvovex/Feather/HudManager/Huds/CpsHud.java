/*
 * Counts left and right mouse clicks in a sliding one-second window. MixinCpsCounter pushes
 * timestamps in through onClick, and getLines prunes old entries and reports both counts.
 */
package org.Lorvovex.Feather.HudManager.Huds;

import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;

import org.Lorvovex.Feather.HudManager.HudComponent;

/** Left and right clicks made in the last second (counted by MixinCpsCounter). */
public class CpsHud extends HudComponent {
    /**
     * Click timestamps in milliseconds, oldest first; static so the mixin can add to them without
     * a HUD instance.
     */
    private static final Deque<Long> LEFT = new ConcurrentLinkedDeque<>();
    private static final Deque<Long> RIGHT = new ConcurrentLinkedDeque<>();

    public CpsHud() {
        super("cps", "CPS");
    }

    /**
     * Button 0 is the left button and 1 the right one; any other button is ignored.
     */
    public static void onClick(int button) {
        if (button == 0) LEFT.add(System.currentTimeMillis());
        else if (button == 1) RIGHT.add(System.currentTimeMillis());
    }

    /**
     * Timestamps arrive in order, so only the front needs pruning: at now 5000 the cutoff is 4000,
     * so a click at 3999 is dropped and one at 4000 kept.
     */
    private static int count(Deque<Long> clicks) {
        long cutoff = System.currentTimeMillis() - 1000;
        while (!clicks.isEmpty() && clicks.peekFirst() < cutoff) clicks.pollFirst();
        return clicks.size();
    }

    @Override
    public List<String> getLines() {
        return List.of("CPS: " + count(LEFT) + " | " + count(RIGHT));
    }
}
