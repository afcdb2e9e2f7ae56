/*
 * Extends the title screen after vanilla init. It adds two 100-wide dark buttons in the top-left
 * corner, one opening the layout switcher and one opening the mod menu. It then moves any other
 * widget it finds in that corner down near the bottom edge, so nothing overlaps the new buttons.
 */
package org.Lorvovex.Feather.Mixin;

import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.Feather.Mixin.accessor.ScreenAccessor;
import org.Lorvovex.Feather.Screen.ModMenuScreen;
import org.Lorvovex.Feather.Screen.TitleScreenSwitcherScreen;
import org.Lorvovex.Feather.Screen.Widget.DarkButton;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TitleScreen.class)
public abstract class TitleScreenSwitcherMixin extends Screen {

    protected TitleScreenSwitcherMixin(Component title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void feather$adjustAndAddButtons(CallbackInfo ci) {

        final int spacing = 24;
        final int buttonWidth = 100;
        final int startX = 5;
        final int startY = 5;

        // The two buttons are stacked 24 pixels apart at x 5, y 5 and y 29, each 20 pixels tall.
        this.addRenderableWidget(new DarkButton(
                startX, startY,
                buttonWidth, 20,
                Component.literal("Layouts"),
                b -> this.minecraft.setScreen(new TitleScreenSwitcherScreen(this))
        ));

        this.addRenderableWidget(new DarkButton(
                startX, startY + spacing,
                buttonWidth, 20,
                Component.literal("Feather Mods"),
                b -> this.minecraft.setScreen(new ModMenuScreen(this))
        ));

        // The accessor exposes the screen's renderable list, which now includes the two buttons
        // added above.
        List<Renderable> all =
                ((ScreenAccessor) this).getRenderables();

        for (Renderable renderable : all) {

            if (!(renderable instanceof AbstractWidget widget)) continue;

            // A widget counts as in the corner when its x is under 120 and its y under 80. Width
            // 100 marks the added buttons, so any corner widget of exactly that width is also left
            // in place.
            if (widget.getX() < 120 &&
                    widget.getY() < 80 &&
                    widget.getWidth() != buttonWidth) {

                // On a 240-tall screen, moved widgets land at y 210.
                widget.setY(this.height - 30);
            }
        }
    }
}
