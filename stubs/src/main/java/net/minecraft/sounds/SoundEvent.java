// Stand-in for the game's sound events, written from Feather's calls (not the game's code).
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {}
