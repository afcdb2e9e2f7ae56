/*
 * Tests for what a frame in a world draws when each in-game feature is set. One shared game enters
 * a world once, and before each test the player is put back in first person at a fixed spot facing
 * yaw 0 and pitch 0. Some tests count pixels in the screenshot that game.frame() returns. Others
 * read the frame record the renderer keeps: submitted vertices and items, mob tints, fog values
 * and post passes. Config changes are made straight on the config singletons or through their
 * screens, and most features are switched off again at the end of their test.
 */
package org.Lorvovex.Feather.InGame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.CameraType;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.Lorvovex.Feather.Config.CrosshairConfig;
import org.Lorvovex.Feather.Config.FogConfig;
import org.Lorvovex.Feather.Config.HitColorConfig;
import org.Lorvovex.Feather.Config.MotionBlurConfig;
import org.Lorvovex.Feather.Config.OutlineConfig;
import org.Lorvovex.Feather.Config.UHCOverlayConfig;
import org.Lorvovex.Feather.Screen.ConfigScreen.BlockConfigScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.OutlineConfigScreen;
import org.Lorvovex.Feather.Screen.ModMenuScreen;
import org.Lorvovex.Feather.TestGame;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** What a frame in a world draws with each in-game feature set. */
class InGameRenderTest {
    static TestGame game;

    @BeforeAll
    static void start() {
        game = TestGame.start();
        game.enterWorld();
    }

    @BeforeEach
    void lookAtMob() {
        // Tests change the camera type, pitch and position, so the same view is set up again
        // before each one; one tick makes the move and rotation take effect before the first
        // frame.
        game.mc.options.setCameraType(CameraType.FIRST_PERSON);
        game.mc.player.moveTo(0.5, 64, 0.5);
        game.mc.player.setYRot(0);
        game.mc.player.setXRot(0);
        game.tick(1);
    }

    /**
     * Unlike game.frame(), which returns the screenshot, this renders a frame and returns the
     * renderer's record of what it submitted.
     */
    private GameRenderer.FrameRecord frame() {
        game.frame();
        return game.mc.gameRenderer.lastFrame;
    }

    /** Pixels of that colour within 40 px of the window centre. */
    private static int count(BufferedImage img, int rgb) {
        int n = 0;
        // Scans the 80x80 window pixels from (387, 200) to (466, 279), centred on (427, 240), and
        // compares only the RGB bits so alpha is ignored.
        for (int x = 387; x < 467; x++) for (int y = 200; y < 280; y++) if ((img.getRGB(x, y) & 0xFFFFFF) == rgb) n++;
        return n;
    }

    @Test
    void crosshairDrawsAsSetRedOverMobHiddenInThirdPerson() {
        CrosshairConfig config = CrosshairConfig.getInstance();
        config.enabled = true;
        config.color = 0x00FF00;
        config.scale = 1;
        // Over the mob the crosshair is red; Classic arms are 5x2 units, 2x2 window px each.
        config.applyPreset(CrosshairConfig.Preset.CLASSIC);
        // Each Classic arm is 5x2 units, that is 10 units of 4 window pixels, or 40 pixels; four
        // arms make 160.
        assertEquals(160, count(game.frame(), 0xFF3333));
        // Pitching down 60 degrees turns the view away from the mob, so the same crosshair is
        // drawn in its set green.
        game.mc.player.setXRot(60);
        game.tick(1);
        assertEquals(160, count(game.frame(), 0x00FF00));
        config.applyPreset(CrosshairConfig.Preset.DOT);
        // The dot covers 4 units, 16 window pixels; at scale 2 each side doubles, so the count
        // grows fourfold to 64.
        assertEquals(16, count(game.frame(), 0x00FF00));
        config.scale = 2;
        assertEquals(64, count(game.frame(), 0x00FF00));
        // The custom grid's starting plus: 13 cells of 2x2 units, overlapping into 28 units.
        config.scale = 1;
        config.customMode = true;
        // 28 units of 4 window pixels each give 112.
        assertEquals(112, count(game.frame(), 0x00FF00));
        config.setPixel(7, 4, 0);
        // Clearing one cell takes away only the 2 units that no other cell covers, 8 pixels.
        assertEquals(112 - 8, count(game.frame(), 0x00FF00));

        // F5 switches to third person, where neither the green crosshair nor a white one may be
        // drawn.
        game.key(GLFW.GLFW_KEY_F5);
        game.tick(1);
        assertFalse(game.mc.options.getCameraType().isFirstPerson());
        BufferedImage third = game.frame();
        assertEquals(0, count(third, 0x00FF00) + count(third, 0xFFFFFF));
        config.enabled = false;
    }

    @Test
    void outlineTakesTheOutlineColourAndTheWidthOfItsSlider() {
        // Looking down puts a block under the crosshair, so its outline is submitted: 24 line
        // vertices, two per box edge.
        game.mc.player.setXRot(60);
        game.tick(1);
        List<SubmitNodeCollector.Vertex> lines = frame().submitted.verticesOf("lines");
        assertEquals(24, lines.size());
        // Without the feature the outline is drawn in translucent black.
        assertEquals(0x66000000, lines.get(0).argb());

        OutlineConfig.getInstance().enabled = true;
        OutlineConfig.getInstance().color = 0xFF8800;
        lines = frame().submitted.verticesOf("lines");
        assertEquals(24, lines.size());
        // The set RGB colour is drawn with alpha 0xC8 added, so 0xFF8800 becomes 0xC8FF8800 on
        // every vertex.
        assertTrue(lines.stream().allMatch(v -> v.argb() == 0xC8FF8800));
        // Vertices come in pairs, one pair per edge; each vertex's normal must lie along its edge,
        // so the dot product with the edge direction is ±1.
        for (int i = 0; i < lines.size(); i += 2) {
            SubmitNodeCollector.Vertex a = lines.get(i), b = lines.get(i + 1);
            Vector3f edge = new Vector3f(b.x() - a.x(), b.y() - a.y(), b.z() - a.z()).normalize();
            assertEquals(1f, Math.abs(edge.dot(a.normal())), 1e-4f, "edge " + i / 2 + " has its direction as normal");
        }
        game.openScreen(new OutlineConfigScreen(null));
        game.click(283, 118); // the thickness slider's middle: 5.5
        game.clickButton("Done");
        // Every line vertex must take the width picked on the slider.
        assertTrue(frame().submitted.verticesOf("lines").stream().allMatch(v -> v.lineWidth() == 5.5f));
        OutlineConfig.getInstance().enabled = false;
    }

    @Test
    void joiningAWorldExportsNoTelemetry() {
        // Joining the world must leave the level's record of sent telemetry empty.
        assertTrue(game.mc.level.telemetrySent.isEmpty());
    }

    @Test
    void hurtMobTakesTheHitColour() {
        HitColorConfig config = HitColorConfig.getInstance();
        config.enabled = true;
        // Blue at full alpha, mixed half-way into the mob's tint.
        config.color = 0xFF0000FF;
        config.intensity = 0.5f;
        // The click near the centre of the view lands on the mob, and one tick applies the hurt
        // state before the frame.
        game.click(213, 120);
        game.tick(1);
        GameRenderer.FrameRecord frame = frame();
        // Half-way from white to blue: 255 - 127 = 128 for red and green.
        assertEquals(0xFF8080FF, frame.tints.get(game.mc.level.mob));
        // The hurt mob must not also be in the frame's red overlay set.
        assertFalse(frame.redOverlay.contains(game.mc.level.mob));
        config.enabled = false;
    }

    @Test
    void fogTakesColourAndIntensityAndClearWaterRemovesUnderwaterFog() {
        // The default fog ends at 192.
        assertEquals(192f, frame().fog.end);
        FogConfig.getInstance().enabled = true;
        FogConfig.getInstance().color = 0x112233;
        FogConfig.getInstance().fogIntensity = 1;
        GameRenderer.FrameRecord frame = frame();
        // The set RGB colour is reported with full alpha added, and intensity 1 brings the fog end
        // from 192 down to 96.
        assertEquals(0xFF112233, frame.fog.color);
        assertEquals(96f, frame.fog.end);
        FogConfig.getInstance().enabled = false;

        // With the custom fog off again, this spot still gives a fog end of 96; the test takes
        // this as the underwater fog.
        game.mc.player.moveTo(9.5, 64, 9.5);
        assertEquals(96f, frame().fog.end);
        int resets = game.mc.levelRenderer.resets;
        game.openScreen(new BlockConfigScreen(null));
        game.clickButton("Clear Water");
        game.clickButton("Done");
        // Toggling Clear Water must reset the level renderer at least once, which the counter
        // shows.
        assertTrue(game.mc.levelRenderer.resets > resets);
        // Once the water is cleared, the fog starts at 192, the distance where the default fog
        // ended.
        assertEquals(192f, frame().fog.start);
    }

    @Test
    void heldItemsScaledPerHandAndFireMovedByOffset() {
        UHCOverlayConfig config = UHCOverlayConfig.getInstance();
        config.itemScales.put("minecraft:diamond_sword", 1.5f);
        config.globalLeftHandScale = 0.5f;
        game.mc.player.getInventory().setSelectedSlot(0);
        game.mc.player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.DIAMOND_SWORD));
        List<SubmitNodeCollector.Item> items = frame().submitted.items;
        // The main-hand item takes its per-item scale of 1.5 from the map.
        assertEquals(1.5f, items.get(0).scale(), 1e-4);
        // The off-hand sword gets its per-item 1.5 times the global left-hand 0.5, which is 0.75.
        assertEquals(0.75f, items.get(1).scale(), 1e-4);

        // Setting the fire ticks makes the player burn, so the fire overlay is submitted in the
        // next frames.
        game.mc.player.setRemainingFireTicks(100);
        float low = lowestFireY();
        config.globalFireOffsetY = 0.4f;
        // The offset moves the whole overlay, so its lowest vertex rises by exactly 0.4.
        assertEquals(low + 0.4f, lowestFireY(), 1e-4);
        config.globalFireOffsetY = 0;
    }

    private float lowestFireY() {
        // Renders a frame and takes the smallest y among the fire overlay's vertices; if no fire
        // vertices were submitted, orElseThrow fails the test.
        return (float) frame().submitted.verticesOf("fire_overlay").stream().mapToDouble(v -> v.y()).min().orElseThrow();
    }

    @Test
    void motionBlurDrawsItsPassAtTheSetStrengthWhileOn() {
        MotionBlurConfig.getInstance().enabled = true;
        MotionBlurConfig.getInstance().blurAmount = 7;
        // Checked on two frames in a row, so the pass must keep being drawn and not show up only
        // on the first frame.
        for (int i = 0; i < 2; i++) {
            var passes = frame().passes;
            assertEquals(3, passes.size());
            assertEquals("HyperClient Custom Pass hyperclient:post/motion_blur", passes.get(0).label());
            // The first float of the pass's settings uniform carries the blur amount as set.
            assertEquals(7f, passes.get(0).uniforms().get("MotionBlurSettings").getFloat(0));
        }
        MotionBlurConfig.getInstance().enabled = false;
        // With the blur off, the frame runs no post passes at all.
        assertTrue(frame().passes.isEmpty());
    }

    @Test
    void logoShowsOnOtherScreensOnly() throws Exception {
        BufferedImage logo = ImageIO.read(getClass().getResource("/assets/feather_legacy/textures/gui/logo_white.png"));
        // The colour at the centre of the logo texture is what the centre of the drawn logo must
        // show.
        int rgb = logo.getRGB(logo.getWidth() / 2, logo.getHeight() / 2) & 0xFFFFFF;
        // The logo's 100x32 box sits 10 units in from the bottom-right corner.
        game.openScreen(new OptionsScreen(null, game.mc.options));
        // With a 427x240 GUI the box spans 317 to 417 across and 198 to 230 down, so its centre is
        // (367, 214), doubled here to window pixels.
        assertEquals(rgb, game.frame().getRGB(2 * 367, 2 * 214) & 0xFFFFFF);
        game.openScreen(new ModMenuScreen(null));
        // On the mod menu the logo is not drawn, so the same pixel shows another colour.
        assertFalse(rgb == (game.frame().getRGB(2 * 367, 2 * 214) & 0xFFFFFF));
        game.openScreen(null);
    }
}
