// Stand-in for the game's version constants, written from Feather's calls (not the game's code).
package net.minecraft;

public class SharedConstants {
    public record Version(String name) {}

    private static final Version CURRENT = new Version("stand-in 1.0");

    public static Version getCurrentVersion() { return CURRENT; }
}
