// Stand-in for the game's renderer, written from Feather's calls (not the maker's code).
package net.minecraft.client.renderer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.renderpearl.api.commands.RenderPass;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.fog.FogRenderer;
import net.minecraft.client.renderer.state.level.BlockOutlineRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.slf4j.LoggerFactory;

/** Draws the world each frame; with no GPU it keeps what the frame produced in {@link #lastFrame}. */
public class GameRenderer {
    public static final int RENDER_DISTANCE_BLOCKS = 192;

    /** What one frame in a world produced. */
    public static class FrameRecord {
        public float fov, cameraYaw;
        public FogRenderer.FogData fog;
        public final SubmitNodeCollector submitted = new SubmitNodeCollector();
        public final Map<LivingEntity, Integer> tints = new HashMap<>();
        public final List<LivingEntity> redOverlay = new ArrayList<>();
        public final List<RenderPass.Draw> passes = new ArrayList<>();
    }

    private final Camera camera = new Camera();
    private final FogRenderer fogRenderer = new FogRenderer();
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    private final ScreenEffectRenderer screenEffectRenderer = new ScreenEffectRenderer();
    private final LivingEntityRenderer livingEntityRenderer = new LivingEntityRenderer();
    private final RenderTarget mainTarget = new RenderTarget(Window.WIDTH, Window.HEIGHT, true);
    private final Map<Identifier, PostChain> postChains = new HashMap<>();
    public FrameRecord lastFrame = new FrameRecord();

    public void render(DeltaTracker deltaTracker, boolean renderLevel) {
        Minecraft mc = Minecraft.getInstance();
        RenderSystem.getDevice().draws.clear();
        // The game's render also draws the GUI and screens; this stub only records a world frame,
        // and it returns before doing so when no world or player is present.
        if (!renderLevel || mc.level == null || mc.player == null) return;
        renderLevel(deltaTracker);
        lastFrame.passes.addAll(RenderSystem.getDevice().draws);
    }

    public void renderLevel(DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        float pt = deltaTracker.getGameTimeDeltaPartialTick(true);
        FrameRecord frame = new FrameRecord();
        CameraType type = mc.options.getCameraType();
        camera.setup(mc.player, !type.isFirstPerson(), type == CameraType.THIRD_PERSON_FRONT, pt);
        frame.cameraYaw = camera.yRot();
        frame.fov = getFov(camera, pt, true);
        frame.fog = fogRenderer.setupFog(camera, RENDER_DISTANCE_BLOCKS, pt);

        LevelRenderState state = new LevelRenderState();
        state.cameraRenderState.pos = camera.position();
        if (mc.hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
            state.blockOutlineRenderState = new BlockOutlineRenderState(hit.getBlockPos(), VoxelShape.BLOCK);
        }
        mc.levelRenderer.renderLevel(new PoseStack(), frame.submitted, state);
        for (Entity e : mc.level.entitiesForRendering()) {
            if (!(e instanceof LivingEntity living) || (e == mc.player && type.isFirstPerson())) continue;
            LivingEntityRenderState s = livingEntityRenderer.createRenderState();
            livingEntityRenderer.extractRenderState(living, s, pt);
            frame.tints.put(living, livingEntityRenderer.getModelTint(s));
            if (s.hasRedOverlay) frame.redOverlay.add(living);
        }
        if (type.isFirstPerson()) {
            itemInHandRenderer.renderHandsWithItems(pt, new PoseStack(), frame.submitted, mc.player);
            screenEffectRenderer.renderScreenEffect(mc.player, frame.submitted);
        }
        lastFrame = frame;
    }

    /**
     * The camera and partial tick are ignored, and the setting is returned unchanged; the game
     * also scales the field of view for effects such as sprinting, speed and being under water.
     */
    public float getFov(Camera camera, float partialTick, boolean useFovSetting) {
        return useFovSetting ? Minecraft.getInstance().options.fov().get().floatValue() : 70f;
    }

    /** The post effect of that id, loaded once; null (logged) when it fails to load. */
    public PostChain getPostChain(Identifier id) {
        return postChains.computeIfAbsent(id, k -> {
            try {
                return PostChain.load(k, mainTarget.width, mainTarget.height);
            } catch (IOException | RuntimeException e) {
                LoggerFactory.getLogger("GameRenderer").error("Failed to load post effect {}", k, e);
                return null;
            }
        });
    }
}
