/*
 * Drives one game, started with a world before any test runs, through frames, ticks, keys, clicks
 * and screens. It checks the HUD components' text lines and pixels, and the mod menu's cards. The
 * tests share that game and its static config, so each test first opens or closes the screen it
 * needs. State that one test changes, such as HUD places, toggles or the zoom switch, carries into
 * the next. Helpers find a component by id, read its first line, copy the window pixels of a GUI
 * rectangle, and test a pixel for near-white.
 */
package org.Lorvovex.Feather.HudManager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonParser;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.scores.DisplaySlot;

import org.Lorvovex.Feather.Config.FeatherConfig;
import org.Lorvovex.Feather.Config.FogConfig;
import org.Lorvovex.Feather.Mixin.accessor.ScreenAccessor;
import org.Lorvovex.Feather.Screen.ConfigScreen.FogConfigScreen;
import org.Lorvovex.Feather.Screen.HudEditorScreen;
import org.Lorvovex.Feather.Screen.HudSettingsScreen;
import org.Lorvovex.Feather.Screen.ModMenuScreen;
import org.Lorvovex.Feather.Screen.Widget.DarkEditBox;
import org.Lorvovex.Feather.Screen.Widget.DarkToggleSwitch;
import org.Lorvovex.Feather.TestGame;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The HUDs in a world of the stand-in game, and the mod menu's cards. */
class HudTest {
    /**
     * One game serves the whole class, so positions, enabled flags and configs set in one test
     * stay set afterwards.
     */
    static TestGame game;

    @BeforeAll
    static void start() {
        game = TestGame.start();
        game.enterWorld();
    }

    static HudComponent hud(String id) {
        // orElseThrow fails the caller with NoSuchElementException when no registered component
        // has the id.
        return HudManager.INSTANCE.getRegistry().stream().filter(h -> h.id.equals(id)).findFirst().orElseThrow();
    }

    static String line(String id) {
        return hud(id).getLines().get(0);
    }

    /** The window pixels of a GUI-pixel rectangle of a new frame. */
    static int[] pixels(TestGame g, int x, int y, int w, int h) {
        // The window is twice the GUI size, so each coordinate and size is doubled. For (60, 50,
        // 30, 30) this reads the 60 × 60 window block from (120, 100), row by row, as 3600 ints.
        return g.frame().getRGB(2 * x, 2 * y, 2 * w, 2 * h, null, 0, 2 * w);
    }

    private static boolean lit(int rgb) {
        // Near-white means every channel is above 200, so 0xFFFFFF counts and the grey 0xAAAAAA
        // (170 per channel) does not.
        return (rgb >> 16 & 0xFF) > 200 && (rgb >> 8 & 0xFF) > 200 && (rgb & 0xFF) > 200;
    }

    @Test
    void hudsDrawAtTheirPlacesWithLiveValues() {
        // With no screen open, keys and clicks reach the player and the HUDs draw over the world.
        game.openScreen(null);
        game.mc.player.moveTo(0.5, 64, 0.5);
        game.mc.player.setYRot(0);
        hud("coords").x = 100; hud("coords").y = 100;
        hud("keystrokes").x = 300; hud("keystrokes").y = 20;
        // Captured before the five HUDs are enabled, to compare with the frame drawn after.
        int[] under = pixels(game, 100, 100, 40, 30);
        for (String id : List.of("coords", "speed", "compass", "cps", "keystrokes")) HudManager.INSTANCE.setEnabled(id, true);
        assertFalse(Arrays.equals(under, pixels(game, 100, 100, 40, 30)), "coords drawn at its place");
        BufferedImage img = game.frame();
        // GUI point (323, 21), inside the keystrokes HUD placed at (300, 20), stays dark while W
        // is not held.
        assertFalse(lit(img.getRGB(2 * 323, 2 * 21)), "W not held");

        String coords = hud("coords").getLines().get(2), compass = line("compass");
        game.keyDown(GLFW.GLFW_KEY_W);
        // Five ticks with W held move the player, light the W key, change the coords line and give
        // a speed of 4.32 blocks per second; two ticks after release, the speed reads zero.
        game.tick(5);
        assertTrue(lit(game.frame().getRGB(2 * 323, 2 * 21)), "W lit while held");
        assertNotEquals(coords, hud("coords").getLines().get(2));
        assertEquals("4.32 b/s", line("speed"));
        game.keyUp(GLFW.GLFW_KEY_W);
        game.tick(2);
        assertEquals("0.00 b/s", line("speed"));

        // Moving the mouse turns the view, so the compass line read after the next frame differs.
        game.mc.mouseHandler.onMove(game.mc.getWindow().handle(), 900, 300);
        game.frame();
        assertNotEquals(compass, line("compass"));

        // Three clicks at (200, 120) count as three left clicks, the first figure, and no right
        // clicks, the second.
        for (int i = 0; i < 3; i++) game.click(200, 120);
        assertEquals("CPS: 3 | 0", line("cps"));
    }

    @Test
    void eachHudShowsTheGameState() throws Exception {
        game.openScreen(null);
        var mc = game.mc;
        var player = mc.player;
        var mob = mc.level.mob;
        game.tick(11);
        player.moveTo(1.5, 70, -3);
        player.setYRot(90);
        player.getInventory().setSelectedSlot(0);
        mc.getConnection().getPlayerInfo(player.getUUID()).setLatency(42);
        var board = mc.level.getScoreboard();
        board.setScore("Alex", board.getDisplayObjective(DisplaySlot.SIDEBAR), 5);
        mc.level.setActionBar(Component.literal("Hello bar"));
        player.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 65 * 20, 1));
        mc.chat.addMessage(Component.literal("hi there"));
        Files.createDirectories(mc.gameDirectory.toPath().resolve("resourcepacks/MyPack"));
        mc.getResourcePackRepository().reload();
        // All the state the HUDs read is set up first, and each line below is read straight after
        // it, with no tick in between.
        mc.getResourcePackRepository().setSelected(List.of("vanilla", "file/MyPack"));

        assertEquals("42 ms", line("ping"));
        // Each armour piece shows current over full durability, such as 180/240 for the
        // chestplate.
        assertEquals(List.of("Iron Helmet 165/165", "Iron Chestplate 180/240", "Iron Leggings 225/225", "Iron Boots 195/195"), hud("armor").getLines());
        assertEquals(List.of("X: 1.5", "Y: 70.0", "Z: -3.0"), hud("coords").getLines());
        assertEquals("Hits", line("scoreboard"));
        assertEquals("Alex: 5", hud("scoreboard").getLines().get(1));
        // A yaw of 90 reads as W (90).
        assertEquals("W (90)", line("compass"));
        assertEquals("Hello bar", line("actionbar"));
        assertEquals("Zombie " + Math.round(mob.getHealth() / mob.getMaxHealth() * 100) + "%", line("bossbar"));
        assertEquals("Arrows: 96", line("arrow"));
        assertEquals("Diamond Sword", line("itemupdate"));
        assertEquals(List.of("Default", "MyPack"), hud("packdisplay").getLines());
        assertTrue(line("realtime").matches("\\d\\d:\\d\\d:\\d\\d"));
        // There is one entry per hotbar slot, nine in all, with empty strings for the empty slots.
        assertEquals(List.of("DS", "B", "GA 8", "C 64", "WB", "", "", "", ""), hud("hotbar").getLines());
        assertTrue(line("memory").matches("Mem: \\d+/\\d+ MB \\(\\d+%\\)"));
        assertEquals("Players: 3", line("playercount"));
        assertTrue(hud("potions").getLines().contains("Strength II 1:05"));
        assertEquals("hi there", hud("chat").getLines().get(hud("chat").getLines().size() - 1));

        // Slot 1 holds the bow. Hurting the mob changes its health percentage, and after 25 ticks
        // TPS reads 20.0.
        player.getInventory().setSelectedSlot(1);
        assertTrue(mob.hurt(5));
        game.tick(25);
        assertEquals("Bow", line("itemupdate"));
        assertEquals("Zombie " + Math.round(mob.getHealth() / mob.getMaxHealth() * 100) + "%", line("bossbar"));
        assertEquals("TPS: 20.0", line("tps"));
        // Forty more ticks empty both the held-item line and the action bar line.
        game.tick(40);
        assertEquals(List.of(), hud("itemupdate").getLines());
        assertEquals(List.of(), hud("actionbar").getLines());
        // With the editor screen open, 25 ticks leave TPS at 0.0.
        game.openScreen(new HudEditorScreen());
        game.tick(25);
        assertEquals("TPS: 0.0", line("tps"));
        game.openScreen(null);
        // After 200 more ticks, the chat line is gone.
        game.tick(200);
        assertFalse(hud("chat").getLines().contains("hi there"));

        // Frames are drawn for over a second, so that the FPS line has counted some.
        long until = System.currentTimeMillis() + 1100;
        while (System.currentTimeMillis() < until) game.frame();
        assertTrue(Integer.parseInt(line("fps").replace(" FPS", "")) > 0);
    }

    private static List<DarkToggleSwitch> toggles() {
        return ((ScreenAccessor) game.screen()).getRenderables().stream()
                .filter(r -> r instanceof DarkToggleSwitch).map(r -> (DarkToggleSwitch) r).toList();
    }

    private static void clickToggle(int index) {
        game.frame();
        DarkToggleSwitch t = toggles().get(index);
        game.click(t.getX() + t.getWidth() / 2.0, t.getY() + t.getHeight() / 2.0);
    }

    @Test
    void modMenuListsFiltersTogglesAndOpensSettings() throws Exception {
        game.openScreen(new ModMenuScreen(null));
        // All shows 33 cards: 21 HUD, 3 Mod and 9 Visual.
        assertEquals(33, toggles().size());
        game.clickButton("HUD");
        assertEquals(21, toggles().size());
        game.clickButton("Mod");
        assertEquals(3, toggles().size());
        game.clickButton("Visual");
        assertEquals(9, toggles().size());
        game.clickButton("All");
        assertEquals(33, toggles().size());

        boolean fog = FogConfig.getInstance().enabled;
        game.clickButton("Search...");
        // Typing g, moving to the start with Home, then typing fo gives fog, which matches one
        // card; adding x makes fogx, which matches none.
        game.type("g");
        game.key(GLFW.GLFW_KEY_HOME);
        game.type("fo");
        assertEquals(1, toggles().size(), "each typed character filters, put in at the cursor");
        game.type("x");
        assertEquals(0, toggles().size());
        game.key(GLFW.GLFW_KEY_BACKSPACE);
        assertEquals(1, toggles().size());
        // The one card left is fog's, and its toggle flips FogConfig.enabled at once.
        clickToggle(0);
        assertEquals(!fog, FogConfig.getInstance().enabled);
        game.clickButton("Visual");
        assertEquals(!fog, toggles().get(0).isEnabled());
        // Clicking (15, 120) on the first card opens that card's settings screen.
        game.click(15, 120);
        assertInstanceOf(FogConfigScreen.class, game.screen());
        // Switching fog back on its screen and pressing Done returns to the menu, where the card
        // shows the restored value.
        game.clickButton("Enable Custom Fog");
        game.clickButton("Done");
        assertInstanceOf(ModMenuScreen.class, game.screen());
        assertEquals(fog, toggles().get(0).isEnabled(), "the card shows what its settings screen left");

        game.openScreen(new ModMenuScreen(null));
        game.clickButton("HUD");
        // The first HUD card belongs to fps, and its toggle is written to the default preset
        // straight away.
        boolean fps = hud("fps").enabled;
        clickToggle(0);
        assertEquals(!fps, hud("fps").enabled);
        Path preset = game.gameDir.resolve("config/feather_hud/default.json");
        assertEquals(!fps, JsonParser.parseString(Files.readString(preset)).getAsJsonObject()
                .getAsJsonObject("fps").get("enabled").getAsBoolean());
        game.click(15, 120);
        assertInstanceOf(HudSettingsScreen.class, game.screen());
        game.clickButton("Enabled");
        assertEquals(fps, hud("fps").enabled, "the FPS card's settings");
        assertTrue(game.shows(0xAAAAAA, 217, 210, 200, 20), "Save & Exit's label is drawn");
        game.click(317, 220); // Save & Exit
        assertInstanceOf(ModMenuScreen.class, game.screen());
        assertEquals(fps, toggles().get(0).isEnabled());
    }

    @Test
    void searchBarPutsCursorAndCaretOnTheClickedCharacterOfALongQuery() {
        game.openScreen(new ModMenuScreen(null));
        game.clickButton("Search...");
        game.type("abcdefghijklmnopqrstuvwxyz");
        DarkEditBox box = (DarkEditBox) game.button("Search...");
        int textX = box.getX() + 5, textY = box.getY() + 4;
        game.click(textX + 1, textY + 4); // the first character drawn
        // plainSubstrByWidth with true keeps the end of the text that fits in the box width less
        // 10, so hidden counts the letters scrolled off the left. For example, if 20 fit, hidden
        // is 6 and the cursor must land at 6.
        int hidden = 26 - game.mc.font.plainSubstrByWidth(box.getValue(), box.getWidth() - 10, true).length();
        assertEquals(hidden, box.getCursorPosition());
        // The caret blinks, so frames are checked for up to 1.1 s for white at the start of the
        // text.
        long end = System.currentTimeMillis() + 1100;
        boolean caret = false;
        while (!caret && System.currentTimeMillis() < end) caret = game.shows(0xFFFFFF, textX, textY, 1, 9);
        assertTrue(caret, "the caret blinks at the cursor");
    }

    /**
     * Finds the zoom card by search, flips its toggle and closes the menu; calling it twice
     * restores the first state.
     */
    private static void switchZoomCard() {
        game.openScreen(new ModMenuScreen(null));
        game.clickButton("Search...");
        game.type("zoom");
        clickToggle(0);
        game.openScreen(null);
    }

    @Test
    void zoomSwitchedOffOnItsCardLeavesCAndTheWheelToTheGameAndStaysOff() throws Exception {
        switchZoomCard();
        assertFalse(FeatherConfig.zoomEnabled);
        assertTrue(Files.readString(game.gameDir.resolve("config/feather.json")).contains("\"zoomEnabled\": false"));
        float base = fov();
        int slot = game.mc.player.getInventory().getSelectedSlot();
        // With zoom off, holding C for 200 ms leaves the field of view as it was, and the wheel
        // moves the hotbar slot instead.
        game.keyDown(GLFW.GLFW_KEY_C);
        Thread.sleep(200);
        assertEquals(base, fov());
        game.mc.mouseHandler.onScroll(game.mc.getWindow().handle(), 0, -1);
        assertNotEquals(slot, game.mc.player.getInventory().getSelectedSlot());
        game.keyUp(GLFW.GLFW_KEY_C);

        switchZoomCard();
        // With zoom back on, ZoomState.apply advances progress by the time since the previous
        // frame divided by zoomDuration, so after the 200 ms wait the next frame's field of view
        // is narrower.
        game.keyDown(GLFW.GLFW_KEY_C);
        Thread.sleep(200);
        assertTrue(fov() < base);
        game.keyUp(GLFW.GLFW_KEY_C);
    }

    /**
     * Draws a frame first, so the value read is the field of view of a frame made now.
     */
    private static float fov() {
        game.frame();
        return game.mc.gameRenderer.lastFrame.fov;
    }
}
