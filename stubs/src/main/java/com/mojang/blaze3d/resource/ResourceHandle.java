// Stand-in for the game's rendering library, written from Feather's calls (not the maker's code).
package com.mojang.blaze3d.resource;

/** A resource of a frame graph; it resolves only once the graph runs. */
public class ResourceHandle<T> {
    private final T value;
    private boolean live;

    public ResourceHandle(T value) { this.value = value; }

    /** The next version of this resource, after a pass writes it. */
    public ResourceHandle<T> newVersion() { return new ResourceHandle<>(value); }

    public void setLive(boolean live) { this.live = live; }

    public T get() {
        if (!live) throw new IllegalStateException("resource handle read before the frame graph runs");
        return value;
    }
}
