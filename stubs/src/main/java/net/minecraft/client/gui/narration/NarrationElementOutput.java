// Stand-in for the game's GUI toolkit, written from Feather's calls (not the game's code).
package net.minecraft.client.gui.narration;

/** Where a widget tells its narration; nothing narrates in the stand-in. */
public interface NarrationElementOutput {}
