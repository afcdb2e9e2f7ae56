// Stand-in for the game's rendering library, written from Feather's calls (not the maker's code).
package com.mojang.renderpearl.api.buffers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A buffer of bytes (kept in memory: no GPU here). */
public class GpuBuffer {
    private final ByteBuffer bytes;

    public GpuBuffer(int size) {
        this.bytes = ByteBuffer.allocateDirect(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    public GpuBufferSlice.MappedView map(boolean read, boolean write) {
        return new GpuBufferSlice.MappedView(bytes.duplicate().order(ByteOrder.LITTLE_ENDIAN).clear());
    }

    public GpuBufferSlice slice() { return new GpuBufferSlice(this); }

    /** The float at a byte offset, as a shader would read it. */
    public float getFloat(int offset) { return bytes.getFloat(offset); }
}
