/*
 * Defines one GUI render pipeline that draws textured quads with position, texture coordinate and
 * colour per vertex, through a single vertex and fragment shader pair that samples one texture
 * named Sampler0.
 */
package org.Lorvovex.Feather.render;

import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.Identifier;

public class FeatherRenderPipelines {
    public static final RenderPipeline GUI_TEXTURED_DESATURATE = RenderPipeline.builder()
            .withLocation(Identifier.fromNamespaceAndPath("feather_legacy", "gui_textured_desaturate"))
            .withVertexShader(Identifier.fromNamespaceAndPath("feather_legacy", "core/panorama_desaturate"))
            .withFragmentShader(Identifier.fromNamespaceAndPath("feather_legacy", "core/panorama_desaturate"))
            .withSampler("Sampler0")
            .withVertexFormat(
                    DefaultVertexFormat.POSITION_TEX_COLOR,
                    VertexFormat.Mode.QUADS)
            .withColorTargetState(ColorTargetState.DEFAULT)
            .build();

    /**
     * The body is empty, but calling it makes the JVM initialize this class, which builds the
     * static pipeline at a known point.
     */
    public static void init() {
    }
}
