/*
 * Mixin accessor on the Minecraft client class that exposes its clientTickCount field through a
 * long getter.
 */
package org.Lorvovex.Feather.Mixin.accessor;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Minecraft.class)
public interface ChatHudAccessor {
    @Accessor("clientTickCount")
    long getClientTickCount();
}
