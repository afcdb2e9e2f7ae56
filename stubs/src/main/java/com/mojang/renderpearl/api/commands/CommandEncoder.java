// Stand-in for the game's rendering library, written from Feather's calls (not the maker's code).
package com.mojang.renderpearl.api.commands;

import java.util.List;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.function.Supplier;

import com.mojang.renderpearl.api.textures.GpuTextureView;

public class CommandEncoder {
    private final List<RenderPass.Draw> sink;

    public CommandEncoder(List<RenderPass.Draw> sink) { this.sink = sink; }

    public RenderPass createRenderPass(Supplier<String> label, GpuTextureView color, Optional<Integer> clearColor,
                                       GpuTextureView depth, OptionalDouble clearDepth) {
        return new RenderPass(label.get(), sink);
    }
}
