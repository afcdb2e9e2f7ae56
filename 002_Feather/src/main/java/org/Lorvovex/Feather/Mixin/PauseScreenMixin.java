/*
 * Adds two pause-menu behaviours, depending on FeatherConfig.useFeatherPauseScreen. When the flag
 * is set and the pause shows its menu, the HEAD hook on init swaps in FeatherPauseScreen before
 * any vanilla widgets are created. When the flag is off, the TAIL hook adds a textured button in
 * the top-right corner that opens ScreenSwitcherScreen.
 */
package org.Lorvovex.Feather.Mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.Lorvovex.Feather.Config.FeatherConfig;
import org.Lorvovex.Feather.Screen.FeatherPauseScreen;
import org.Lorvovex.Feather.Screen.ScreenSwitcherScreen;
import org.Lorvovex.Feather.Screen.Widget.TexturedDarkButton;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PauseScreen.class)
public abstract class PauseScreenMixin extends Screen {

    /**
     * False when the game is paused without a menu; the screen is then kept as vanilla even with
     * the flag on.
     */
    @Shadow @Final private boolean showPauseMenu;

    protected PauseScreenMixin() {
        super(Component.empty());
    }

    @Inject(method = "init", at = @At("HEAD"), cancellable = true)
    private void feather$overridePauseScreen(CallbackInfo ci) {
        // Switches before vanilla adds any widgets, unless the pause asks for no menu. Cancelling
        // stops the vanilla init, and the TAIL hook checks the same flag.
        if (FeatherConfig.useFeatherPauseScreen && this.showPauseMenu) {
            Minecraft.getInstance().setScreen(new FeatherPauseScreen());
            ci.cancel();
            return;
        }
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void feather$addSwitcherButton(CallbackInfo ci) {
        // Skipped whenever the flag is on, including the no-menu case where the HEAD hook did not
        // switch screens, so that case shows no switcher button.
        if (FeatherConfig.useFeatherPauseScreen) return;

        int sqW = 20;
        int sqH = 20;
        // Keeps a 4-pixel margin from the right and top edges: on a 320-wide screen the button
        // sits at x 296.
        int x = this.width - sqW - 4;
        int y = 4;

        Identifier normal = Identifier.fromNamespaceAndPath(
                "feather_legacy",
                "textures/gui/title/switch.png"
        );
        Identifier hover = Identifier.fromNamespaceAndPath(
                "feather_legacy",
                "textures/gui/title/switch_hover.png"
        );

        // The double cast gives the lambda the vanilla screen as parent, so the switcher can
        // return to it.
        PauseScreen self = (PauseScreen)(Object)this;

        this.addRenderableWidget(new TexturedDarkButton(
                x, y, sqW, sqH,
                normal,
                hover,
                sqW, sqH,
                b -> Minecraft.getInstance().setScreen(new ScreenSwitcherScreen(self))
        ));
    }
}
