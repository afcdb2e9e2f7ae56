// Stand-in for the game's text renderer, written from Feather's calls (not the game's code).
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import net.minecraft.network.chat.Component;

/**
 * A small pixel-style font: each character has a fixed advance (most 6 GUI px, narrow ones less),
 * drawn with a Java2D font squeezed into its cell. "§x" codes set colours and take no width.
 */
public class Font {
    public final int lineHeight = 9;
    private static final String CODES = "0123456789abcdef";
    private static final int[] CODE_COLORS = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00,
            0xAAAAAA, 0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};
    private static final java.awt.Font AWT = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 1).deriveFont(9f);
    private static boolean noFonts;

    static int advance(char c) {
        if ("i!.,:;|'".indexOf(c) >= 0) return 2;
        if ("l`".indexOf(c) >= 0) return 3;
        if ("It[] ".indexOf(c) >= 0) return 4;
        if ("fk<>(){}\"*".indexOf(c) >= 0) return 5;
        if ("@~".indexOf(c) >= 0) return 7;
        return 6;
    }

    public int width(String text) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '§') { i++; continue; }
            w += advance(text.charAt(i));
        }
        return w;
    }

    public int width(Component text) { return width(text.getString()); }

    /** The longest start of the text that fits in maxWidth. */
    public String plainSubstrByWidth(String text, int maxWidth) { return plainSubstrByWidth(text, maxWidth, false); }

    /** With reverse, the longest end of the text that fits instead. */
    public String plainSubstrByWidth(String text, int maxWidth, boolean reverse) {
        int w = 0, n = 0, len = text.length();
        while (n < len) {
            int a = advance(text.charAt(reverse ? len - 1 - n : n));
            if (w + a > maxWidth) break;
            w += a;
            n++;
        }
        return reverse ? text.substring(len - n) : text.substring(0, n);
    }

    /**
     * Draws in the current transform with the top-left at (x, y); the shadow is a dark copy 1 px
     * down-right. The colour is ARGB: text with alpha 0 is not drawn.
     */
    void draw(Graphics2D g, String text, float x, float y, int color, boolean shadow) {
        if ((color >>> 24) == 0) return;
        if (shadow) drawRun(g, text, x + 1, y + 1, color, true);
        drawRun(g, text, x, y, color, false);
    }

    private void drawRun(Graphics2D g, String text, float x, float y, int base, boolean shadow) {
        int color = base;
        g.setFont(AWT);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(++i));
                int k = CODES.indexOf(code);
                if (k >= 0) color = base & 0xFF000000 | CODE_COLORS[k];
                else if (code == 'r') color = base;
                continue;
            }
            int adv = advance(c);
            int rgb = shadow ? (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2) : color;
            g.setColor(new Color(rgb, true));
            if (c != ' ') drawGlyph(g, c, x, y, adv - 1);
            x += adv;
        }
    }

    private void drawGlyph(Graphics2D g, char c, float x, float y, int cell) {
        if (!noFonts) {
            try {
                float gw = g.getFontMetrics().charWidth(c);
                AffineTransform t = g.getTransform();
                g.translate(x, y + 7);
                if (gw > cell) g.scale(cell / gw, 1);
                g.drawString(String.valueOf(c), 0, 0);
                g.setTransform(t);
                return;
            } catch (Throwable e) {
                noFonts = true;
            }
        }
        g.fill(new java.awt.geom.Rectangle2D.Float(x, y + 1, cell, 6));
    }
}
