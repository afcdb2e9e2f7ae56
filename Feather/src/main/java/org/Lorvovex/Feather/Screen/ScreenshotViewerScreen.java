package org.Lorvovex.Feather.Screen;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.Lorvovex.Feather.FeatherLegacy;
import org.Lorvovex.Feather.Screen.Widget.DarkButton;

/**
 * Lists the PNGs in <gameDir>/screenshots, newest first, on the left and shows the selected one on
 * the right; Previous/Next step through them.
 */
public class ScreenshotViewerScreen extends Screen {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("feather_legacy", "textures/screenshot_viewer.png");
    private static final int LIST_X = 10;
    private static final int LIST_W = 120;
    private static final int LIST_Y = 30;
    private static final int ROW_H = 12;

    private final Screen parent;
    private List<File> files = List.of();
    private int selected = -1;
    private int shownWidth;
    private int shownHeight;

    public ScreenshotViewerScreen(Screen parent) {
        super(Component.literal("Screenshots"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        File[] found = new File(this.minecraft.gameDirectory, "screenshots").listFiles((dir, name) -> name.toLowerCase().endsWith(".png"));
        files = found == null ? List.of() : Arrays.stream(found)
                .sorted(Comparator.comparingLong(File::lastModified).thenComparing(File::getName).reversed())
                .toList();
        select(files.isEmpty() ? -1 : Math.max(0, Math.min(selected, files.size() - 1)));

        int cx = this.width / 2;
        this.addRenderableWidget(new DarkButton(cx - 155, this.height - 26, 100, 20, Component.literal("Previous"),
                b -> select(Math.max(0, selected - 1))));
        this.addRenderableWidget(new DarkButton(cx - 50, this.height - 26, 100, 20, Component.literal("Back"),
                b -> this.onClose()));
        this.addRenderableWidget(new DarkButton(cx + 55, this.height - 26, 100, 20, Component.literal("Next"),
                b -> select(Math.min(files.size() - 1, selected + 1))));
    }

    /** Loads the screenshot at index into the viewer texture; an unreadable file shows nothing. */
    private void select(int index) {
        if (index < 0 || index >= files.size()) return;
        boolean changed = index != selected || shownWidth == 0;
        selected = index;
        if (!changed) return;
        shownWidth = 0;
        try (InputStream in = Files.newInputStream(files.get(index).toPath())) {
            NativeImage image = NativeImage.read(in);
            this.minecraft.getTextureManager().register(TEXTURE, new DynamicTexture(TEXTURE::toString, image));
            shownWidth = image.getWidth();
            shownHeight = image.getHeight();
        } catch (Exception e) {
            FeatherLegacy.LOGGER.warn("Could not read screenshot {}: {}", files.get(index), e.toString());
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0xCC000000);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.nextStratum();
        graphics.centeredText(this.font, this.title, this.width / 2, 10, 0xFFFFFFFF);
        if (files.isEmpty()) {
            graphics.centeredText(this.font, Component.literal("No screenshots yet (press F2 in game)"), this.width / 2, this.height / 2 - 4, 0xFFAAAAAA);
            return;
        }
        for (int i = 0; i < files.size() && LIST_Y + (i + 1) * ROW_H <= this.height - 32; i++) {
            int y = LIST_Y + i * ROW_H;
            if (i == selected) graphics.fill(LIST_X, y, LIST_X + LIST_W, y + ROW_H, 0xFF2A2A2A);
            String name = this.font.plainSubstrByWidth(files.get(i).getName(), LIST_W - 4);
            graphics.text(this.font, name, LIST_X + 2, y + 2, i == selected ? 0xFF00AAFF : 0xFFCCCCCC, false);
        }
        if (shownWidth > 0) {
            // Fit the image into the area right of the list, keeping its aspect ratio.
            int areaX = LIST_X + LIST_W + 10, areaW = this.width - areaX - 10, areaH = this.height - LIST_Y - 44;
            float scale = Math.min(areaW / (float) shownWidth, areaH / (float) shownHeight);
            int w = Math.round(shownWidth * scale), h = Math.round(shownHeight * scale);
            int x = areaX + (areaW - w) / 2;
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x, LIST_Y, 0, 0, w, h, shownWidth, shownHeight, shownWidth, shownHeight);
        }
        String caption = files.get(selected).getName() + "  (" + (selected + 1) + " / " + files.size() + ")";
        graphics.centeredText(this.font, Component.literal(caption), this.width / 2 + 65, this.height - 40, 0xFFAAAAAA);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        int row = (int) Math.floor((event.y() - LIST_Y) / ROW_H);
        if (event.x() >= LIST_X && event.x() < LIST_X + LIST_W && event.y() >= LIST_Y && row < files.size()
                && LIST_Y + (row + 1) * ROW_H <= this.height - 32) {
            select(row);
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public void onClose() {
        this.minecraft.setScreenAndShow(parent);
    }
}
