/*
 * Client-only mod-bus registration for the mod's visuals. Player renderers gain a bracelet layer,
 * and three reload listeners keep the revolver, bracelet and node-device models current across
 * resource reloads. Menus are bound to their screens, the anvil items get a damage-based model
 * property, and four block entity renderers are registered. The manipulator and linker renderers
 * both draw through NodeDeviceModels.render, which draws nothing until its reload listener has
 * loaded meshes.
 */
package normelor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.joml.Vector3f;

import normelor.Content;
import normelor.EntityDeconstructor;
import normelor.MagicalAnvil;
import normelor.NodeLinker;
import normelor.NodeManipulator;
import normelor.Overchanter;
import normelor.RevolverBullet;
import normelor.ThaumicBases;

import tc4revival.content.AuraNodeBlockEntity;

@Mod.EventBusSubscriber(modid = ThaumicBases.ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModels {
    @SubscribeEvent
    public static void layers(EntityRenderersEvent.AddLayers event) {
        // Each player skin has its own renderer, so the layer is added once per skin, and a skin
        // with no renderer is skipped.
        for (String skin : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(skin);
            if (renderer != null) renderer.m_115326_(new BraceletLayer(renderer));
        }
    }

    @SubscribeEvent
    public static void reload(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener(RevolverRenderer.RELOAD);
        event.registerReloadListener(BraceletRenderer.RELOAD);
        event.registerReloadListener(NodeDeviceModels.RELOAD);
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // The work is queued to the main thread rather than run during parallel setup. Both anvil
        // menus open the same MagicalAnvilScreen. Both anvil items expose anvil_damage, computed
        // from the stack by MagicalAnvil.itemDamage, for their item models to select on.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(Content.OVERCHANTER_MENU.get(), (menu, inventory, title) -> new OverchanterScreen(menu, inventory, title));
            MenuScreens.m_96206_(Content.REVOLVER_MENU.get(), (menu, inventory, title) -> new RevolverScreen(menu, inventory, title));
            MenuScreens.m_96206_(Content.THAUMIC_ANVIL_MENU.get(), (menu, inventory, title) -> new MagicalAnvilScreen(menu, inventory, title));
            MenuScreens.m_96206_(Content.VOID_ANVIL_MENU.get(), (menu, inventory, title) -> new MagicalAnvilScreen(menu, inventory, title));
            for (var id : List.of("thaumic_anvil", "void_anvil"))
                ItemProperties.register(Content.item(id), new ResourceLocation(ThaumicBases.ID, "anvil_damage"), (stack, level, entity, seed) -> MagicalAnvil.itemDamage(stack));
        });
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // The bullet renderer is an anonymous subclass that only supplies a texture location and
        // leaves everything else to the base renderer.
        event.registerEntityRenderer(Content.REVOLVER_BULLET.get(), context -> new EntityRenderer<>(context) { @Override public ResourceLocation m_5478_(RevolverBullet bullet) { return TextureAtlas.f_118259_; } });
        event.registerBlockEntityRenderer(Content.OVERCHANTER.get(), context -> new BlockEntityRenderer<>() {
            @Override
            public void m_6922_(Overchanter tile, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
                // Slot 0's stack decides whether anything is drawn. When it is drawn, it sits at
                // the block's centre, 0.77 up, turned 90 and then 30 degrees and scaled to 0.7, in
                // the fixed display context. The first and last pose calls bracket these
                // transforms so they do not carry into later rendering.
                if (tile.m_8020_(0).m_41619_()) return;
                pose.m_85836_();
                pose.m_85837_(0.5, 0.77, 0.5);
                pose.m_252781_(Axis.f_252529_.m_252977_(90));
                pose.m_252781_(Axis.f_252403_.m_252977_(30));
                pose.m_85841_(0.7f, 0.7f, 0.7f);
                Minecraft.m_91087_().m_91291_().m_269128_(tile.m_8020_(0), ItemDisplayContext.FIXED, light, overlay, pose, buffers, tile.m_58904_(), 0);
                pose.m_85849_();
            }
        });
        event.registerBlockEntityRenderer(Content.MANIPULATOR.get(), context -> new ManipulatorRenderer());
        event.registerBlockEntityRenderer(Content.LINKER.get(), context -> new LinkRenderer());
        event.registerBlockEntityRenderer(Content.DECONSTRUCTOR.get(), context -> new DeconstructorRenderer());
    }

    /**
     * Draws the manipulator mesh, with the block entity's mode choosing its focus texture.
     */
    private static final class ManipulatorRenderer implements BlockEntityRenderer<NodeManipulator> {
        @Override
        public void m_6922_(NodeManipulator entity, float partialTick, PoseStack poses, MultiBufferSource buffers, int light, int overlay) {
            NodeDeviceModels.render(true, entity.mode(), poses, buffers, light, overlay);
        }
    }

    /**
     * Draws the linker mesh and then, for a linked pair, three straight segments.
     */
    private static final class LinkRenderer implements BlockEntityRenderer<NodeLinker> {
        @Override
        public void m_6922_(NodeLinker entity, float tick, PoseStack poses, MultiBufferSource buffers, int light, int overlay) {
            NodeDeviceModels.render(false, "", poses, buffers, light, overlay);
            var donor = entity.donor();
            var level = entity.m_58904_();
            // A beam is drawn only when all of these hold: the donor is loaded, the donor is a
            // linker with no donor of its own, and the block entities below both linkers are
            // aura nodes.
            if (donor == null || level == null || !level.m_46805_(donor) || !(level.m_7702_(donor) instanceof NodeLinker linked) || linked.donor() != null || !(level.m_7702_(donor.m_7495_()) instanceof AuraNodeBlockEntity) || !(level.m_7702_(entity.m_58899_().m_7495_()) instanceof AuraNodeBlockEntity)) return;
            // The offset is the donor's position in this block's local space, because the pose
            // already starts at this block. The first segment joins the points 0.825 up at each
            // block's centre. The other two drop from that height to 0.5 below each block, into
            // the aura node underneath. For an offset of (3, 0, 0), the beam runs from (0.5,
            // 0.825, 0.5) to (3.5, 0.825, 0.5).
            var offset = donor.m_121996_(entity.m_58899_());
            var vertices = buffers.m_6299_(RenderType.m_110504_());
            line(vertices, poses, 0.5f, 0.825f, 0.5f, offset.m_123341_() + 0.5f, offset.m_123342_() + 0.825f, offset.m_123343_() + 0.5f);
            line(vertices, poses, 0.5f, -0.5f, 0.5f, 0.5f, 0.825f, 0.5f);
            line(vertices, poses, offset.m_123341_() + 0.5f, offset.m_123342_() - 0.5f, offset.m_123343_() + 0.5f, offset.m_123341_() + 0.5f, offset.m_123342_() + 0.825f, offset.m_123343_() + 0.5f);
        }

        /**
         * Emits one segment as two vertices of colour (230, 210, 255) with alpha 220. Both
         * vertices carry the segment's unit direction as their normal, mapped through the current
         * pose.
         */
        private static void line(VertexConsumer vertices, PoseStack poses, float x, float y, float z, float endX, float endY, float endZ) {
            var normal = new Vector3f(endX - x, endY - y, endZ - z).normalize();
            PoseStack.Pose pose = poses.m_85850_();
            vertices.m_252986_(pose.m_252922_(), x, y, z).m_6122_(230, 210, 255, 220).m_252939_(pose.m_252943_(), normal.x, normal.y, normal.z).m_5752_();
            vertices.m_252986_(pose.m_252922_(), endX, endY, endZ).m_6122_(230, 210, 255, 220).m_252939_(pose.m_252943_(), normal.x, normal.y, normal.z).m_5752_();
        }
    }

    /**
     * Draws up to six crystal items in a ring, one for each set bit of crystals(), and bit i uses
     * entry i of Content.CRYSTALS.
     */
    private static final class DeconstructorRenderer implements BlockEntityRenderer<EntityDeconstructor> {
        @Override
        public void m_6922_(EntityDeconstructor entity, float tick, PoseStack poses, MultiBufferSource buffers, int light, int overlay) {
            for (int i = 0; i < 6; i++) {
                if ((entity.crystals() & 1 << i) == 0) continue;
                // Positions are 60 degrees apart on a circle of radius 0.38 around the block
                // centre, 0.17 up, and each item is scaled to 0.12. With crystals() = 0b000101
                // only i = 0 and i = 2 are drawn, and i = 2 sits at 120 degrees, about (0.31,
                // 0.17, 0.83).
                double angle = i * Math.PI / 3;
                poses.m_85836_();
                poses.m_85837_(0.5 + Math.cos(angle) * 0.38, 0.17, 0.5 + Math.sin(angle) * 0.38);
                poses.m_85841_(0.12f, 0.12f, 0.12f);
                Minecraft.m_91087_().m_91291_().m_269128_(new ItemStack(Content.item(Content.CRYSTALS.get(i))), ItemDisplayContext.FIXED, 15728880, overlay, poses, buffers, entity.m_58904_(), i);
                poses.m_85849_();
            }
        }
    }

    /**
     * The private constructor keeps the class static-only.
     */
    private ClientModels() {}
}
