package org.Lorvovex.Feather.handler;

import net.minecraft.client.Minecraft;

import org.Lorvovex.Feather.Config.FreelookConfig;
import org.Lorvovex.Feather.handler.keybinding.FeatherKeys;

/**
 * Freelook is active while its key is held, or between two presses in toggle mode, as long as it
 * is switched on (FreelookConfig.enabled). While active
 * the mouse turns the camera angles (MixinMouseHandler) and the camera uses them (MixinCamera); once
 * it ends the view is the player's again.
 */
public class FreelookHandler {
    public static boolean active = false;

    public static void tick() {
        Minecraft mc = Minecraft.getInstance();
        if (FeatherKeys.freelookKey == null || mc.player == null) return;

        boolean next = FreelookConfig.toggleMode ? active : FeatherKeys.freelookKey.isDown();
        while (FeatherKeys.freelookKey.consumeClick()) {
            if (FreelookConfig.toggleMode) next = !next;
        }
        next &= FreelookConfig.enabled;

        // On start the camera looks where the player looks.
        if (next && !active && mc.player instanceof CameraOverriddenEntity camera) {
            camera.freelook$setCameraYaw(mc.player.getYRot());
            camera.freelook$setCameraPitch(mc.player.getXRot());
        }
        active = next;
    }
}
