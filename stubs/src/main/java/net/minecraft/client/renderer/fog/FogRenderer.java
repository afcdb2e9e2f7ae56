// Stand-in for the game's renderer, written from Feather's calls (not the maker's code).
package net.minecraft.client.renderer.fog;

import net.minecraft.client.Camera;
import net.minecraft.world.level.material.FogType;

public class FogRenderer {
    /** Fog starts at start blocks from the camera and is full at end; colour 0xAARRGGBB. */
    public static class FogData {
        public float start, end;
        public int color;
    }

    public FogData setupFog(Camera camera, int renderDistanceBlocks, float partialTick) {
        FogData fog = new FogData();
        if (camera.getFluidInCamera() == FogType.WATER) {
            fog.start = -8f;
            fog.end = 96f;
            fog.color = 0xFF1E3A8C;
        } else {
            fog.end = renderDistanceBlocks;
            fog.start = renderDistanceBlocks - Math.max(4f, Math.min(64f, renderDistanceBlocks / 10f));
            fog.color = 0xFFC0D8FF;
        }
        return fog;
    }
}
