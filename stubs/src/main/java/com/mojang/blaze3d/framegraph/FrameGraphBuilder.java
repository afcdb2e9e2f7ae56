// Stand-in for the game's rendering library, written from Feather's calls (not the maker's code).
package com.mojang.blaze3d.framegraph;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.resource.ResourceHandle;

/** Collects passes, then runs them in order. */
public class FrameGraphBuilder {
    private final List<FramePass> passes = new ArrayList<>();

    public FramePass addPass(String name) {
        FramePass pass = new FramePass();
        passes.add(pass);
        return pass;
    }

    public <T> ResourceHandle<T> importExternal(String name, T resource) { return new ResourceHandle<>(resource); }

    /** Runs the passes in order; handles resolve from here on (not while the graph is built). */
    public void execute() {
        for (FramePass pass : passes) pass.uses.forEach(h -> h.setLive(true));
        for (FramePass pass : passes) {
            if (pass.task != null) pass.task.run();
        }
    }
}
