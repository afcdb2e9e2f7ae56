// Stand-in for the game's textures, written from Feather's calls (not the game's code).
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

/** A texture the GUI can draw: here simply an image. */
public abstract class AbstractTexture {
    public abstract BufferedImage image();
}
