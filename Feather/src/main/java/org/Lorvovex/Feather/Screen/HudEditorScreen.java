/*
 * Provides a HUD layout editor that draws every enabled component from the shared HudManager
 * registry over a dim overlay. Clicking a component's body moves it, and clicking its bottom-right
 * handle rescales it. mouseClicked picks the target and records its starting state, mouseDragged
 * applies the mouse offset to that saved state, and mouseReleased ends the mode and saves the
 * "default" preset. The selection and mode live in fields shared by these handlers, while two
 * centred widgets open the mod menu and toggle snap-to-grid.
 */
package org.Lorvovex.Feather.Screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.Feather.HudManager.HudComponent;
import org.Lorvovex.Feather.HudManager.HudManager;
import org.Lorvovex.Feather.Screen.Widget.DarkButton;
import org.Lorvovex.Feather.Screen.Widget.DarkToggleSwitch;

public class HudEditorScreen extends Screen {

    /**
     * The selection stays set after release, so the component stays highlighted; only a click on
     * empty space clears it.
     */
    private HudComponent selectedComponent = null;
    private boolean isDragging = false;
    private boolean isResizing = false;

    private boolean snapToGrid = false;
    private final int gridSize = 10;

    /**
     * Mouse position and component state captured at press time; drags are computed from them
     * instead of adding up per-event deltas, so rounding cannot drift.
     */
    private double dragStartX, dragStartY;
    private int initialX, initialY;
    private float initialScale;

    public HudEditorScreen() {
        super(Component.literal("HUD Editor"));
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int centerY = this.height / 2;
        int buttonWidth = 120;
        int buttonHeight = 20;

        addRenderableWidget(new DarkButton(
                centerX - buttonWidth / 2, centerY - buttonHeight / 2,
                buttonWidth, buttonHeight,
                Component.literal("Open Mod Menu"),
                btn -> this.minecraft.setScreenAndShow(new ModMenuScreen(this))
        ));

        // The switch starts from the current snapToGrid, so the setting survives init running
        // again, such as on a window resize.
        addRenderableWidget(new DarkToggleSwitch(
                centerX - buttonWidth / 2, centerY + buttonHeight / 2 + 5,
                buttonWidth, buttonHeight,
                Component.literal("  Snap to Grid"),
                snapToGrid,
                true,
                btn -> this.snapToGrid = ((DarkToggleSwitch) btn).isEnabled()
        ));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0x90000000);
        // Guide lines appear only while moving a component with snap on.
        if (isDragging && snapToGrid && selectedComponent != null) {
            drawGridLines(graphics);
        }

        for (HudComponent hud : org.Lorvovex.Feather.HudManager.HudManager.INSTANCE.getRegistry()) {
            if (!hud.enabled) continue;

            int x = hud.x;
            int y = hud.y;
            // Width and height are unscaled; the on-screen size is scaled and truncated.
            // mouseClicked uses the same formula, so hit boxes match the outlines.
            int w = (int) (hud.getWidth() * hud.scale);
            int h = (int) (hud.getHeight() * hud.scale);

            int boxColor = (hud == selectedComponent) ? 0xFF00AAFF : 0x40FFFFFF;

            // The outline sits 2 pixels outside the box: opaque blue when selected, faint white
            // otherwise.
            drawOutline(graphics, x - 2, y - 2, x + w + 2, y + h + 2, boxColor);

            if (hud == selectedComponent) {
                // The drawn handle is 4 by 4, while mouseClicked accepts 0 to 5 pixels past the
                // corner, so the clickable area is slightly larger.
                graphics.fill(x + w, y + h, x + w + 4, y + h + 4, 0xFF00AAFF); // Resize Handle
            }
            // Translating before scaling makes each component scale about its own top-left corner;
            // the push and pop keep the transform from leaking into the next component.
            graphics.pose().pushMatrix();
            graphics.pose().translate(x, y);
            graphics.pose().scale(hud.scale);
            hud.render(graphics, partialTick);

            graphics.pose().popMatrix();
        }

        graphics.centeredText(this.font, "HUD Editor", this.width / 2, 10, 0xFFFFFFFF);
        // Calling super last draws the widgets above the components.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Draws full-screen guide lines along all four edges of the selected component's scaled box.
     */
    private void drawGridLines(GuiGraphicsExtractor graphics) {
        int x = selectedComponent.x;
        int y = selectedComponent.y;
        int w = (int) (selectedComponent.getWidth() * selectedComponent.scale);
        int h = (int) (selectedComponent.getHeight() * selectedComponent.scale);
        int gridColor = 0x4000AAFF;

        graphics.fill(0, y, this.width, y + 1, gridColor);
        graphics.fill(x, 0, x + 1, this.height, gridColor);

        graphics.fill(0, y + h, this.width, y + h + 1, gridColor);
        graphics.fill(x + w, 0, x + w + 1, this.height, gridColor);
    }

    /**
     * Draws four 1 pixel strips; x2 and y2 are exclusive edges.
     */
    private void drawOutline(GuiGraphicsExtractor graphics, int x1, int y1, int x2, int y2, int color) {
        graphics.fill(x1, y1, x2, y1 + 1, color);
        graphics.fill(x1, y2 - 1, x2, y2, color);
        graphics.fill(x1, y1, x1 + 1, y2, color);
        graphics.fill(x2 - 1, y1, x2, y2, color);
    }

    @Override
    public boolean mouseClicked(net.minecraft.client.input.MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();

        for (HudComponent hud : org.Lorvovex.Feather.HudManager.HudManager.INSTANCE.getRegistry()) {
            if (!hud.enabled) continue;

            int w = (int) (hud.getWidth() * hud.scale);
            int h = (int) (hud.getHeight() * hud.scale);

            // The handle is tested before the body, so the shared corner point goes to resizing.
            // Components are tested in registry order, so the first enabled match wins even when
            // others overlap it, and components take clicks before the widgets.
            if (mouseX >= hud.x + w && mouseX <= hud.x + w + 5 &&
                    mouseY >= hud.y + h && mouseY <= hud.y + h + 5) {
                selectedComponent = hud;
                isResizing = true;
                dragStartX = mouseX;
                initialScale = hud.scale;
                return true;
            }

            if (mouseX >= hud.x && mouseX <= hud.x + w &&
                    mouseY >= hud.y && mouseY <= hud.y + h) {
                selectedComponent = hud;
                isDragging = true;
                initialX = hud.x;
                initialY = hud.y;
                dragStartX = mouseX;
                dragStartY = mouseY;
                return true;
            }
        }

        // A click on no component clears the selection and is passed on to the widgets.
        selectedComponent = null;
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(net.minecraft.client.input.MouseButtonEvent event, double dx, double dy) {
        if (selectedComponent != null) {
            if (isDragging) {
                // Example: a press at (100, 50) on a component at (20, 30), dragged to (137, 58),
                // gives (57, 38); with snap on it becomes (50, 30). Integer division truncates
                // toward zero, so -7 snaps to 0.
                int newX = (int) (initialX + (event.x() - dragStartX));
                int newY = (int) (initialY + (event.y() - dragStartY));

                if (snapToGrid) {
                    selectedComponent.x = (newX / gridSize) * gridSize;
                    selectedComponent.y = (newY / gridSize) * gridSize;
                } else {
                    selectedComponent.x = newX;
                    selectedComponent.y = newY;
                }
            }
            else if (isResizing) {
                // Every 100 pixels of horizontal movement changes the scale by 1.0, and vertical
                // movement is ignored. Example: from 1.0, dragging 50 right gives 1.5, while
                // dragging 80 left gives 0.2, which is clamped to 0.5.
                float diff = (float) ((event.x() - dragStartX) / 100.0);
                selectedComponent.scale = Math.max(0.5f, Math.min(3.0f, initialScale + diff));
            }
            return true;
        }
        return super.mouseDragged(event, dx, dy);
    }

    @Override
    public boolean mouseReleased(net.minecraft.client.input.MouseButtonEvent event) {
        isDragging = false;
        isResizing = false;

        // Saves on every release, even when nothing was moved or selected.
        HudManager.INSTANCE.savePreset("default");

        return super.mouseReleased(event);
    }

    @Override
    public boolean keyPressed(net.minecraft.client.input.KeyEvent event) {
        // Escape is handled here so it always closes through onClose.
        if (event.isEscape()) {
            this.onClose();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean isPauseScreen() { return true; }
}
