// Stand-in for Minecraft 1.20.1 (with Forge's setMaximumCost): the anvil menu's state; the cost
// rules live in subclasses (the plain anvil only renames).
package net.minecraft.world.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.state.BlockState;

public class AnvilMenu extends ItemCombinerMenu {
    public int f_39000_;
    private int cost;
    private String itemName;

    public AnvilMenu(int id, Inventory inventory, ContainerLevelAccess access) { super(null, id, inventory, access); }

    public int m_39028_() { return cost; }
    public void setMaximumCost(int cost) { this.cost = cost; }

    public boolean m_39020_(String name) {
        itemName = name;
        m_6640_();
        return true;
    }

    @Override public void m_6640_() {
        ItemStack first = f_39769_.m_8020_(0);
        cost = 0;
        if (first.m_41619_() || itemName == null || itemName.equals(first.m_41786_().getString())) {
            f_39768_.m_6836_(0, ItemStack.f_41583_);
            return;
        }
        f_39768_.m_6836_(0, first.m_41777_().m_41714_(Component.m_237113_(itemName)));
        cost = 1;
    }

    @Override protected boolean m_6560_(Player player, boolean hasStack) { return hasStack && cost > 0 && (player.m_150110_().f_35937_ || player.f_36078_ >= cost); }
    /**
     * Takes the levels even from creative players and leaves the anvil unharmed, unlike Minecraft,
     * which skips the charge in creative and may damage the anvil.
     */
    @Override protected void m_142365_(Player player, ItemStack result) {
        player.m_6749_(-cost);
        f_39769_.m_6836_(0, ItemStack.f_41583_);
    }
    @Override protected boolean m_8039_(BlockState state) { return state.m_60734_() instanceof AnvilBlock; }
}
