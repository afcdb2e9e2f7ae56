/*
 * Tests for the in-game input features, run against one game that enters a world once and is then
 * shared by every test. Each test drives zoom, freelook, Fullbright or the scroll keybinds through
 * raw keyboard and mouse handler calls or game key helpers. It then reads the result from the last
 * frame record, the selected hotbar slot, the options or the player's abilities. Because the game
 * and the config singletons stay shared between tests, several tests put back the flags they
 * changed at their end.
 */
package org.Lorvovex.Feather.InGame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.Feather.Config.FeatherConfig;
import org.Lorvovex.Feather.Config.FreelookConfig;
import org.Lorvovex.Feather.Config.FullbrightConfig;
import org.Lorvovex.Feather.Config.ScrollKeybindConfig;
import org.Lorvovex.Feather.Screen.ConfigScreen.ZoomConfigScreen;
import org.Lorvovex.Feather.TestGame;
import org.Lorvovex.Feather.handler.FreelookHandler;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Zoom, freelook, Fullbright and the scroll keybinds, driven by keys and the mouse in a world. */
class InGameInputTest {
    static TestGame game;
    /**
     * The handler methods take the window handle as their first argument, so it is read once after
     * the world is entered and reused by every event sent.
     */
    static long window;

    @BeforeAll
    static void start() {
        game = TestGame.start();
        game.enterWorld();
        window = game.mc.getWindow().handle();
    }

    private float fov() {
        // A frame is rendered before reading, so the field-of-view value reflects the current key
        // and config state rather than the previous frame.
        game.frame();
        return game.mc.gameRenderer.lastFrame.fov;
    }

    private int slot() {
        return game.mc.player.getInventory().getSelectedSlot();
    }

    /**
     * Sends one key event straight to the keyboard handler with the chosen GLFW action, scancode 0
     * and no modifiers, so a test can send separate press, repeat and release events.
     */
    private void press(int key, int action) {
        game.mc.keyboardHandler.keyPress(window, key, 0, action, 0);
    }

    /**
     * Turns the scroll keybinds on and binds both directions; passing the same key twice is
     * allowed and is how the shared-key case is set up.
     */
    private static void bind(int up, int down) {
        ScrollKeybindConfig config = ScrollKeybindConfig.getInstance();
        config.enabled = true;
        config.setKey("scroll_up", up);
        config.setKey("scroll_down", down);
    }

    @Test
    void holdingCZoomsInEasedAndTheWheelZoomsFurther() throws Exception {
        float base = fov();
        game.keyDown(GLFW.GLFW_KEY_C);
        // Zoom is eased, so the first frame after pressing C is still well above the target; with
        // a base of 70 the target is 70 / 3 ≈ 23.3, and the frame must read above 33.3.
        assertTrue(fov() > base / 3 + 10);
        Thread.sleep(300);
        // After 300 ms the easing has finished, and the field of view sits at exactly a third of
        // the base.
        assertEquals(base / 3, fov(), 0.01);
        int slot = slot();
        // One wheel notch up while zoomed divides the base by 3.3 instead of 3 (70 / 3.3 ≈ 21.2),
        // and the unchanged slot shows the wheel went to the zoom and not to the hotbar.
        game.mc.mouseHandler.onScroll(window, 0, 1);
        assertEquals(base / 3.3f, fov(), 0.01);
        assertEquals(slot, slot());
        game.keyUp(GLFW.GLFW_KEY_C);
        Thread.sleep(300);
        assertEquals(base, fov(), 0.01);
    }

    @Test
    void fastZoomSetInItsScreenZoomsFullyOnTheFirstFrameAndBackAtOnce() throws Exception {
        float base = fov();
        game.openScreen(new ZoomConfigScreen(null));
        // Toggling the button and pressing Done must write the flag to feather.json, which the
        // next assertion reads back from the game directory.
        game.clickButton("Fast Zoom");
        game.clickButton("Done");
        assertTrue(Files.readString(game.gameDir.resolve("config/feather.json")).contains("\"fastZoom\": true"));
        game.keyDown(GLFW.GLFW_KEY_C);
        // With fast zoom on there is no easing: the first frame after pressing is already at the
        // target, and the first frame after release is back at the base.
        assertEquals(base / 3, fov(), 0.01);
        game.keyUp(GLFW.GLFW_KEY_C);
        assertEquals(base, fov(), 0.01);
        // The flag is static and shared with the other tests, so it is cleared here by hand.
        FeatherConfig.fastZoom = false;
    }

    @Test
    void leftAltTurnsTheCameraNotThePlayerHeldOrToggled() {
        var player = game.mc.player;
        player.setYRot(0);
        game.keyDown(GLFW.GLFW_KEY_LEFT_ALT);
        // One tick lets the freelook handler see the held key before the mouse moves.
        game.tick(1);
        turnMouse();
        // While Alt is held the mouse turns only the camera: the camera yaw leaves 0 and the
        // player's yaw stays at 0.
        assertNotEquals(0f, game.mc.gameRenderer.lastFrame.cameraYaw);
        assertEquals(0f, player.getYRot());
        game.keyUp(GLFW.GLFW_KEY_LEFT_ALT);
        game.tick(1);
        game.frame();
        // After release and a tick, the camera snaps back to the player's unchanged yaw of 0.
        assertEquals(0f, game.mc.gameRenderer.lastFrame.cameraYaw);

        FreelookConfig.toggleMode = true;
        // In toggle mode one tap turns freelook on and a second tap turns it off; the key does not
        // need to be held.
        game.key(GLFW.GLFW_KEY_LEFT_ALT);
        game.tick(1);
        assertTrue(FreelookHandler.active);
        turnMouse();
        assertEquals(0f, player.getYRot());
        game.key(GLFW.GLFW_KEY_LEFT_ALT);
        game.tick(1);
        assertFalse(FreelookHandler.active);
        turnMouse();
        assertNotEquals(0f, player.getYRot());
        // With freelook off the mouse turns the player, and the camera yaw follows the player's
        // new yaw exactly.
        assertEquals(player.getYRot(), game.mc.gameRenderer.lastFrame.cameraYaw);
        FreelookConfig.toggleMode = false;
    }

    private void turnMouse() {
        // Moves the cursor 100 pixels right of where it is now, keeping its height, and renders a
        // frame so the turn is applied and recorded.
        game.mc.mouseHandler.onMove(window, game.mc.mouseHandler.xpos() + 100, game.mc.mouseHandler.ypos());
        game.frame();
    }

    @Test
    void fullbrightRaisesGammaPastTheRangeAndGivesTheOldValueBack() {
        // The earlier gamma is saved so the test can check that turning Fullbright off gives this
        // exact value back.
        double before = game.mc.options.gamma().get();
        FullbrightConfig.getInstance().enabled = true;
        FullbrightConfig.getInstance().brightnessLevel = 600;
        game.tick(1);
        // The brightness level is written to the gamma option as is, well past the slider's normal
        // range, after a single tick.
        assertEquals(600.0, game.mc.options.gamma().get());
        FullbrightConfig.getInstance().enabled = false;
        game.tick(1);
        assertEquals(before, game.mc.options.gamma().get());
    }

    @Test
    void boundKeysScrollTheHotbarUnboundNeverMatchesSharedScrollsUp() {
        bind(GLFW.GLFW_KEY_R, GLFW.GLFW_KEY_G);
        game.mc.player.getInventory().setSelectedSlot(4);
        // R is bound to scroll up, which lowers the selected slot by one, from 4 to 3.
        game.key(GLFW.GLFW_KEY_R);
        assertEquals(3, slot());

        ScrollKeybindConfig.getInstance().removeKey("scroll_down");
        // After scroll_down is removed, a key event with GLFW_KEY_UNKNOWN must not match the empty
        // binding, so the slot stays at 3.
        game.key(GLFW.GLFW_KEY_UNKNOWN);
        assertEquals(3, slot());

        bind(GLFW.GLFW_KEY_R, GLFW.GLFW_KEY_R);
        // With both directions bound to R, scroll up wins, moving the slot from 3 to 2.
        game.key(GLFW.GLFW_KEY_R);
        assertEquals(2, slot());
    }

    @Test
    void holdingAKeyScrollsAScreenFasterAndFaster() throws Exception {
        bind(GLFW.GLFW_KEY_R, GLFW.GLFW_KEY_G);
        List<Double> amounts = new ArrayList<>();
        // The screen records every vertical scroll amount it receives, so the test sees exactly
        // what the held key sends.
        game.openScreen(new Screen(Component.literal("List")) {
            @Override
            public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
                amounts.add(scrollY);
                return true;
            }
        });
        press(GLFW.GLFW_KEY_G, GLFW.GLFW_PRESS);
        Thread.sleep(350);
        press(GLFW.GLFW_KEY_G, GLFW.GLFW_REPEAT);
        Thread.sleep(500);
        press(GLFW.GLFW_KEY_G, GLFW.GLFW_REPEAT);
        press(GLFW.GLFW_KEY_G, GLFW.GLFW_RELEASE);
        // G scrolls down, so amounts are negative; the press sends 1, and each repeat after a
        // longer hold sends double the step before it (2, then 4); the release sends nothing.
        assertEquals(List.of(-1.0, -2.0, -4.0), amounts);
        // Closes the screen so later tests start in the world.
        game.openScreen(null);
    }

    @Test
    void inSpectatorKeysMoveTheMenuWhenOpenElseTheFlyingSpeed() {
        bind(GLFW.GLFW_KEY_R, GLFW.GLFW_KEY_G);
        var player = game.mc.player;
        var menu = game.mc.gui.hud.getSpectatorGui();
        // In spectator mode the scroll keys act on the spectator menu or the flying speed instead
        // of the hotbar.
        player.setSpectator(true);
        float speed = player.getAbilities().getFlyingSpeed();
        game.key(GLFW.GLFW_KEY_R);
        // With the menu closed, scroll up raises the flying speed by 0.005.
        assertEquals(speed + 0.005f, player.getAbilities().getFlyingSpeed(), 1e-6);
        // Opening the spectator menu at slot 3 sends the next key to the menu instead: the
        // selection moves to 2 and the flying speed stays where it was.
        menu.onHotbarSelected(3);
        game.key(GLFW.GLFW_KEY_R);
        assertEquals(2, menu.getSelectedSlot());
        assertEquals(speed + 0.005f, player.getAbilities().getFlyingSpeed(), 1e-6);
        player.setSpectator(false);
    }
}
