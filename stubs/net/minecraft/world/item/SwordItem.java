// Stand-in for Minecraft 1.20.1: a sword (damageable, repaired with its material).
package net.minecraft.world.item;

public class SwordItem extends Item {
    private final Item material;

    public SwordItem(Item material, Properties properties) {
        super(properties);
        this.material = material;
    }

    @Override public boolean m_6832_(ItemStack stack, ItemStack repair) { return repair.m_150930_(material); }
}
