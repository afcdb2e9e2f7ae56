/*
 * Shows the local wall-clock time of the machine, refreshed on each getLines call.
 */
package org.Lorvovex.Feather.HudManager.Huds;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.Lorvovex.Feather.HudManager.HudComponent;

public class RealTimeHud extends HudComponent {
    /**
     * A 24-hour clock with seconds, e.g. "14:05:09".
     */
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("HH:mm:ss");

    public RealTimeHud() {
        super("realtime", "Real Time");
    }

    @Override
    public List<String> getLines() {
        return List.of(LocalTime.now().format(FORMAT));
    }
}
