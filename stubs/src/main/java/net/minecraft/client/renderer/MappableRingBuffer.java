// Stand-in for the game's renderer, written from Feather's calls (not the maker's code).
package net.minecraft.client.renderer;

import com.mojang.renderpearl.api.buffers.GpuBuffer;

/** A few buffers used in turn, so the one being written is not the one in use. */
public class MappableRingBuffer {
    private final GpuBuffer[] buffers = new GpuBuffer[3];
    private int current;

    public MappableRingBuffer(int size) {
        for (int i = 0; i < buffers.length; i++) buffers[i] = new GpuBuffer(size);
    }

    public GpuBuffer currentBuffer() { return buffers[current]; }

    public void rotate() { current = (current + 1) % buffers.length; }
}
