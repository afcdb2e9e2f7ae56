// Stand-in for the game's keyboard handler, written from Feather's calls (not the game's code).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import javax.imageio.ImageIO;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import org.slf4j.LoggerFactory;

/**
 * Routes window key events (GLFW codes) to the open screen, or to mappings; F2 takes a screenshot,
 * Escape pauses (with F3 held, without the pause menu).
 */
public class KeyboardHandler {
    private final Minecraft minecraft;
    private boolean f3Down;

    public KeyboardHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    public void keyPress(long window, int key, int scancode, int action, int mods) {
        if (action == InputConstants.RELEASE) KeyMapping.onKey(key, scancode, false);
        // Holding F3 is only tracked here so that F3 with Escape can pause without the menu;
        // unlike the game, F3 opens no debug overlay.
        if (key == InputConstants.KEY_F3) f3Down = action != InputConstants.RELEASE;
        if (action == InputConstants.PRESS && key == InputConstants.KEY_F2) {
            takeScreenshot();
            return;
        }
        if (minecraft.gui.overlay() != null) return;
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            if (action != InputConstants.RELEASE) screen.keyPressed(new KeyEvent(key, mods));
        } else if (action == InputConstants.PRESS) {
            if (key == InputConstants.KEY_ESCAPE) minecraft.pauseGame(f3Down);
            else KeyMapping.onKey(key, scancode, true);
        }
    }

    public void charTyped(long window, int codepoint, int mods) {
        Screen screen = minecraft.gui.screen();
        if (screen != null && minecraft.gui.overlay() == null) screen.charTyped(new CharacterEvent(codepoint));
    }

    private void takeScreenshot() {
        File dir = new File(minecraft.gameDirectory, "screenshots");
        dir.mkdirs();
        String stamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH.mm.ss"));
        File file = new File(dir, stamp + ".png");
        for (int i = 1; file.exists(); i++) file = new File(dir, stamp + "_" + i + ".png");
        try {
            ImageIO.write(minecraft.getWindow().frameImage(), "png", file);
            LoggerFactory.getLogger("Screenshot").info("Saved screenshot as " + file.getName());
        } catch (IOException e) {
            LoggerFactory.getLogger("Screenshot").error("Couldn't save screenshot", e);
        }
    }
}
