package org.Lorvovex.Feather.HudManager;

import java.awt.Color;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

import org.Lorvovex.Feather.Screen.HudEditorScreen;
import org.Lorvovex.Feather.Screen.HudSettingsScreen;

/**
 * One HUD element. It draws at its own origin; callers translate to x, y and scale. Text HUDs
 * only supply their lines; the others override getWidth, getHeight and renderContent.
 */
public abstract class HudComponent {
    public final String id;
    public final String name;
    public boolean enabled = false;
    public int x = 10, y = 10;
    public float scale = 1.0f;
    public boolean backgroundEnabled = true;
    public boolean rainbowMode = false;
    public float bgOpacity = 0.5f;
    public int textColor = 0xFFFFFF;

    protected HudComponent(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The text this HUD shows now, one entry per line. */
    public List<String> getLines() {
        return List.of();
    }

    /** The lines drawn: with nothing to show, the name while the editor or a preview is open. */
    protected List<String> shownLines() {
        List<String> lines = getLines();
        Screen screen = Minecraft.getInstance().gui.screen();
        boolean editing = screen instanceof HudEditorScreen || screen instanceof HudSettingsScreen;
        return lines.isEmpty() && editing ? List.of(name) : lines;
    }

    public int getWidth() {
        int w = 0;
        for (String line : shownLines()) w = Math.max(w, Minecraft.getInstance().font.width(line) + 8);
        return w;
    }

    public int getHeight() {
        List<String> lines = shownLines();
        return lines.isEmpty() ? 0 : lines.size() * 10 + 6;
    }

    public void render(GuiGraphicsExtractor graphics, float partialTick) {
        int width = getWidth();
        if (width == 0) return;
        if (backgroundEnabled) {
            graphics.fill(0, 0, width, getHeight(), ((int) (bgOpacity * 255) & 0xFF) << 24);
        }
        renderContent(graphics, partialTick);
    }

    protected void renderContent(GuiGraphicsExtractor graphics, float partialTick) {
        List<String> lines = shownLines();
        for (int i = 0; i < lines.size(); i++) {
            graphics.text(Minecraft.getInstance().font, lines.get(i), 4, 4 + i * 10, color());
        }
    }

    /** Text colour, opaque; in rainbow mode the hue turns once every 4 seconds. */
    protected int color() {
        if (rainbowMode) {
            return Color.HSBtoRGB((System.currentTimeMillis() % 4000) / 4000f, 0.8f, 1f) | 0xFF000000;
        }
        return textColor | 0xFF000000;
    }
}
