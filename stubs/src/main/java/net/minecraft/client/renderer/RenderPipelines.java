// Stand-in for the game's render pipelines, written from Feather's calls (not the game's code).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import net.minecraft.resources.Identifier;

/** The pipelines GUI blits name; here plain markers. */
public final class RenderPipelines {
    private RenderPipelines() {}
    public static final RenderPipeline GUI_TEXTURED = RenderPipeline.builder()
            .withLocation(Identifier.withDefaultNamespace("pipeline/gui_textured")).build();
}
