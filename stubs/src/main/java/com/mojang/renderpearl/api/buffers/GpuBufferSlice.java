// Stand-in for the game's rendering library, written from Feather's calls (not the maker's code).
package com.mojang.renderpearl.api.buffers;

import java.nio.ByteBuffer;

/** A range of a buffer (here always the whole buffer). */
public record GpuBufferSlice(GpuBuffer buffer) {

    /** The bytes of a mapped buffer, writable until closed. */
    public static class MappedView implements AutoCloseable {
        private final ByteBuffer data;

        public MappedView(ByteBuffer data) { this.data = data; }

        public ByteBuffer data() { return data; }

        @Override
        public void close() { }
    }
}
