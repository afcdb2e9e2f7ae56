/*
 * Tests for the account switcher, the skin manager and the cape manager, run against a local HTTP
 * server that hands out generated PNG images and one file that is not an image. Static fields are
 * set up in textual order, so the server starts and sets the asset host property before the game
 * starts. Each test clicks and types through the Feather screens, then checks the saved skin
 * config JSON, the loaded textures, the player's skin and cape, and pixels drawn on the screens.
 * Loads run in the background, and settle() waits for them and then ticks once so their results
 * reach the client thread before anything is checked.
 */
package org.Lorvovex.Feather.Screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import javax.imageio.ImageIO;

import com.mojang.authlib.GameProfile;
import com.sun.net.httpserver.HttpServer;
import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerSkin;

import org.Lorvovex.Feather.Config.SkinConfig;
import org.Lorvovex.Feather.TestGame;
import org.Lorvovex.Feather.handler.SkinHandler;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class AccountSkinCapeTest {
    /**
     * Request path to response body; a concurrent map because the server's handler threads read
     * it.
     */
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /**
     * Holds back every /capes/ request until the cape test counts it down, so a card can be seen
     * loading; once it reaches zero it never blocks again.
     */
    private static final CountDownLatch CAPES_SERVED = new CountDownLatch(1);
    private static final String BASE = serveImages();
    private static final TestGame GAME = TestGame.start();

    /** A local image server; it also stands in for every host a cape card names (feather.assetHost). */
    private static String serveImages() {
        try {
            // Port 0 lets the system pick a free port; the cached pool lets other requests be
            // served while cape requests are held back.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.setExecutor(Executors.newCachedThreadPool());
            server.createContext("/", ex -> {
                try {
                    // If the latch is never released, the wait gives up after 10 seconds and the
                    // request is served anyway.
                    if (ex.getRequestURI().getPath().startsWith("/capes/")) CAPES_SERVED.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                byte[] body = FILES.get(ex.getRequestURI().getPath());
                // A path not in the map gets 404 with length -1, which sends no body; a known path
                // gets 200 with its exact length.
                ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) ex.getResponseBody().write(body);
                ex.close();
            });
            server.start();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // Set here, before the game starts, because static initialisation reaches GAME only
            // after BASE.
            System.setProperty("feather.assetHost", base);
            FILES.put("/skin_blue.png", png(64, 64, 8, 8, 0x2244CC));
            FILES.put("/capes/148214/download", png(64, 32, 0, 0, 0x22AA44));
            FILES.put("/cape_red.png", png(64, 32, 0, 0, 0xCC2222));
            // Plain text under a .png name, used to make a skin load fail.
            FILES.put("/not_an_image.png", "hello".getBytes(StandardCharsets.UTF_8));
            return base;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An image of w x h, transparent but for a 12x18 patch of rgb at (x, y). */
    private static byte[] png(int w, int h, int x, int y, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        // OR-ing in 0xFF000000 makes the patch opaque, while the new ARGB image stays fully
        // transparent elsewhere; for example (8, 8) on 64x64 fills 8 to 19 across and 8 to 25
        // down.
        for (int i = x; i < x + 12; i++) for (int j = y; j < y + 18; j++) image.setRGB(i, j, 0xFF000000 | rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Waits for the background loads, then runs what they handed to the client thread. */
    private static void settle() {
        // Waits until the common pool has no running tasks, up to 10 seconds, and then one tick
        // runs what the loads queued for the client thread.
        ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.SECONDS);
        GAME.tick(1);
    }

    private static int pixel(int guiX, int guiY) {
        // GUI coordinates are doubled into window pixels, and the +1 samples inside the 2x2 block;
        // for example (205, 21) is read at (411, 43).
        return GAME.frame().getRGB(guiX * 2 + 1, guiY * 2 + 1) & 0xFFFFFF;
    }

    private static String skinConfig() throws Exception {
        return Files.readString(GAME.gameDir.resolve("config/feather_skin.json"));
    }

    /** The white (name text) pixels of the profile button, where both Feather screens put it. */
    private static Set<Integer> namePixels() {
        BufferedImage frame = GAME.frame();
        Set<Integer> white = new HashSet<>();
        // Each white pixel is keyed as y * 1000 + x, which is unique because x stays below 1000,
        // so two screens can be compared as sets.
        for (int y = 34; y < 58; y++) for (int x = 430; x < 566; x++) if ((frame.getRGB(x, y) & 0xFFFFFF) == 0xFFFFFF) white.add(y * 1000 + x);
        return white;
    }

    private static void openSkinManager() {
        GAME.openScreen(new FeatherTitleScreen());
        // The profile button opens the account switcher, and its Change Skin button leads on to
        // the skin manager.
        GAME.click(238, 21); // the profile button
        GAME.clickButton("Change Skin");
        assertInstanceOf(SkinManagerScreen.class, GAME.screen());
    }

    /** Clicks the edit box at (x, y) and replaces its text. */
    private static void retype(int x, int y, String text) {
        GAME.click(x, y);
        GAME.key(GLFW.GLFW_KEY_END);
        // End and then 200 backspaces clear any text up to 200 characters before the new text is
        // typed.
        for (int i = 0; i < 200; i++) GAME.key(GLFW.GLFW_KEY_BACKSPACE);
        GAME.type(text);
    }

    private static void applySkin(String source) {
        retype(213, 120, source); // the source field
        GAME.clickButton("Apply");
        settle();
    }

    @Test
    void loginSetsAnOfflineSessionOfTheTypedNameOnlyWhileTheSwitcherIsOn() throws Exception {
        GAME.openScreen(new FeatherTitleScreen());
        Set<Integer> oldName = namePixels();
        GAME.click(238, 21);
        assertInstanceOf(AccountSwitcherScreen.class, GAME.screen());
        GAME.clickButton("Enable Switcher");
        retype(213, 110, "Alice"); // the name field
        // This lookup for another profile is made and read before the login, so the test can tell
        // whether the login drops cached skins.
        Supplier<PlayerSkin> skin = GAME.mc.getSkinManager().createLookup(new GameProfile(UUID.randomUUID(), "Bob"), false);
        PlayerSkin cached = skin.get();
        GAME.clickButton("Login / Switch");
        assertEquals("Alice", GAME.mc.getUser().getName());
        assertNotSame(cached, skin.get());
        // The offline profile id is the name-based UUID of "OfflinePlayer:" followed by the typed
        // name.
        assertEquals(UUID.nameUUIDFromBytes("OfflinePlayer:Alice".getBytes(StandardCharsets.UTF_8)), GAME.mc.getUser().getProfileId());
        retype(213, 110, "Bob");
        // A second click turns the switcher off, and then logging in with another name leaves the
        // session unchanged.
        GAME.clickButton("Enable Switcher");
        GAME.clickButton("Login / Switch");
        assertEquals("Alice", GAME.mc.getUser().getName());
        GAME.clickButton("Enable Switcher");
        // With the switcher on again, an empty name does not change the session either.
        retype(213, 110, "");
        GAME.clickButton("Login / Switch");
        assertEquals("Alice", GAME.mc.getUser().getName());
        assertTrue(skinConfig().contains("\"savedUsername\": \"Alice\""));

        GAME.clickButton("Done");
        Set<Integer> titleName = namePixels();
        // The profile button's name text must change after the login and then look the same on the
        // pause screen.
        assertNotEquals(oldName, titleName);
        GAME.enterWorld();
        GAME.key(GLFW.GLFW_KEY_ESCAPE);
        assertInstanceOf(FeatherPauseScreen.class, GAME.screen());
        assertEquals(titleName, namePixels());
        // Leaves the world to the title screen so the next test starts outside a world.
        GAME.mc.disconnect(new FeatherTitleScreen(), true);
    }

    @Test
    void aSkinFromAFileOrUrlIsTheHeadAndEveryPlayersSkinWhileEnabled() throws Exception {
        Path file = Files.write(GAME.gameDir.resolve("skin_red.png"), png(64, 64, 8, 8, 0xCC2222));
        openSkinManager();
        // Both buttons toggle, and the source button shows the current source, so each is clicked
        // only when the setting is not already the one wanted.
        if (!SkinConfig.getInstance().skinEnabled) GAME.clickButton("Custom Skin");
        if (!"file".equals(SkinConfig.getInstance().sourceType)) GAME.clickButton("Source: URL");
        applySkin(file.toString());
        assertTrue(skinConfig().contains("\"sourceType\": \"file\""));
        GAME.openScreen(new FeatherTitleScreen());
        assertEquals(0xCC2222, pixel(205, 21)); // the profile head
        GAME.enterWorld();
        // The texture path the player's skin must use is SKIN_ID with its path wrapped as
        // textures/<path>.png.
        Identifier custom = SkinHandler.SKIN_ID.withPath(p -> "textures/" + p + ".png");
        assertEquals(custom, GAME.mc.player.getSkin().body().texturePath());
        GAME.key(GLFW.GLFW_KEY_ESCAPE);
        assertEquals(0xCC2222, pixel(205, 21));

        openSkinManager();
        GAME.clickButton("Source: PNG File");
        applySkin(BASE + "/skin_blue.png");
        GAME.openScreen(new FeatherTitleScreen());
        assertEquals(0x2244CC, pixel(205, 21));

        openSkinManager();
        GAME.clickButton("Custom Skin");
        // Turning the custom skin off gives the player another skin texture, and the head on the
        // title screen loses the blue.
        assertNotEquals(custom, GAME.mc.player.getSkin().body().texturePath());
        GAME.openScreen(new FeatherTitleScreen());
        assertNotEquals(0x2244CC, pixel(205, 21));
        GAME.mc.disconnect(new FeatherTitleScreen(), true);
    }

    @Test
    void aCapeFromACardOrTheUrlFieldIsSavedLoadsAndItsPreviewFollowsTheSpinner() throws Exception {
        GAME.openScreen(new FeatherTitleScreen());
        GAME.click(213, 143); // Skins
        assertInstanceOf(CapeManagerScreen.class, GAME.screen());
        if (!SkinConfig.getInstance().capeEnabled) GAME.clickButton("Show Cape");
        // Cape requests are still held by the latch, so the card shows only its dark placeholder.
        assertEquals(0x151515, pixel(261, 66)); // the second card's placeholder while loading,
        // A 40x40 window-pixel block around the spinner is sampled twice, 250 ms apart.
        int[] spinner = GAME.frame().getRGB(532, 156, 40, 40, null, 0, 40);
        Thread.sleep(250);
        assertFalse(Arrays.equals(spinner, GAME.frame().getRGB(532, 156, 40, 40, null, 0, 40)), "the spinner turns on it");
        // Releasing the latch lets the held cape requests finish, and settle waits for the loads.
        CAPES_SERVED.countDown();
        settle();
        assertEquals(0x22AA44, pixel(275, 90)); // its preview
        assertTrue(GAME.shows(0x888888, 170, 123, 220, 9), "the cards' names");

        GAME.click(275, 90);
        // Clicking a card saves its download URL in the skin config.
        assertTrue(skinConfig().contains("https://skinmc.net/capes/148214/download"));
        settle();
        ClientAsset.Texture cape = SkinConfig.CUSTOM_CAPE_ASSET;
        // The loaded cape texture's pixel (2, 2) falls inside the green patch, shown here with
        // full alpha.
        assertEquals(0xFF22AA44, GAME.mc.getTextureManager().getTexture(cape.texturePath()).image().getRGB(2, 2));

        retype(75, 110, BASE + "/cape_red.png"); // the URL field
        GAME.clickButton("Apply URL");
        settle();
        assertTrue(skinConfig().contains(BASE + "/cape_red.png"));
        // A URL typed into the field replaces the card's cape, both in the saved config and in the
        // loaded texture.
        assertEquals(0xFFCC2222, GAME.mc.getTextureManager().getTexture(cape.texturePath()).image().getRGB(2, 2));

        SkinConfig.getInstance().skinEnabled = true;
        SkinHandler.updateSkin(BASE + "/skin_blue.png", "url");
        settle();
        GAME.enterWorld();
        // The player must wear the very asset object the config holds.
        assertSame(SkinConfig.CUSTOM_CAPE_ASSET, GAME.mc.player.getSkin().cape(), "the player wears the chosen cape");
        GAME.mc.disconnect(new FeatherTitleScreen(), true);
    }

    /** Whether the skin manager's status line is drawn in red, as it is when a skin failed. */
    private static boolean statusSaysFailed() {
        BufferedImage frame = GAME.frame();
        for (int y = 324; y < 340; y++) for (int x = 300; x < 554; x++) {
            int rgb = frame.getRGB(x, y);
            // Counts as red any pixel with red above 200 and both green and blue below 120, inside
            // window rows 324 to 339 and columns 300 to 553.
            if ((rgb >> 16 & 0xFF) > 200 && (rgb >> 8 & 0xFF) < 120 && (rgb & 0xFF) < 120) return true;
        }
        return false;
    }

    @Test
    void aSourceThatFailsToLoadKeepsThePreviousSkinAndCapeSavedAndSaysSo() throws Exception {
        SkinConfig.getInstance().capeEnabled = true;
        // A working cape and, below, a working skin are loaded first, so there is something for
        // the failures to keep.
        SkinHandler.updateCape(BASE + "/cape_red.png");
        openSkinManager();
        if ("file".equals(SkinConfig.getInstance().sourceType)) GAME.clickButton("Source: PNG File");
        applySkin(BASE + "/skin_blue.png");
        assertFalse(statusSaysFailed());
        // The saved config and both asset objects are taken after the last good load and compared
        // after the failures.
        String saved = skinConfig();
        ClientAsset.Texture skin = SkinHandler.CUSTOM_SKIN_ASSET;
        ClientAsset.Texture cape = SkinConfig.CUSTOM_CAPE_ASSET;

        GAME.clickButton("Source: URL");
        // The source button shows the current source, so clicking it switches the source to file;
        // then a file path that does not exist fails.
        applySkin(GAME.gameDir.resolve("missing.png").toString());
        assertTrue(statusSaysFailed());
        GAME.clickButton("Source: PNG File");
        applySkin(BASE + "/not_an_image.png");
        // The URL skin is not an image and the cape path is not served, so both loads fail.
        SkinHandler.updateCape(BASE + "/missing_cape.png");
        settle();
        assertTrue(statusSaysFailed());
        assertEquals(saved, skinConfig(), "a restart loads the skin that worked");
        assertSame(skin, SkinHandler.CUSTOM_SKIN_ASSET);
        assertSame(cape, SkinConfig.CUSTOM_CAPE_ASSET);
        // Pixel (10, 10) lies inside the blue patch, so the skin texture still holds the last skin
        // that loaded.
        assertEquals(0xFF2244CC, GAME.mc.getTextureManager().getTexture(skin.texturePath()).image().getRGB(10, 10));
    }
}
