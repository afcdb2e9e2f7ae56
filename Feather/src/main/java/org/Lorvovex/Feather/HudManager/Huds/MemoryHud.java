package org.Lorvovex.Feather.HudManager.Huds;

import java.util.List;

import org.Lorvovex.Feather.HudManager.HudComponent;

/** JVM heap in use and the most it may grow to, in MB. */
public class MemoryHud extends HudComponent {
    public MemoryHud() {
        super("memory", "Memory");
    }

    @Override
    public List<String> getLines() {
        Runtime rt = Runtime.getRuntime();
        long used = (rt.totalMemory() - rt.freeMemory()) >> 20;
        long max = rt.maxMemory() >> 20;
        return List.of("Mem: " + used + "/" + max + " MB (" + used * 100 / Math.max(1, max) + "%)");
    }
}
