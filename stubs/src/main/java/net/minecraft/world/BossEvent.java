// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

/** A boss bar: name, colour and progress 0..1. */
public class BossEvent {
    public enum BossBarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }

    private final Component name;
    private final BossBarColor color;
    private float progress = 1f;

    public BossEvent(Component name, BossBarColor color) {
        this.name = name;
        this.color = color;
    }

    public Component getName() { return name; }
    public BossBarColor getColor() { return color; }
    public float getProgress() { return progress; }
    public void setProgress(float progress) { this.progress = progress; }
}
