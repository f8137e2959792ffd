/*
 * Draws a held bracelet onto the player model's arm in third person, once for each hand whose
 * stack is a Bracelet. Each draw is posed from the matching arm part of the parent model, with an
 * offset that depends on the "slim" model name. The mesh is drawn through
 * BraceletRenderer.renderModel, the same path BraceletHands uses.
 */
package normelor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import normelor.Bracelet;

public class BraceletLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public BraceletLayer(
            RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }
    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource sources, int light,
                         AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                         float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (player.m_20145_()) return;
        // Both hands are checked, so a player holding two bracelets shows one on each arm.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.m_21120_(hand);
            if (stack.m_41720_() instanceof Bracelet) {
                HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? player.m_5737_()
                        :                                                player.m_5737_().m_20828_();
                pose.m_85836_();
                // When this branch is taken, the whole bracelet is shifted by 0.75 and halved
                // before it is attached to the arm.
                if (player.m_6162_()) {
                    pose.m_85837_(0, 0.75, 0);
                    pose.m_85841_(0.5F, 0.5F, 0.5F);
                }
                // The arm part is chosen from the resolved arm, not the hand, so left-handed
                // players get the main-hand bracelet on their left arm.
                ModelPart part = arm == HumanoidArm.RIGHT ? this.m_117386_().f_102811_
                        :                                      this.m_117386_().f_102812_;
                part.m_104299_(pose);
                // The side offset is 0.5/16 (0.03125) for "slim" models and 1/16 (0.0625)
                // otherwise, negated for the right arm. The vertical 0.5625 is 9/16.
                float x = player.m_108564_().equals("slim") ? 0.5F : 1;
                pose.m_252880_((arm == HumanoidArm.RIGHT ? -x : x) / 16, 0.5625F, 0);
                pose.m_252781_(Axis.f_252529_.m_252977_(90));
                pose.m_85841_(0.05F, 0.05F, 0.05F);
                BraceletRenderer.renderModel(stack, pose, sources, light, OverlayTexture.f_118083_);
                pose.m_85849_();
            }
        }
    }
}
