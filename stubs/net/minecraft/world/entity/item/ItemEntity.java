// Stand-in for Minecraft 1.20.1: an item lying in the world. When its age reaches its lifespan
// Forge's ItemExpireEvent is posted; cancelling it extends the life, otherwise the item is removed.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.item.ItemExpireEvent;

public class ItemEntity extends Entity {
    private ItemStack stack = ItemStack.f_41583_;
    public int age;
    public int lifespan = 6000;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        this.stack = stack;
    }

    public ItemStack m_32055_() { return stack; }
    public void m_32045_(ItemStack stack) { this.stack = stack; }

    /**
     * Nothing moves, merges or gets picked up here: the tick only ages the item and handles
     * expiry.
     */
    @Override public void m_8119_() {
        super.m_8119_();
        if (stack.m_41619_()) { m_146870_(); return; }
        if (!m_9236_().f_46443_ && ++age >= lifespan) {
            ItemExpireEvent event = new ItemExpireEvent(this, lifespan);
            if (MinecraftForge.EVENT_BUS.post(event)) lifespan += event.getExtraLife();
            else m_146870_();
        }
    }
}
