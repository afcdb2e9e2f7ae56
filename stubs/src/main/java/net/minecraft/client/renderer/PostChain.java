// Stand-in for the game's renderer, written from Feather's calls (not the maker's code).
package net.minecraft.client.renderer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.framegraph.FrameGraphBuilder;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.resource.ResourceHandle;
import com.mojang.renderpearl.api.buffers.GpuBuffer;

import net.minecraft.resources.Identifier;

import org.joml.Matrix4f;

/**
 * A post effect read from assets/NS/post_effect/PATH.json: internal targets, then passes, each a
 * fragment shader (assets/NS/shaders/PATH.fsh, which must exist) with inputs, an output and
 * uniform blocks of named floats.
 */
public class PostChain {
    public static final Identifier MAIN_TARGET = Identifier.withDefaultNamespace("main");

    private final List<PostPass> passes = new ArrayList<>();
    private final Map<Identifier, RenderTarget> internalTargets = new LinkedHashMap<>();
    private final Map<String, GpuBuffer> uniformBuffers = new HashMap<>();
    private final Map<String, Integer> uniformOffsets = new HashMap<>();

    public static PostChain load(Identifier id, int width, int height) throws IOException {
        // Reads straight from the class path, so resource packs play no part, unlike the game,
        // which loads post effects through its resource manager.
        JsonObject json = JsonParser.parseString(read("post_effect/" + id.getPath() + ".json", id)).getAsJsonObject();
        PostChain chain = new PostChain();
        for (JsonElement t : json.getAsJsonArray("targets")) {
            Identifier tid = Identifier.parse(t.getAsString());
            chain.internalTargets.put(tid, new RenderTarget(width, height, false));
        }
        for (JsonElement e : json.getAsJsonArray("passes")) {
            JsonObject p = e.getAsJsonObject();
            Identifier shader = Identifier.parse(p.get("fragment_shader").getAsString());
            // The shader source is read only so that a missing file fails the load. It is never
            // compiled here, whereas the game compiles each pass's pipeline from its shaders.
            read("shaders/" + shader.getPath() + ".fsh", shader);
            RenderPipeline pipeline = RenderPipeline.builder().withLocation(shader).build();
            List<PostPass.Input> inputs = new ArrayList<>();
            for (JsonElement i : p.getAsJsonArray("inputs")) {
                JsonObject in = i.getAsJsonObject();
                inputs.add(new PostPass.Input(in.get("sampler_name").getAsString(), Identifier.parse(in.get("target").getAsString()),
                        in.has("bilinear") && in.get("bilinear").getAsBoolean()));
            }
            Map<String, GpuBuffer> uniforms = new LinkedHashMap<>();
            if (p.has("uniforms")) {
                for (Map.Entry<String, JsonElement> block : p.getAsJsonObject("uniforms").entrySet()) {
                    var values = block.getValue().getAsJsonArray();
                    GpuBuffer buffer = new GpuBuffer(16 * ((values.size() + 3) / 4));
                    for (int k = 0; k < values.size(); k++) {
                        String name = values.get(k).getAsJsonObject().get("name").getAsString();
                        chain.uniformBuffers.put(name, buffer);
                        chain.uniformOffsets.put(name, 4 * k);
                        chain.setUniform(name, values.get(k).getAsJsonObject().get("value").getAsFloat());
                    }
                    uniforms.put(block.getKey(), buffer);
                }
            }
            chain.passes.add(new PostPass(shader.toString(), pipeline, Identifier.parse(p.get("output").getAsString()), uniforms, inputs));
        }
        return chain;
    }

    private static String read(String path, Identifier id) throws IOException {
        String name = "/assets/" + id.getNamespace() + "/" + path;
        try (InputStream in = PostChain.class.getResourceAsStream(name)) {
            if (in == null) throw new IOException("Missing resource " + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Sets a named float of one of the passes' uniform blocks. */
    public void setUniform(String name, float value) {
        GpuBuffer buffer = uniformBuffers.get(name);
        if (buffer == null) throw new IllegalArgumentException("No uniform " + name);
        buffer.map(false, true).data().putFloat(uniformOffsets.get(name), value);
    }

    /** Runs every pass over the main target (and the chain's own targets) in one frame graph. */
    public void process(RenderTarget mainTarget) {
        FrameGraphBuilder frame = new FrameGraphBuilder();
        Map<Identifier, ResourceHandle<RenderTarget>> targets = new HashMap<>();
        targets.put(MAIN_TARGET, frame.importExternal("main", mainTarget));
        internalTargets.forEach((id, t) -> targets.put(id, frame.importExternal(id.toString(), t)));
        GpuBuffer ortho = new GpuBuffer(64);
        new Matrix4f().setOrtho(0, mainTarget.width, mainTarget.height, 0, 0.1f, 1000f).get(ortho.map(false, true).data());
        for (PostPass pass : passes) pass.addToFrame(frame, targets, ortho.slice());
        frame.execute();
    }
}
