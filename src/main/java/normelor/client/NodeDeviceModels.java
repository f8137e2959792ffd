/*
 * Loads the node linker and node manipulator OBJ meshes on each resource reload and draws them for
 * both block entities and item stacks. The prepare step reads both files into a fresh map, and the
 * apply step then replaces the static meshes map as a whole. A mesh that fails to load is logged
 * and left out, and render then draws nothing for that device. The same happens before the first
 * reload, while the map is still empty. The item renderer is a single instance, created lazily.
 */
package normelor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import normelor.Content;
import normelor.ThaumicBases;
import normelor.resources.ObjMesh;

public class NodeDeviceModels extends BlockEntityWithoutLevelRenderer {
    private static Map<String, ObjMesh> meshes = Map.of();
    private static NodeDeviceModels instance;

    public static NodeDeviceModels instance() {
        if (instance == null) instance = new NodeDeviceModels();
        return instance;
    }

    private NodeDeviceModels() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    public static final SimplePreparableReloadListener<Map<String, ObjMesh>> RELOAD = new SimplePreparableReloadListener<>() {
        @Override
        protected Map<String, ObjMesh> m_5944_(ResourceManager manager, ProfilerFiller profiler) {
            var result = new HashMap<String, ObjMesh>();
            for (var name : List.of("nodelinker", "nodemanipulator")) {
                try (var reader = manager.m_215597_(id("models/" + name + "/" + name + ".obj"))) {
                    result.put(name, ObjMesh.read(reader));
                } catch (IOException e) {
                    LogUtils.getLogger().error("Cannot load external node model {}", name, e);
                }
            }
            return Map.copyOf(result);
        }

        @Override
        protected void m_5787_(Map<String, ObjMesh> result, ResourceManager manager, ProfilerFiller profiler) {
            meshes = result;
        }
    };

    private static ResourceLocation id(String path) {
        return new ResourceLocation(ThaumicBases.ID, path);
    }

    public static void render(boolean manipulator, String mode, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        var mesh = meshes.get(manipulator ? "nodemanipulator" : "nodelinker");
        if (mesh == null) return;
        pose.m_85836_();
        // The manipulator is lifted to the top of the block and rotated 180 degrees, and both
        // meshes are drawn at half size.
        pose.m_85837_(0.5, manipulator ? 1 : 0, 0.5);
        if (manipulator) pose.m_252781_(Axis.f_252529_.m_252977_(180));
        pose.m_85841_(0.5f, 0.5f, 0.5f);
        for (var group : mesh.groups().entrySet()) {
            // Each group fetches its own buffer because its texture, and so its render type, can
            // differ. In the manipulator, the group foci_Cube.003 is the focus. It is skipped when
            // mode is empty and is otherwise textured foci_ plus the mode, so mode x reads
            // textures/blocks/nodemanipulator/foci_x.png. Every linker group uses nodelinkeruv.
            boolean focus = group.getKey().equals("foci_Cube.003");
            if (manipulator && focus && mode.isEmpty()) continue;
            String texture = manipulator ? "nodemanipulator/" + (focus ? "foci_" + mode : "baseuvmap") : "nodelinker/nodelinkeruv";
            var out = buffers.m_6299_(RenderType.m_110458_(id("textures/blocks/" + texture + ".png")));
            // Each triangle is emitted as a quad with its last vertex repeated
            for (var face : group.getValue()) {
                vertex(out, pose, face.a(), light, overlay);
                vertex(out, pose, face.b(), light, overlay);
                vertex(out, pose, face.c(), light, overlay);
                vertex(out, pose, face.c(), light, overlay);
            }
        }
        pose.m_85849_();
    }

    /**
     * Writes one white, fully opaque vertex with the mesh's uv and normal, with the position and
     * normal both mapped through the current pose.
     */
    private static void vertex(VertexConsumer out, PoseStack pose, ObjMesh.Vertex vertex, int light, int overlay) {
        var p = vertex.position();
        var n = vertex.normal();
        var uv = vertex.uv();
        out.m_252986_(pose.m_85850_().m_252922_(), p.x(), p.y(), p.z()).m_6122_(255, 255, 255, 255).m_7421_(uv.u(), uv.v()).m_86008_(overlay).m_85969_(light).m_252939_(pose.m_85850_().m_252943_(), n.x(), n.y(), n.z()).m_5752_();
    }

    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        // Item stacks pass an empty mode, so the manipulator item never shows its focus group.
        render(stack.m_150930_(Content.item("node_manipulator")), "", pose, buffers, light, overlay);
    }
}
