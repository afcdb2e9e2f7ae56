// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;

public record Pack(Component getTitle) {
}
