// Stand-in for the game's sound manager, written from Feather's calls (not the game's code).
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

/** There is no audio here: sounds play nothing. */
public class SoundManager {
    public void play(SimpleSoundInstance sound) {}
}
