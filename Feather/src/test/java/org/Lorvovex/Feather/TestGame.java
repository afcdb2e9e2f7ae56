package org.Lorvovex.Feather;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import com.mojang.blaze3d.platform.InputConstants;
import net.fabricmc.loader.impl.launch.Main;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;

import org.Lorvovex.Feather.Mixin.accessor.ScreenAccessor;
import org.lwjgl.glfw.GLFW;

/**
 * Starts the game headless with the mod loaded as the start command does, and drives it through
 * the game's own input handlers. Coordinates are GUI pixels (the window is at GUI scale 2).
 * The mod keeps static state (configs bind their files to the first game dir), so a test class,
 * which runs in its own JVM, uses one game dir: start() once, then start(gameDir) to restart.
 */
public final class TestGame {
    public final Minecraft mc;
    public final Path gameDir;

    private TestGame(Minecraft mc, Path gameDir) {
        this.mc = mc;
        this.gameDir = gameDir;
    }

    public static TestGame start() {
        try {
            return start(Files.createTempDirectory("feather-game"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Boots on the given dir and waits for the mod's background init and the loading overlay. */
    public static TestGame start(Path gameDir) {
        TestGame game = boot(gameDir);
        game.awaitStart();
        return game;
    }

    /** Boots without waiting: the loading overlay is still up. */
    public static TestGame boot(Path gameDir) {
        // A new JVM would read the configs that load on first use again: forget the loaded ones.
        for (String name : new String[] {"Block", "HitColor", "ScrollKeybind", "Skin", "UHCOverlay"}) {
            try {
                Field instance = Class.forName("org.Lorvovex.Feather.Config." + name + "Config").getDeclaredField("INSTANCE");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return new TestGame(Main.boot(gameDir, true), gameDir);
    }

    public void awaitStart() {
        long deadline = System.currentTimeMillis() + 20_000;
        // The mod's init runs on the common pool (the pom gives it two threads so it is used).
        while (!ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.MILLISECONDS) || mc.gui.overlay() != null) {
            if (System.currentTimeMillis() > deadline) fail("game did not finish starting");
            mc.runTick();
            mc.runFrame();
        }
        mc.runTick();
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) mc.runTick();
    }

    public BufferedImage frame() {
        mc.runFrame();
        return mc.getWindow().frameImage();
    }

    /** Whether a new frame has a pixel of the colour (0xRRGGBB) in the GUI-pixel rectangle. */
    public boolean shows(int rgb, int x, int y, int w, int h) {
        BufferedImage frame = frame();
        for (int px = 2 * x; px < 2 * (x + w); px++)
            for (int py = 2 * y; py < 2 * (y + h); py++) if ((frame.getRGB(px, py) & 0xFFFFFF) == rgb) return true;
        return false;
    }

    public void enterWorld() {
        mc.startLocalWorld();
        tick(1);
    }

    public Screen screen() {
        return mc.gui.screen();
    }

    public void openScreen(Screen screen) {
        mc.setScreenAndShow(screen);
    }

    public void keyDown(int glfwKey) {
        mc.keyboardHandler.keyPress(handle(), glfwKey, InputConstants.scancodeOf(glfwKey), GLFW.GLFW_PRESS, 0);
    }

    public void keyUp(int glfwKey) {
        mc.keyboardHandler.keyPress(handle(), glfwKey, InputConstants.scancodeOf(glfwKey), GLFW.GLFW_RELEASE, 0);
    }

    public void key(int glfwKey) {
        keyDown(glfwKey);
        keyUp(glfwKey);
    }

    /** Types as the window does: each key goes down, its character lands, the key goes up. */
    public void type(String text) {
        text.codePoints().forEach(c -> {
            keyDown(Character.toUpperCase(c));
            mc.keyboardHandler.charTyped(handle(), c, 0);
            keyUp(Character.toUpperCase(c));
        });
    }

    public void click(double guiX, double guiY) {
        move(guiX, guiY);
        mc.mouseHandler.onButton(handle(), GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
        mc.mouseHandler.onButton(handle(), GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
    }

    public void drag(double x1, double y1, double x2, double y2) {
        move(x1, y1);
        mc.mouseHandler.onButton(handle(), GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
        for (int i = 1; i <= 4; i++) move(x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
        mc.mouseHandler.onButton(handle(), GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
    }

    /** The open screen's widget whose message is {@code label}; fails the test if there is none. */
    public AbstractWidget button(String label) {
        for (Renderable r : ((ScreenAccessor) screen()).getRenderables()) {
            if (r instanceof AbstractWidget w && w.getMessage().getString().equals(label)) return w;
        }
        return fail("no widget '" + label + "' on " + screen());
    }

    /** Clicks the centre of the open screen's widget whose message is {@code label}. */
    public void clickButton(String label) {
        AbstractWidget w = button(label);
        click(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0);
    }

    private void move(double guiX, double guiY) {
        double scale = (double) mc.getWindow().getWidth() / mc.getWindow().getGuiScaledWidth();
        mc.mouseHandler.onMove(handle(), guiX * scale, guiY * scale);
    }

    private long handle() {
        return mc.getWindow().handle();
    }
}
