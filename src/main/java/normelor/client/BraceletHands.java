/*
 * Replaces the first-person hand rendering of a bracelet item with a custom scene, driven by the
 * event's swing and equip progress. The player's arm is drawn through the PlayerRenderer when one
 * is available, then the bracelet mesh is drawn through BraceletRenderer.renderModel. A "cast"
 * state shifts both the arm and the bracelet.
 */
package normelor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import normelor.Bracelet;
import normelor.ThaumicBases;

@Mod.EventBusSubscriber(modid = ThaumicBases.ID, value = Dist.CLIENT)
public class BraceletHands {
    @SubscribeEvent
    public static void render(RenderHandEvent event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null && event.getItemStack().m_41720_() instanceof Bracelet) {
            // The event is cancelled for every bracelet stack, even when the next check returns
            // without drawing anything.
            event.setCanceled(true);
            if (player.m_20145_()) return;
            PoseStack pose = event.getPoseStack();
            MultiBufferSource sources = event.getMultiBufferSource();
            // The main hand uses the player's main arm; the other hand uses the opposite arm.
            HumanoidArm arm = event.getHand() == InteractionHand.MAIN_HAND ? player.m_5737_()
                    :                                                      player.m_5737_().m_20828_();
            boolean left = arm == HumanoidArm.LEFT;
            boolean cast = player.m_6117_() && player.m_7655_() == event.getHand();
            float swing = event.getSwingProgress(), equip = event.getEquipProgress();
            // centered peaks at 1 when swing is 0.25 (the square root 0.5 times PI gives
            // sin(PI/2)), and it is 0 at swing 0 and swing 1.
            float centered = (float)Math.sin(Math.sqrt(swing) * Math.PI);
            pose.m_85836_();
            // Left-arm scenes mirror the X axis, so one set of offsets serves both sides.
            if (left) pose.m_85841_(-1, 1, 1);
            pose.m_85837_(-0.4 * centered, 0.2 * Math.sin(Math.sqrt(swing) * Math.PI * 2),
                    -0.2 * Math.sin(swing * Math.PI));
            pose.m_85837_(0.56, -0.52 - equip * 0.6, -0.72);
            pose.m_252781_(Axis.f_252436_.m_252977_(45 - (float)Math.sin(swing * swing * Math.PI) * 20));
            pose.m_252781_(Axis.f_252403_.m_252977_(-20 * centered));
            pose.m_252781_(Axis.f_252529_.m_252977_(-80 * centered));
            pose.m_85841_(0.4F, 0.4F, 0.4F);
            pose.m_85837_(-0.5, -0.5, -0.5);
            // The arm is drawn only when the player's renderer is a PlayerRenderer; the left and
            // right arms use different renderer methods.
            if (Minecraft.m_91087_().m_91290_().m_114382_(player)
                    instanceof PlayerRenderer renderer) {
                pose.m_85836_();
                pose.m_85837_(0.5, 1, 1);
                pose.m_252781_(Axis.f_252403_.m_252977_(90));
                pose.m_252781_(Axis.f_252529_.m_252977_(220));
                // cast is true only when the player flag holds and the reported hand is this
                // event's hand.
                if (cast) {
                    pose.m_85837_(-0.5, 0, 0);
                    pose.m_252781_(Axis.f_252403_.m_252977_(-45));
                }
                pose.m_85841_(3, 3, 3);
                if (left) {
                    pose.m_85841_(-1, 1, 1);
                    renderer.m_117813_(pose, sources, event.getPackedLight(), player);
                } else {
                    renderer.m_117770_(pose, sources, event.getPackedLight(), player);
                }
                pose.m_85849_();
            }
            pose.m_252781_(Axis.f_252436_.m_252977_(-45));
            pose.m_85837_(1.2, 0.1, -1);
            pose.m_85841_(0.6F, 0.6F, 0.6F);
            if (cast) {
                pose.m_252880_(0, 1, 0);
                pose.m_252781_(Axis.f_252529_.m_252977_(35));
                pose.m_85837_(0, 0, -0.7);
                pose.m_85841_(0.8F, 0.8F, 0.8F);
            }
            pose.m_85841_(0.2F, 0.2F, 0.2F);
            // The last three-argument calls before drawing compound 0.6 and 0.2, plus 0.8 when
            // casting.
            BraceletRenderer.renderModel(event.getItemStack(), pose, sources, event.getPackedLight(), OverlayTexture.f_118083_);
            pose.m_85849_();
        }
    }
}
