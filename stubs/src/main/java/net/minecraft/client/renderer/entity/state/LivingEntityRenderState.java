// Stand-in for the game's renderer, written from Feather's calls (not the maker's code).
package net.minecraft.client.renderer.entity.state;

/** What is drawn of a living entity this frame. */
public class LivingEntityRenderState {
    public boolean hasRedOverlay;
}
