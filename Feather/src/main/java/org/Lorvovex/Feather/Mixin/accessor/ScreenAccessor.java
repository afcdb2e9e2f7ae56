/*
 * Mixin accessor for a screen's list of renderable widgets.
 */
package org.Lorvovex.Feather.Mixin.accessor;

import java.util.List;

import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Screen.class)
public interface ScreenAccessor {
    /**
     * The getter returns the screen's own list field, so changes made through it affect that
     * screen.
     */
    @Accessor("renderables")
    List<Renderable> getRenderables();
}
