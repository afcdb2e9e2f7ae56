// Stand-in for the game's GUI drawing, written from Feather's calls (not the game's code).
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.Window;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.util.ArrayDeque;
import java.util.Deque;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Draws GUI elements at once with Java2D into the window's frame image. Coordinates are GUI
 * pixels (the image is GUI scale times larger), moved by pose() and clipped by the scissor stack.
 */
public class GuiGraphicsExtractor {
    private final Graphics2D g;
    private final int scale, guiWidth, guiHeight;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(32);
    private final Deque<Rectangle> scissors = new ArrayDeque<>();

    public GuiGraphicsExtractor(Window window) {
        BufferedImage image = window.frameImage();
        this.scale = Window.SCALE;
        this.g = image.createGraphics();
        this.guiWidth = image.getWidth() / scale;
        this.guiHeight = image.getHeight() / scale;
    }

    public int guiWidth() { return guiWidth; }
    public int guiHeight() { return guiHeight; }
    public Matrix3x2fStack pose() { return pose; }

    /** Layers need no ordering here: everything is drawn the moment it is asked for. */
    public void nextStratum() {}

    private void begin() {
        g.setTransform(new AffineTransform());
        g.setClip(scissors.peek());
        g.setComposite(AlphaComposite.SrcOver);
        Matrix3x2f m = pose;
        g.setTransform(new AffineTransform(scale * m.m00, scale * m.m01, scale * m.m10, scale * m.m11, scale * m.m20, scale * m.m21));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        begin();
        g.setColor(new Color(color, true));
        g.fill(new Rectangle2D.Float(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)));
    }

    /** A vertical gradient from the top colour to the bottom one. */
    public void fillGradient(int x1, int y1, int x2, int y2, int top, int bottom) {
        if (x2 <= x1 || y2 <= y1) return;
        begin();
        g.setPaint(new GradientPaint(0, y1, new Color(top, true), 0, y2, new Color(bottom, true)));
        g.fill(new Rectangle2D.Float(x1, y1, x2 - x1, y2 - y1));
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        begin();
        font.draw(g, text, x, y, color, shadow);
    }

    public void text(Font font, String text, int x, int y, int color) { text(font, text, x, y, color, true); }
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) { text(font, text.getString(), x, y, color, shadow); }
    public void text(Font font, Component text, int x, int y, int color) { text(font, text.getString(), x, y, color, true); }
    public void centeredText(Font font, String text, int x, int y, int color) { text(font, text, x - font.width(text) / 2, y, color, true); }
    public void centeredText(Font font, Component text, int x, int y, int color) { centeredText(font, text.getString(), x, y, color); }

    /** Clips later drawing to the rectangle (moved by the pose) within any scissor already set. */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        Vector2f a = pose.transformPosition(new Vector2f(x1, y1)), b = pose.transformPosition(new Vector2f(x2, y2));
        Rectangle r = new Rectangle(Math.round(Math.min(a.x, b.x) * scale), Math.round(Math.min(a.y, b.y) * scale),
                Math.round(Math.abs(b.x - a.x) * scale), Math.round(Math.abs(b.y - a.y) * scale));
        Rectangle outer = scissors.peek();
        scissors.push(outer == null ? r : outer.intersection(r));
    }

    public void disableScissor() { scissors.poll(); }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        blit(pipeline, texture, x, y, u, v, width, height, width, height, texWidth, texHeight, -1);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int uWidth, int vHeight, int texWidth, int texHeight) {
        blit(pipeline, texture, x, y, u, v, width, height, uWidth, vHeight, texWidth, texHeight, -1);
    }

    /**
     * Draws the (u, v, uWidth, vHeight) part of a texture of texWidth x texHeight into the
     * width x height box at (x, y), tinted by color (ARGB). The part is taken in proportion, so
     * an image of any real size stands for the texture.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int uWidth, int vHeight, int texWidth, int texHeight, int color) {
        AbstractTexture tex = Minecraft.getInstance().getTextureManager().getTexture(texture);
        if (tex == null || (color >>> 24) == 0) return;
        BufferedImage img = tex.image();
        float sx = img.getWidth() / (float) texWidth, sy = img.getHeight() / (float) texHeight;
        int sx1 = Math.round(u * sx), sy1 = Math.round(v * sy);
        int sx2 = Math.max(sx1 + 1, Math.round((u + uWidth) * sx)), sy2 = Math.max(sy1 + 1, Math.round((v + vHeight) * sy));
        sx1 = Math.max(0, Math.min(sx1, img.getWidth() - 1));
        sy1 = Math.max(0, Math.min(sy1, img.getHeight() - 1));
        img = img.getSubimage(sx1, sy1, Math.min(sx2, img.getWidth()) - sx1, Math.min(sy2, img.getHeight()) - sy1);
        if ((color & 0xFFFFFF) != 0xFFFFFF) {
            float[] k = {(color >> 16 & 0xFF) / 255f, (color >> 8 & 0xFF) / 255f, (color & 0xFF) / 255f, 1f};
            BufferedImage copy = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB);
            copy.getGraphics().drawImage(img, 0, 0, null);
            img = new RescaleOp(k, new float[4], null).filter(copy, null);
        }
        begin();
        if ((color >>> 24) != 0xFF) g.setComposite(AlphaComposite.SrcOver.derive((color >>> 24) / 255f));
        g.drawImage(img, x, y, x + width, y + height, 0, 0, img.getWidth(), img.getHeight(), null);
    }
}
