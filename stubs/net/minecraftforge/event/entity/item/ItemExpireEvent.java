// Stand-in for Forge 1.20.1: posted when an item entity's life runs out; cancel to keep it.
package net.minecraftforge.event.entity.item;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class ItemExpireEvent extends EntityEvent {
    private int extraLife;

    /**
     * lifespan is dropped, so extraLife starts at 0; Forge's constructor sets extraLife from it.
     */
    public ItemExpireEvent(ItemEntity entity, int lifespan) { super(entity); }

    @Override public ItemEntity getEntity() { return (ItemEntity) super.getEntity(); }
    public int getExtraLife() { return extraLife; }
    public void setExtraLife(int extraLife) { this.extraLife = extraLife; }
}
