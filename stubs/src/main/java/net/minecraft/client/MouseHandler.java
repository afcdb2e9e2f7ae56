// Stand-in for the game's mouse handler, written from Feather's calls (not the game's code).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;

/** Routes window mouse input (window pixels) to the open screen, or to mappings and the player. */
public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos, ypos;
    private double accumulatedDX, accumulatedDY;
    private boolean mouseGrabbed;
    private int activeButton = -1;
    private long lastClickTime;
    private int lastClickButton = -1;

    public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    public double xpos() { return xpos; }
    public double ypos() { return ypos; }

    /** In game the cursor is held at the window's centre; opening a screen puts it back there. */
    public void grabMouse() {
        mouseGrabbed = true;
        centre();
    }

    public void releaseMouse() {
        if (mouseGrabbed) centre();
        mouseGrabbed = false;
        KeyMapping.releaseAll();
    }

    private void centre() {
        xpos = minecraft.getWindow().getWidth() / 2.0;
        ypos = minecraft.getWindow().getHeight() / 2.0;
        accumulatedDX = accumulatedDY = 0;
    }

    private double gx() { return xpos / Window.SCALE; }
    private double gy() { return ypos / Window.SCALE; }

    public void onMove(long window, double x, double y) {
        double dx = x - xpos, dy = y - ypos;
        xpos = x;
        ypos = y;
        if (minecraft.gui.overlay() != null) return;
        Screen screen = minecraft.gui.screen();
        // Unlike the game, which also passes every plain move to the screen's mouseMoved, a screen
        // here only hears of moves while a button is held, as drags.
        if (screen != null) {
            if (activeButton != -1)
                screen.mouseDragged(new MouseButtonEvent(gx(), gy(), new MouseButtonInfo(activeButton, 0)),
                        dx / Window.SCALE, dy / Window.SCALE);
        } else if (mouseGrabbed) {
            accumulatedDX += dx;
            accumulatedDY += dy;
        }
    }

    public void onButton(long window, int button, int action, int mods) {
        boolean press = action == InputConstants.PRESS;
        if (minecraft.gui.overlay() != null) return;
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            MouseButtonEvent event = new MouseButtonEvent(gx(), gy(), new MouseButtonInfo(button, mods));
            if (press) {
                long now = System.currentTimeMillis();
                boolean doubleClick = button == lastClickButton && now - lastClickTime < 250;
                lastClickTime = now;
                lastClickButton = button;
                activeButton = button;
                screen.mouseClicked(event, doubleClick);
            } else {
                activeButton = -1;
                screen.mouseReleased(event);
            }
        } else {
            KeyMapping.onMouse(button, press);
        }
    }

    public void onScroll(long window, double xOffset, double yOffset) {
        if (minecraft.gui.overlay() != null) return;
        boolean discrete = minecraft.options.discreteMouseScroll().get();
        double sens = minecraft.options.mouseWheelSensitivity().get();
        double sx = (discrete ? Math.signum(xOffset) : xOffset) * sens;
        double sy = (discrete ? Math.signum(yOffset) : yOffset) * sens;
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            screen.mouseScrolled(gx(), gy(), sx, sy);
        } else if (minecraft.player != null && !minecraft.player.isSpectator()) {
            int wheel = (int) Math.signum(sy);
            var inventory = minecraft.player.getInventory();
            inventory.setSelectedSlot(Math.floorMod(inventory.getSelectedSlot() - wheel, 9));
        }
    }

    /** Each frame: turns the player by the mouse movement gathered since the last frame. */
    public void turnPlayer(double movementTime) {
        if (!mouseGrabbed || minecraft.gui.screen() != null || minecraft.player == null) {
            accumulatedDX = accumulatedDY = 0;
            return;
        }
        double ss = minecraft.options.sensitivity().get() * 0.6 + 0.2;
        double factor = ss * ss * ss * 8.0;
        double dx = accumulatedDX * factor;
        double dy = accumulatedDY * factor * (minecraft.options.invertMouseY().get() ? -1 : 1);
        minecraft.player.turn(dx, dy);
        accumulatedDX = 0;
        accumulatedDY = 0;
    }
}
