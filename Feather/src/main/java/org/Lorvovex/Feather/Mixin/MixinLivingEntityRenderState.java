/*
 * Adds a hurt flag to each living-entity render state, which the tint renderer mixin sets during
 * extraction and reads when choosing the model tint.
 */
package org.Lorvovex.Feather.Mixin;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import org.Lorvovex.Feather.Util.ILivingEntityRenderState;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(LivingEntityRenderState.class)
public class MixinLivingEntityRenderState implements ILivingEntityRenderState {

    /**
     * Starts false, so a state that was never extracted applies no tint.
     */
    @Unique
    private boolean feather$isHurt = false;

    @Override
    public boolean feather$isHurt() {
        return feather$isHurt;
    }

    @Override
    public void feather$setHurt(boolean value) {
        this.feather$isHurt = value;
    }
}
