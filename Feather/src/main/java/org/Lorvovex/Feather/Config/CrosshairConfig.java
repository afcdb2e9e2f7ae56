package org.Lorvovex.Feather.Config;

/**
 * Crosshair, stored as feather_crosshair.json: the arm shape (size, gap, thickness, dot) or, in
 * custom mode, a 15x15 grid of cells (1 = drawn) centred on cell (7, 7). color is 0xRRGGBB.
 */
public class CrosshairConfig extends JsonConfig {

    public enum Preset {
        CLASSIC("Classic", 5, 2, 1, false),
        DOT("Dot", 0, 0, 2, true),
        SMALL("Small", 3, 1, 1, false),
        WIDE("Wide", 8, 4, 2, true);

        public final String name;
        private final float size, gap, thickness;
        private final boolean showDot;

        Preset(String name, float size, float gap, float thickness, boolean showDot) {
            this.name = name;
            this.size = size;
            this.gap = gap;
            this.thickness = thickness;
            this.showDot = showDot;
        }
    }

    private static CrosshairConfig INSTANCE;

    public boolean enabled = false;
    public boolean customMode = false;
    public boolean showDot = false;
    public float size = 5.0f;
    public float gap = 2.0f;
    public float thickness = 1.0f;
    public float scale = 1.0f;
    public int color = 0xFFFFFF;
    private int[][] pixels = new int[15][15];

    private CrosshairConfig() {
        super("feather_crosshair.json");
        // The custom grid starts as a small plus.
        for (int i = 4; i <= 10; i++) {
            pixels[7][i] = 1;
            pixels[i][7] = 1;
        }
    }

    public static CrosshairConfig getInstance() {
        if (INSTANCE == null) load();
        return INSTANCE;
    }

    public static void load() {
        INSTANCE = new CrosshairConfig().read();
    }

    public int getPixel(int x, int y) {
        return pixels[x][y];
    }

    public void setPixel(int x, int y, int value) {
        pixels[x][y] = value;
    }

    /**
     * Switches to the preset's arm shape (leaving custom mode) and saves.
     */
    public void applyPreset(Preset preset) {
        customMode = false;
        size = preset.size;
        gap = preset.gap;
        thickness = preset.thickness;
        showDot = preset.showDot;
        save();
    }
}
