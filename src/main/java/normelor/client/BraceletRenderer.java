/*
 * Renders the bracelet item from an OBJ mesh that a reload listener replaces on each resource
 * reload. The listener's prepare step reads the model, and its apply step publishes it into a
 * volatile field that rendering reads. renderModel is shared by the item renderer, BraceletHands
 * and BraceletLayer: it draws the mesh with the bracelet's own texture, then any attached wand
 * focus above it.
 */
package normelor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import java.io.BufferedReader;
import java.io.IOException;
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

import normelor.Bracelet;
import normelor.ThaumicBases;
import normelor.resources.ObjMesh;

import tc4revival.content.WandFocusItem;

public class BraceletRenderer extends BlockEntityWithoutLevelRenderer {
    private static final ResourceLocation MODEL = new ResourceLocation(ThaumicBases.ID, "models/bracelet/bracelet.obj");
    /**
     * Starts as an empty mesh, so rendering before the first reload draws no bracelet geometry.
     */
    private static volatile ObjMesh mesh = new ObjMesh(Map.of());
    private static BraceletRenderer instance;
    public static BraceletRenderer instance() {
        // The renderer is created on the first call and reused by every later call.
        if (instance == null) instance = new BraceletRenderer();
        return instance;
    }
    private BraceletRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }
    public static final SimplePreparableReloadListener<ObjMesh> RELOAD =
            new SimplePreparableReloadListener<ObjMesh>() {
                @Override
                protected ObjMesh m_5944_(ResourceManager manager,
                                           ProfilerFiller profiler) {
                    // A read failure is logged and replaced with an empty mesh, so a broken model
                    // draws nothing instead of failing the reload.
                    try (BufferedReader reader = manager.m_215597_(MODEL)) {
                        return ObjMesh.read(reader);
                    } catch (IOException exception) {
                        LogUtils.getLogger().error(
                                "Cannot load external Thaumic Bases bracelet model", exception);
                        return new ObjMesh(Map.of());
                    }
                }
                @Override
                protected void m_5787_(ObjMesh value, ResourceManager manager,
                                        ProfilerFiller profiler) {
                    // Assigning to the volatile field makes the new mesh visible to later
                    // rendering calls in one step.
                    mesh = value;
                }
            };

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose,
                           MultiBufferSource sources, int light, int overlay) {
        // Third-person hand contexts draw nothing here; BraceletLayer draws a held bracelet onto
        // the arm model instead.
        if (context.m_269069_() || context == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND
                || context == ItemDisplayContext.THIRD_PERSON_LEFT_HAND) return;
        pose.m_85836_();
        pose.m_85837_(0.5, 0.5, 0.5);
        if (context == ItemDisplayContext.GUI) {
            // In the GUI, the 2/3 factor compounds with the later 0.085, giving about 0.0567.
            pose.m_85841_(2f / 3f, 2f / 3f, 2f / 3f);
        }
        pose.m_252781_(Axis.f_252529_.m_252977_(15));
        pose.m_252781_(Axis.f_252436_.m_252977_(-20));
        pose.m_85841_(0.085F, 0.085F, 0.085F);
        renderModel(stack, pose, sources, light, overlay);
        pose.m_85849_();
    }
    public static void renderModel(ItemStack stack, PoseStack pose,
                                   MultiBufferSource sources, int light, int overlay) {
        // The cast requires the stack's item to be a Bracelet, and the bracelet's texture string
        // must be a valid ResourceLocation.
        Bracelet bracelet = (Bracelet)stack.m_41720_();
        String texture = bracelet.texture();
        VertexConsumer consumer = sources.m_6299_(RenderType.m_110458_(new ResourceLocation(texture)));
        // Every group in the mesh is drawn in one consumer with the same texture.
        for (var group : mesh.groups().values())
            for (var triangle : group) {
                vertex(consumer, pose, triangle.a(), light, overlay);
                vertex(consumer, pose, triangle.b(), light, overlay);
                vertex(consumer, pose, triangle.c(), light, overlay);
                // Each triangle is sent as a quad with its last corner repeated.
                vertex(consumer, pose, triangle.c(), light, overlay);
            }
        var focus = WandFocusItem.attached(stack);
        if (!focus.m_41619_()) {
            pose.m_85836_();
            // The focus is placed 4.1 mesh units up and drawn at twice the mesh scale, using the
            // fixed display context.
            pose.m_85837_(0, 4.1, 0); pose.m_85841_(2, 2, 2);
            Minecraft.m_91087_().m_91291_()
                    .m_269128_(focus, ItemDisplayContext.FIXED, light, overlay, pose, sources,
                               Minecraft.m_91087_().f_91073_, 0);
            pose.m_85849_();
        }
    }
    static void vertex(VertexConsumer consumer, PoseStack pose,
                               ObjMesh.Vertex vertex, int light, int overlay) {
        var p = vertex.position(); var n = vertex.normal(); var uv = vertex.uv();
        // Position and normal both go through the current pose entry, so mesh coordinates follow
        // the callers' transforms. Colour is fixed at 255 for every channel.
        consumer.m_252986_(pose.m_85850_().m_252922_(), p.x(), p.y(), p.z())
                .m_6122_(255, 255, 255, 255).m_7421_(uv.u(), uv.v())
                .m_86008_(overlay).m_85969_(light).m_252939_(pose.m_85850_().m_252943_(),
                        n.x(), n.y(), n.z()).m_5752_();
    }
}
