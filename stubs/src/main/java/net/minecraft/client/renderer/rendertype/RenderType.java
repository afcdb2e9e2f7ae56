// Stand-in for the game's renderer, written from Feather's calls (not the maker's code).
package net.minecraft.client.renderer.rendertype;

/** How submitted geometry is drawn, named. */
public record RenderType(String name) {
}
