package org.Lorvovex.Feather.Util;

/**
 * The hurt flag MixinLivingEntityRenderState adds to each living entity's render state.
 */
public interface ILivingEntityRenderState {
    boolean feather$isHurt();

    void feather$setHurt(boolean value);
}
