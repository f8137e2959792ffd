/*
 * Renders the revolver item from an OBJ mesh held in static fields that a reload listener
 * replaces. On reload, m_5944_ reads MODEL and hands the mesh to m_5787_, which stores it together
 * with a GuiModelFit computed from it. Each draw picks a texture for each mesh group through
 * texture, which asks the gun's upgrade behaviours in order.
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

import normelor.ThaumicBases;
import normelor.api.RevolverUpgrades;
import normelor.resources.GuiModelFit;
import normelor.resources.ObjMesh;

/**
 * Draws the revolver from its OBJ model; each group is a part, textured by the first active
 * upgrade behaviour that names a texture for it, or by the default texture.
 */
public class RevolverRenderer extends BlockEntityWithoutLevelRenderer {
    private static final ResourceLocation MODEL = new ResourceLocation(ThaumicBases.ID, "models/revolver/revolver.obj");
    private static final ResourceLocation TEXTURE = new ResourceLocation(ThaumicBases.ID, "textures/models/revolver/revolver.png");
    /**
     * The mesh starts empty, so draws made before the first reload emit no vertices.
     */
    private static volatile ObjMesh mesh = new ObjMesh(Map.of());
    private static volatile GuiModelFit fit = GuiModelFit.of(mesh);
    private static RevolverRenderer instance;

    public static RevolverRenderer instance() {
        if (instance == null) instance = new RevolverRenderer();
        return instance;
    }

    private RevolverRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    public static final SimplePreparableReloadListener<ObjMesh> RELOAD = new SimplePreparableReloadListener<ObjMesh>() {
        @Override
        protected ObjMesh m_5944_(ResourceManager manager, ProfilerFiller profiler) {
            try (BufferedReader reader = manager.m_215597_(MODEL)) {
                return ObjMesh.read(reader);
            } catch (IOException exception) {
                LogUtils.getLogger().error("Cannot load external thaumicbases revolver model", exception);
                return new ObjMesh(Map.of());
            }
        }

        @Override
        protected void m_5787_(ObjMesh value, ResourceManager manager, ProfilerFiller profiler) {
            fit = GuiModelFit.of(value);
            mesh = value;
        }
    };

    public static ResourceLocation texture(ItemStack gun, String part) {
        // Behaviours are asked in list order and the first non-null texture wins; if none answers,
        // TEXTURE is used.
        for (var active : RevolverUpgrades.behaviors(gun)) {
            ResourceLocation texture = active.behavior().texture(gun, active.level(), part);
            if (texture != null) return texture;
        }
        return TEXTURE;
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource sources, int light, int overlay) {
        pose.m_85836_();
        pose.m_85837_(0.5, 0.5, 0.5);
        // Only the GUI context uses the fit; every other context just scales the model by 0.1,
        // with no rotation or centring.
        if (context == ItemDisplayContext.GUI) {
            // In the GUI the model turns by the GUI rotation, centred and scaled to fill the slot.
            pose.m_85841_(fit.scale, fit.scale, fit.scale);
            pose.m_85837_(-fit.x, -fit.y, -fit.z);
            // PoseStack operations apply to vertices in reverse order, so each vertex is turned
            // about Y, then X, shifted by minus the fit centre, scaled, and finally moved to the
            // slot centre at 0.5.
            pose.m_252781_(Axis.f_252529_.m_252977_(GuiModelFit.X_ROTATION));
            pose.m_252781_(Axis.f_252436_.m_252977_(GuiModelFit.Y_ROTATION));
        } else pose.m_85841_(0.1F, 0.1F, 0.1F);
        for (var group : mesh.groups().entrySet()) {
            // A buffer is requested for each group, so each part can draw with its own texture.
            VertexConsumer consumer = sources.m_6299_(RenderType.m_110458_(texture(stack, group.getKey())));
            // Each triangle is sent as a quad with its last corner repeated.
            for (var triangle : group.getValue()) {
                BraceletRenderer.vertex(consumer, pose, triangle.a(), light, overlay);
                BraceletRenderer.vertex(consumer, pose, triangle.b(), light, overlay);
                BraceletRenderer.vertex(consumer, pose, triangle.c(), light, overlay);
                // The repeated corner makes the fourth vertex coincide with the third, so the quad
                // covers only the triangle.
                BraceletRenderer.vertex(consumer, pose, triangle.c(), light, overlay);
            }
        }
        // Pops the entry pushed at the start, so the caller's pose is left unchanged.
        pose.m_85849_();
    }
}
