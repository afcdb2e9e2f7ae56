/*
 * At the end of title screen init, adds "Layouts" and "Feather Mods" buttons stacked at the
 * top-left, each opening its screen with the title screen as parent. It then moves other widgets
 * found in the top-left area down to 30 pixels above the bottom edge, so they do not sit under the
 * new buttons.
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
        // Buttons are 20 high, so a spacing of 24 leaves a 4-pixel gap between them.
        int spacing = 24;
        int btnW = 100;
        
        // Top-Left layout
        int startX = 5;
        int startY = 5;
        
        // Layout Switcher
        this.addRenderableWidget(new DarkButton(
            startX, startY, btnW, 20,
            Component.literal("Layouts"),
            b -> minecraft.setScreenAndShow(new TitleScreenSwitcherScreen(this))
        ));

        // Feather Mods
        this.addRenderableWidget(new DarkButton(
            startX, startY + spacing, btnW, 20,
            Component.literal("Feather Mods"),
            b -> minecraft.setScreenAndShow(new ModMenuScreen(this))
        ));

        // Move other widgets in the top-left corner to 30px from the bottom
        List<Renderable> allRenderables = ((ScreenAccessor) this).getRenderables();
        // The list comes through the accessor and also holds the two buttons just added.
        for (Renderable r : allRenderables) {
            if (r instanceof AbstractWidget w) {
                // Use condition to ensure we don't move the buttons we just added
                // Our buttons are at X:5, Width:100
                if (w.getX() < 120 && w.getY() < 80 && w.getWidth() != btnW) {
                    // Only y changes, and every moved widget gets the same y; a height of 240
                    // gives 210.
                    w.setY(this.height - 30);
                }
            }
        }
    }
}
