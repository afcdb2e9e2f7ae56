// Stand-in for the game's rendering library, written from Feather's calls (not the maker's code).
package com.mojang.blaze3d.framegraph;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.resource.ResourceHandle;

/** A pass of a frame graph: the handles it uses and what it runs. */
public class FramePass {
    final List<ResourceHandle<?>> uses = new ArrayList<>();
    Runnable task;

    public void reads(ResourceHandle<?> handle) { uses.add(handle); }

    /** Writing gives a new version of the resource; later passes read that one. */
    public <T> ResourceHandle<T> readsAndWrites(ResourceHandle<T> handle) {
        uses.add(handle);
        ResourceHandle<T> next = handle.newVersion();
        uses.add(next);
        return next;
    }

    public void executes(Runnable task) { this.task = task; }
}
