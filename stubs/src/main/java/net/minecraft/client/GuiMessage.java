// Stand-in for the game's chat line, written from Feather's calls (not the game's code).
package net.minecraft.client;

import net.minecraft.network.chat.Component;

/** A chat line and the client tick it arrived at. */
public record GuiMessage(long addedTime, Component content) {
}
