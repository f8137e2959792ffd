// Stand-in for Minecraft 1.20.1: the player model's arms.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> {
    public final ModelPart f_102811_ = new ModelPart(-5, 2, 0);
    public final ModelPart f_102812_ = new ModelPart(5, 2, 0);
    public final boolean slim;

    /**
     * Arm pivots ignore slim, unlike Minecraft's slim arms, which sit half a pixel lower.
     */
    public PlayerModel(boolean slim) { this.slim = slim; }
}
