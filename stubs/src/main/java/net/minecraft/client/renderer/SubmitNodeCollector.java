// Stand-in for the game's renderer, written from Feather's calls (not the maker's code).
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.rendertype.RenderType;

import org.joml.Vector3f;

/** Takes what a frame submits; no GPU, so it keeps the vertices and items for anyone to read. */
public class SubmitNodeCollector {
    /** A vertex as submitted; lineWidth is 0 and normal null until one is set. */
    public record Vertex(float x, float y, float z, int argb, float lineWidth, Vector3f normal) {
    }

    public record Geometry(RenderType type, List<Vertex> vertices) {
    }

    /** An item drawn with the pose's scale (the largest axis scale of the pose). */
    public record Item(float scale) {
    }

    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }

    public final List<Geometry> geometry = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();

    public void submitCustomGeometry(PoseStack poseStack, RenderType type, CustomGeometryRenderer renderer) {
        List<Vertex> out = new ArrayList<>();
        renderer.render(poseStack.last(), new VertexConsumer() {
            public VertexConsumer addVertex(float x, float y, float z) {
                out.add(new Vertex(x, y, z, 0xFFFFFFFF, 0, null));
                return this;
            }
            public VertexConsumer setColor(float r, float g, float b, float a) {
                int c = Math.round(a * 255) << 24 | Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255);
                Vertex v = out.get(out.size() - 1);
                out.set(out.size() - 1, new Vertex(v.x(), v.y(), v.z(), c, v.lineWidth(), v.normal()));
                return this;
            }
            public VertexConsumer setNormal(float nx, float ny, float nz) {
                Vertex v = out.get(out.size() - 1);
                out.set(out.size() - 1, new Vertex(v.x(), v.y(), v.z(), v.argb(), v.lineWidth(), new Vector3f(nx, ny, nz)));
                return this;
            }
            public VertexConsumer setLineWidth(float width) {
                Vertex v = out.get(out.size() - 1);
                out.set(out.size() - 1, new Vertex(v.x(), v.y(), v.z(), v.argb(), width, v.normal()));
                return this;
            }
        });
        geometry.add(new Geometry(type, out));
    }

    public void submitItem(PoseStack poseStack) {
        Vector3f s = poseStack.last().pose().getScale(new Vector3f());
        items.add(new Item(Math.max(s.x, Math.max(s.y, s.z))));
    }

    public List<Vertex> verticesOf(String type) {
        return geometry.stream().filter(g -> g.type().name().equals(type)).flatMap(g -> g.vertices().stream()).toList();
    }
}
