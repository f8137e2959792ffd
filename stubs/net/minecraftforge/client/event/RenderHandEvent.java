// Stand-in for Forge 1.20.1: posted before a first-person hand is drawn; cancel to draw it yourself.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class RenderHandEvent extends Event {
    private final InteractionHand hand;
    private final PoseStack pose;
    private final MultiBufferSource buffers;
    private final int light;
    private final float partialTick, swing, equip;
    private final ItemStack stack;

    public RenderHandEvent(InteractionHand hand, PoseStack pose, MultiBufferSource buffers, int light, float partialTick, float swing, float equip, ItemStack stack) {
        this.hand = hand;
        this.pose = pose;
        this.buffers = buffers;
        this.light = light;
        this.partialTick = partialTick;
        this.swing = swing;
        this.equip = equip;
        this.stack = stack;
    }

    public InteractionHand getHand() { return hand; }
    public PoseStack getPoseStack() { return pose; }
    public MultiBufferSource getMultiBufferSource() { return buffers; }
    public int getPackedLight() { return light; }
    public float getPartialTick() { return partialTick; }
    public float getSwingProgress() { return swing; }
    public float getEquipProgress() { return equip; }
    public ItemStack getItemStack() { return stack; }
}
