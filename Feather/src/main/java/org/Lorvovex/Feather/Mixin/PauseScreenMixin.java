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

/**
 * Mixin for PauseScreen - Hybrid approach:
 * - If "Use Feather Pause Menu" is OFF: Add a small layout switcher button to vanilla pause menu.
 * - If "Use Feather Pause Menu" is ON: Override the vanilla pause screen with the custom FeatherPauseScreen,
 *   unless the pause asks for no menu at all (F3+Esc).
 */
@Mixin(PauseScreen.class)
public abstract class PauseScreenMixin extends Screen {

    @Shadow @Final private boolean showPauseMenu;
    
    /**
     * This constructor exists only so the class compiles as a Screen subclass. Mixin does not
     * apply it.
     */
    protected PauseScreenMixin() {
        super(Component.empty());
    }
    
    /**
     * Cancelling at HEAD ends init early. The vanilla widgets are never built, and the TAIL
     * injection below does not run.
     */
    @Inject(method = "init", at = @At("HEAD"), cancellable = true)
    private void feather$overridePauseScreen(CallbackInfo ci) {
        // Only override if useFeatherPauseScreen is enabled and the pause asks for a menu
        if (FeatherConfig.useFeatherPauseScreen && this.showPauseMenu) {
            // Switch to our custom pause screen
            Minecraft.getInstance().setScreenAndShow(new FeatherPauseScreen());
            ci.cancel();
        }
        // Otherwise, let vanilla pause screen render (we'll add a switcher button in the other injection)
    }
    
    /**
     * Add a small switcher button to the vanilla pause menu (top right corner).
     * This allows users to switch to the custom Feather pause layout with one click.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void feather$addSwitcherButton(CallbackInfo ci) {
        // Only add if "Use Feather Pause Menu" is OFF
        if (FeatherConfig.useFeatherPauseScreen) return;
        
        // A 20x20 square placed 4 units from the top and right edges.
        int sqW = 20;
        int sqH = 20;
        int x = this.width - sqW - 4;
        int y = 4;
        
        Identifier normal = Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/title/switch.png");
        Identifier hover = Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/title/switch_hover.png");
        
        // The cast goes through Object because the compiler sees this as the mixin type. At
        // runtime it is the PauseScreen, which is passed to ScreenSwitcherScreen.
        PauseScreen self = (PauseScreen) (Object) this;
        
        this.addRenderableWidget(new TexturedDarkButton(
            x, y, sqW, sqH,
            normal, hover, sqW, sqH,
            b -> Minecraft.getInstance().setScreenAndShow(new ScreenSwitcherScreen(self))
        ));
    }
}
