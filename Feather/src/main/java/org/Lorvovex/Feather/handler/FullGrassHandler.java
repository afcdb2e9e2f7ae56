package org.Lorvovex.Feather.handler;

import net.minecraft.client.Minecraft;

import org.Lorvovex.Feather.Config.BlockConfig;

/**
 * Rebuilds the world's render data when the block settings changed since they were last applied.
 */
public class FullGrassHandler {
    private static Boolean appliedClearWater;

    public static void applyIfChanged() {
        boolean clearWater = BlockConfig.getInstance().clearWater;
        if (appliedClearWater != null && appliedClearWater == clearWater) return;
        appliedClearWater = clearWater;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level != null) mc.levelRenderer.resetLevelRenderData();
    }
}
