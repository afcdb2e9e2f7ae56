/*
 * Replaces the text layout with one 18-pixel row per boss bar, a label above a progress bar, and
 * falls back to the base class's line layout when there are no bars. getLines, getWidth, getHeight
 * and renderContent each query the level's boss events again, and renderContent pairs label i with
 * bar i.
 */
package org.Lorvovex.Feather.HudManager.Huds;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.BossEvent;

import org.Lorvovex.Feather.HudManager.HudComponent;

/** Each boss bar's name and progress, with a bar in the boss bar's colour. */
public class BossBarHud extends HudComponent {
    private static final int ROW = 18;

    public BossBarHud() {
        super("bossbar", "Boss Bar");
    }

    private List<BossEvent> bars() {
        return Minecraft.getInstance().level == null ? List.of() : Minecraft.getInstance().level.getBossEvents();
    }

    @Override
    public List<String> getLines() {
        return bars().stream().map(b -> b.getName().getString() + " " + Math.round(b.getProgress() * 100) + "%").toList();
    }

    @Override
    public int getWidth() {
        // At least 100 wide while bars exist, so the bar track drawn below is never narrower than
        // 92 pixels.
        return bars().isEmpty() ? super.getWidth() : Math.max(super.getWidth(), 100);
    }

    @Override
    public int getHeight() {
        // Two bars give 2 * 18 + 4 = 40: rows start at y 4 and 22, and the second bar ends at 36.
        return bars().isEmpty() ? super.getHeight() : bars().size() * ROW + 4;
    }

    @Override
    protected void renderContent(GuiGraphicsExtractor graphics, float partialTick) {
        List<BossEvent> bars = bars();
        if (bars.isEmpty()) {
            super.renderContent(graphics, partialTick);
            return;
        }
        List<String> lines = getLines();
        int w = getWidth() - 8;
        for (int i = 0; i < bars.size(); i++) {
            BossEvent bar = bars.get(i);
            int y = 4 + i * ROW;
            graphics.text(Minecraft.getInstance().font, lines.get(i), 4, y, color());
            graphics.fill(4, y + 10, 4 + w, y + 14, 0xFF333333);
            // The fill width scales with progress; at progress 0.5 and w 92 it covers 46 pixels of
            // the grey track drawn just before.
            graphics.fill(4, y + 10, 4 + (int) (w * bar.getProgress()), y + 14, barColor(bar.getColor()));
        }
    }

    private static int barColor(BossEvent.BossBarColor c) {
        return switch (c) {
            case PINK -> 0xFFFF55FF;
            case BLUE -> 0xFF5555FF;
            case RED -> 0xFFFF5555;
            case GREEN -> 0xFF55FF55;
            case YELLOW -> 0xFFFFFF55;
            case PURPLE -> 0xFFAA00AA;
            case WHITE -> 0xFFFFFFFF;
        };
    }
}
