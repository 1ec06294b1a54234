// Stand-in for Minecraft 1.21.1: vertex buffers by render type, recording the vertices.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.joml.Vector3f;

/**
 * Unlike Minecraft's buffers, which upload vertices for drawing, this stub only records them:
 * endBatch moves a type's pending vertices into drawn, and nothing reaches the GPU.
 */
public interface MultiBufferSource {
    /** A recorded vertex; position and normal are already through the pose. */
    final class Vertex {
        public RenderType type;
        public Vector3f pos, normal = new Vector3f();
        public int color, overlay, light;
        public float u, v;
    }

    class BufferSource implements MultiBufferSource {
        /** Vertices of open batches, and those flushed since the start of the frame. */
        public final Map<RenderType, List<Vertex>> pending = new LinkedHashMap<>();
        public final List<Vertex> drawn = new ArrayList<>();

        public VertexConsumer getBuffer(RenderType type) {
            List<Vertex> batch = pending.computeIfAbsent(type, t -> new ArrayList<>());
            return new VertexConsumer() {
                Vertex last;

                public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
                    batch.add(last = new Vertex());
                    last.type = type;
                    last.pos = pose.pose().transformPosition(x, y, z, new Vector3f());
                    return this;
                }

                public VertexConsumer setColor(int argb) { last.color = argb; return this; }

                public VertexConsumer setUv(float u, float v) { last.u = u; last.v = v; return this; }

                public VertexConsumer setOverlay(int overlay) { last.overlay = overlay; return this; }

                public VertexConsumer setLight(int light) { last.light = light; return this; }

                public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
                    pose.normal().transform(x, y, z, last.normal).normalize();
                    return this;
                }
            };
        }

        public void endBatch(RenderType type) {
            List<Vertex> batch = pending.remove(type);
            if (batch != null) drawn.addAll(batch);
        }

        public void endBatch() { List.copyOf(pending.keySet()).forEach(this::endBatch); }
    }
}
