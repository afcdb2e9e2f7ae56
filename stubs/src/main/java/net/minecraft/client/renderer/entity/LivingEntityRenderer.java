// Stand-in for the game's renderer, written from Feather's calls (not the maker's code).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;

public class LivingEntityRenderer {
    public LivingEntityRenderState createRenderState() { return new LivingEntityRenderState(); }

    /** A hurt entity gets the red overlay. */
    public void extractRenderState(LivingEntity entity, LivingEntityRenderState state, float partialTick) {
        state.hasRedOverlay = entity.hurtTime > 0;
    }

    /** The colour the model is multiplied by: white, so the model shows as it is. */
    public int getModelTint(LivingEntityRenderState state) { return 0xFFFFFFFF; }
}
