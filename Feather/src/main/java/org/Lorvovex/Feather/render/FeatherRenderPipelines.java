/*
 * Holds one render pipeline, built once during class initialization, that draws textured, coloured
 * triangles using a vertex and fragment shader loaded from the same feather_legacy path.
 */
package org.Lorvovex.Feather.render;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import net.minecraft.resources.Identifier;

public class FeatherRenderPipelines {
    /**
     * Vertex binding 0 gives each vertex a position, a texture coordinate and a colour.
     */
    public static final RenderPipeline GUI_TEXTURED_DESATURATE = RenderPipeline.builder()
            .withLocation(Identifier.fromNamespaceAndPath("feather_legacy", "gui_textured_desaturate"))
            .withVertexShader(Identifier.fromNamespaceAndPath("feather_legacy", "core/panorama_desaturate"))
            .withFragmentShader(Identifier.fromNamespaceAndPath("feather_legacy", "core/panorama_desaturate"))
            .withColorTargetState(ColorTargetState.DEFAULT)
            .withPrimitiveTopology(PrimitiveTopology.TRIANGLES)
            .withVertexBinding(0, DefaultVertexFormat.POSITION_TEX_COLOR)
            .build();

    /**
     * Calling this empty method makes the JVM initialize the class, so the pipeline field is built
     * at that moment.
     */
    public static void init() {
    }
}
