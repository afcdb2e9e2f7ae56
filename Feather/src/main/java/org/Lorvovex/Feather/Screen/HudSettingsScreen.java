/*
 * Builds a settings screen for one HUD component: a left panel, 60% of the screen width, holds
 * controls that write straight into the component's fields, and the right side draws a scaled live
 * preview of it. Each control's callback copies the fields into the component's HudManager config
 * through syncConfig. Widgets get fixed content-space Y positions in rebuildWidgets, and each
 * frame the render pass shifts them up by scrollAmount and clips them to the track area. The
 * wheel, track clicks and thumb drags all change scrollAmount using the same geometry: a track
 * starting at y 45 that is screen height minus 85 tall.
 */
package org.Lorvovex.Feather.Screen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.Lorvovex.Feather.HudManager.HudComponent;
import org.Lorvovex.Feather.HudManager.HudManager;
import org.Lorvovex.Feather.Screen.Widget.DarkButton;
import org.Lorvovex.Feather.Screen.Widget.DarkEditBox;
import org.Lorvovex.Feather.Screen.Widget.DarkSlider;
import org.Lorvovex.Feather.Screen.Widget.DarkToggleSwitch;
import org.Lorvovex.Feather.Screen.Widget.HueSlider;

public class HudSettingsScreen extends Screen {
    private final Screen parent;
    private final HudComponent component;
    /**
     * May be null, in which case syncConfig does nothing and edits stay only on the component.
     */
    private final HudManager.HudConfig config;
    /**
     * Pixels the content is shifted up, held within 0..maxScroll by every scroll handler.
     */
    private double scrollAmount = 0.0;
    private int totalContentHeight = 0;
    private boolean isDraggingScrollbar = false;
    /**
     * Distance from the thumb's top to the grab point, so dragging keeps the thumb under the
     * cursor instead of snapping its top to it.
     */
    private int dragOffset = 0;
    /**
     * Maps each scrolling widget to its unscrolled Y, which the render pass uses to recompute the
     * on-screen Y.
     */
    private final Map<AbstractWidget, Integer> scrollableWidgets = new HashMap<>();
    private DarkButton saveButton;
    private final float MIN_SCALE = 0.5f;
    private final float MAX_SCALE = 3.0f;

    public HudSettingsScreen(Screen parent, HudComponent component) {
        super(Component.literal("HUD Settings: " + component.name));
        this.parent = parent;
        this.component = component;
        this.config = HudManager.INSTANCE.getConfig(component.id);
    }

    @Override
    protected void init() {
        rebuildWidgets();
    }

    @Override
    protected void rebuildWidgets() {
        this.clearWidgets();
        this.scrollableWidgets.clear();
        int panelWidth = (int)(this.width * 0.6);
        int centerX = panelWidth / 2;
        // Controls start at content Y 65, just under the "General Settings" heading drawn at 50.
        int currentY = 50; currentY += 15;
        addScrollable(new DarkToggleSwitch(centerX - 105, currentY, 100, 20, Component.literal("Enabled"), component.enabled, true, (btn) -> { component.enabled = ((DarkToggleSwitch)btn).isEnabled(); syncConfig(); }), currentY);
        addScrollable(new DarkToggleSwitch(centerX + 5, currentY, 100, 20, Component.literal("Background"), component.backgroundEnabled, true, (btn) -> { component.backgroundEnabled = ((DarkToggleSwitch)btn).isEnabled(); syncConfig(); }), currentY);
        currentY += 25;
        addScrollable(new DarkToggleSwitch(centerX - 105, currentY, 210, 20, Component.literal("Rainbow Mode"), component.rainbowMode, true, (btn) -> { component.rainbowMode = ((DarkToggleSwitch)btn).isEnabled(); syncConfig(); }), currentY);
        currentY += 40;
        currentY += 15;
        // Slider range 0..1 maps to a scale of 0.5..3.0
        double initialSliderVal = (component.scale - MIN_SCALE) / 2.5f;
        // With scale 1.0 the start value is (1.0 - 0.5) / 2.5 = 0.2, and both the label and the
        // callback map 0.2 back to 0.5 + 0.2 * 2.5 = 1.00x.
        addScrollable(new DarkSlider(centerX - 105, currentY, 210, 20,
                val -> Component.literal(String.format("Scale: %.2fx", MIN_SCALE + val * 2.5)), initialSliderVal,
                val -> { component.scale = (float) (MIN_SCALE + val * 2.5); syncConfig(); }), currentY);
        currentY += 25;
        DarkEditBox xInput = new DarkEditBox(centerX - 105, currentY, 100, 20, Component.literal("X Pos"));
        xInput.setValue(String.valueOf(component.x));
        // Text that is not an integer makes parseInt throw, and the exception is swallowed, so x
        // keeps its last valid value while the box shows the bad text.
        xInput.setResponder(val -> { try { component.x = Integer.parseInt(val); syncConfig(); } catch (Exception ignored) {} });
        addScrollable(xInput, currentY);
        DarkEditBox yInput = new DarkEditBox(centerX + 5, currentY, 100, 20, Component.literal("Y Pos"));
        yInput.setValue(String.valueOf(component.y));
        yInput.setResponder(val -> { try { component.y = Integer.parseInt(val); syncConfig(); } catch (Exception ignored) {} });
        addScrollable(yInput, currentY);
        currentY += 40;
        currentY += 15;
        addScrollable(new DarkSlider(centerX - 105, currentY, 210, 20, val -> Component.literal(String.format("BG Opacity: %d%%", (int)(val * 100))), component.bgOpacity, val -> { component.bgOpacity = val.floatValue(); syncConfig(); }), currentY);
        currentY += 25;
        // OR-ing with 0xFF000000 forces the alpha byte to fully opaque whatever the slider
        // reports.
        addScrollable(new HueSlider(centerX - 105, currentY, 210, 20, 0.5, (colorVal) -> { component.textColor = colorVal.intValue() | 0xFF000000; syncConfig(); }), currentY);
        currentY += 40;

        addScrollable(new DarkButton(centerX - 105, currentY, 210, 20, Component.literal("Reset to Default"), (btn) -> {
            // Only position, scale, opacity, colour and rainbow mode are reset; the enabled and
            // background switches keep their state.
            component.x = 10; component.y = 10; component.scale = 1.0f; component.bgOpacity = 0.5f; component.textColor = 0xFFFFFF; component.rainbowMode = false;
            syncConfig();
            // Rebuilding recreates every widget from the reset fields so they show the new values;
            // scrollAmount is left unchanged.
            rebuildWidgets();
        }), currentY);
        // With all the steps above, the reset button sits at 290, giving a content height of 320.
        this.totalContentHeight = currentY + 30;
        // Added without addScrollable, so this button stays fixed at the bottom right and never
        // scrolls; it is drawn after the scroll area's clip ends, which it lies outside of.
        this.saveButton = this.addWidget(new DarkButton(this.width - 210, this.height - 30, 200, 20, Component.literal("Save & Exit"), (btn) -> this.onClose()));
    }

    private <T extends AbstractWidget> void addScrollable(T widget, int initialY) {
        this.scrollableWidgets.put(widget, initialY);
        this.addRenderableWidget(widget);
    }

    @Override
    public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
        // Example: at height 240 the visible height is 155, so maxScroll is 320 - 155 = 165. Each
        // wheel notch moves 20 px, and scrolling up (positive scrollY) lowers scrollAmount.
        int visibleHeight = this.height - 85;
        double maxScroll = Math.max(0, totalContentHeight - visibleHeight);
        this.scrollAmount = Mth.clamp(this.scrollAmount - (scrollY * 20), 0, maxScroll);
        // The event is still passed on, so a widget under the cursor can also react to the wheel.
        return super.mouseScrolled(x, y, scrollX, scrollY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        int button = event.button();
        int visibleHeight = this.height - 85;
        double maxScroll = Math.max(0, totalContentHeight - visibleHeight);
        // The scrollbar exists only when content overflows, and only the left button interacts
        // with it.
        if (maxScroll > 0 && button == 0) {
            int panelWidth = (int)(this.width * 0.6);
            int trackX = panelWidth - 12;
            int trackY = 45;
            int trackWidth = 8;
            int trackHeight = visibleHeight;
            // The thumb's share of the track matches the visible share of the content: 155 / 320 *
            // 155 gives 75 px, never below 20.
            int thumbHeight = Math.max(20, (int)((float)visibleHeight / totalContentHeight * trackHeight));
            double scrollPercent = scrollAmount / maxScroll;
            int thumbY = trackY + (int)(scrollPercent * (trackHeight - thumbHeight));
            // Pressing on the thumb starts a drag; the later branch handles the rest of the track.
            if (mouseX >= trackX && mouseX <= trackX + trackWidth && mouseY >= thumbY && mouseY <= thumbY + thumbHeight) {
                isDraggingScrollbar = true; dragOffset = (int) (mouseY - thumbY); return true;
            } else if (mouseX >= trackX && mouseX <= trackX + trackWidth && mouseY >= trackY && mouseY <= trackY + trackHeight) {
                // Clicking the bare track centres the thumb on the cursor. With trackY 45, thumb
                // 75, track 155, a click at y 120 gives (120 - 45 - 37.5) / 80 ≈ 0.47, about 77 px
                // of scroll.
                double clickPercent = (mouseY - trackY - (thumbHeight / 2.0)) / (trackHeight - thumbHeight);
                clickPercent = Mth.clamp(clickPercent, 0.0, 1.0);
                scrollAmount = clickPercent * maxScroll; return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Ends a thumb drag and consumes the release so widgets do not see it.
        if (event.button() == 0 && isDraggingScrollbar) { isDraggingScrollbar = false; return true; }
        return super.mouseReleased(event);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        if (isDraggingScrollbar) {
            double mouseY = event.y();
            int visibleHeight = this.height - 85;
            double maxScroll = Math.max(0, totalContentHeight - visibleHeight);
            int trackY = 45;
            int trackHeight = visibleHeight;
            int thumbHeight = Math.max(20, (int)((float)visibleHeight / totalContentHeight * trackHeight));
            // Subtracting the grab offset turns the cursor Y back into the thumb's top, which is
            // then mapped linearly over the free track length.
            double newThumbY = mouseY - dragOffset;
            double scrollPercent = (newThumbY - trackY) / (trackHeight - thumbHeight);
            scrollPercent = Mth.clamp(scrollPercent, 0.0, 1.0);
            scrollAmount = scrollPercent * maxScroll; return true;
        }
        return super.mouseDragged(event, dx, dy);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0x99000000);
        int panelWidth = (int)(this.width * 0.6);
        graphics.fill(0, 0, panelWidth, this.height, 0xAA050505);
        graphics.fill(panelWidth, 0, panelWidth + 1, this.height, 0x88FFFFFF);
        // Widget Y positions are updated only here, once per frame, before super draws them.
        for (Map.Entry<AbstractWidget, Integer> entry : scrollableWidgets.entrySet()) { entry.getKey().setY((int) (entry.getValue() - scrollAmount)); }
        graphics.text(this.font, component.name + " Configuration", 20, 20, 0xFFFFFFFF);
        int visibleHeight = this.height - 85;
        // Clips the scrolling widgets and headings to the track area from y 45 down to 40 px above
        // the bottom.
        graphics.enableScissor(0, 45, panelWidth, 45 + visibleHeight);
        int centerX = panelWidth / 2;
        // Heading Ys 50, 130 and 220 are content-space positions that sit above their groups of
        // controls.
        renderScrollingText(graphics, "General Settings", centerX, 50, 0xFFAAAAAA);
        renderScrollingText(graphics, "Position & Scale", centerX, 130, 0xFFAAAAAA);
        renderScrollingText(graphics, "Color & Opacity", centerX, 220, 0xFFAAAAAA);
        // Draws the renderable widgets, which are the scrolling ones; the save button was added
        // with addWidget, so it is drawn separately after the clip ends.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.disableScissor();
        saveButton.extractRenderState(graphics, mouseX, mouseY, partialTick);
        double maxScroll = Math.max(0, totalContentHeight - visibleHeight);
        if (maxScroll > 0) {
            int trackX = panelWidth - 12; int trackY = 45; int trackWidth = 8; int trackHeight = visibleHeight;
            fillRoundedRect(graphics, trackX, trackY, trackX + trackWidth, trackY + trackHeight, 0x33FFFFFF);
            int thumbHeight = Math.max(20, (int) ((float) visibleHeight / totalContentHeight * trackHeight));
            double scrollPercent = scrollAmount / maxScroll;
            int thumbY = trackY + (int) (scrollPercent * (trackHeight - thumbHeight));
            boolean isHoveringThumb = mouseX >= trackX && mouseX <= trackX + trackWidth && mouseY >= thumbY && mouseY <= thumbY + thumbHeight;
            // A dragged thumb is white, a hovered one light grey and an idle one darker grey.
            int thumbColor = isDraggingScrollbar ? 0xFFFFFFFF : (isHoveringThumb ? 0xFFDDDDDD : 0xFFAAAAAA);
            fillRoundedRect(graphics, trackX, thumbY, trackX + trackWidth, thumbY + thumbHeight, thumbColor);
        }
        int previewAreaX = panelWidth + (this.width - panelWidth) / 2; int previewAreaY = this.height / 2;
        graphics.centeredText(this.font, "Live Preview", previewAreaX, previewAreaY - 60, 0xFF555555);
        graphics.fill(panelWidth + 20, previewAreaY - 40, this.width - 20, previewAreaY + 40, 0x44FFFFFF);
        graphics.pose().pushMatrix();
        // Moves the origin to the preview centre and scales it, then offsets by half the
        // component's size so the scaled component is centred there.
        graphics.pose().translate(previewAreaX, previewAreaY); graphics.pose().scale(component.scale);
        graphics.pose().translate((float)-(component.getWidth() / 2.0), (float)-(component.getHeight() / 2.0));
        component.render(graphics, partialTick); graphics.pose().popMatrix();
    }

    /**
     * Draws a body with its left and right columns shortened by one pixel at each end, leaving the
     * four corner pixels empty for a rounded look.
     */
    private void fillRoundedRect(GuiGraphicsExtractor graphics, int x1, int y1, int x2, int y2, int color) {
        graphics.fill(x1 + 1, y1, x2 - 1, y2, color); graphics.fill(x1, y1 + 1, x1 + 1, y2 - 1, color); graphics.fill(x2 - 1, y1 + 1, x2, y2 - 1, color);
    }

    private void renderScrollingText(GuiGraphicsExtractor graphics, String text, int x, int y, int color) {
        int finalY = (int) (y - scrollAmount);
        // Skips headings outside 40..height-50 as a coarse cull in addition to the scissor clip.
        if (finalY > 40 && finalY < this.height - 50) {
            graphics.centeredText(this.font, text, x, finalY, color);
        }
    }

    private void syncConfig() {
        // Copies all eight edited fields into the config, so it always matches the component after
        // any change.
        if (config == null) return;
        config.enabled = component.enabled; config.scale = component.scale; config.x = component.x; config.rainbowMode = component.rainbowMode; config.y = component.y;
        config.backgroundEnabled = component.backgroundEnabled; config.bgOpacity = component.bgOpacity; config.textColor = component.textColor;
    }
    @Override
    public void onClose() {
        // Saves the presets as "default" before returning to the parent, so the edits persist when
        // the screen closes.
        HudManager.INSTANCE.savePreset("default");
        minecraft.setScreenAndShow(parent);
    }
}
