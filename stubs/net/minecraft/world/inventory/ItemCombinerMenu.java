// Stand-in for Minecraft 1.20.1: a two-input, one-result menu (anvil); inputs 0 and 1, result 2,
// then the player's 27 main and 9 hotbar slots. Changing an input recomputes the result.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final ResultContainer f_39768_ = new ResultContainer();
    protected final SimpleContainer f_39769_ = new SimpleContainer(2) {
        @Override public void m_6596_() { m_6640_(); }
    };
    protected final ContainerLevelAccess f_39770_;
    protected final Player f_39771_;

    protected ItemCombinerMenu(MenuType<?> type, int id, Inventory inventory, ContainerLevelAccess access) {
        super(type, id);
        this.f_39770_ = access;
        this.f_39771_ = inventory.f_35978_;
        m_38897_(new Slot(f_39769_, 0, 27, 47));
        m_38897_(new Slot(f_39769_, 1, 76, 47));
        m_38897_(new Slot(f_39768_, 0, 134, 47) {
            @Override public boolean m_5857_(ItemStack stack) { return false; }
            @Override public boolean m_8010_(Player player) { return m_6560_(player, m_6657_()); }
            @Override public void m_142406_(Player player, ItemStack stack) { m_142365_(player, stack); }
        });
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
    }

    public abstract void m_6640_();
    protected abstract boolean m_6560_(Player player, boolean hasStack);
    protected abstract void m_142365_(Player player, ItemStack result);
    protected abstract boolean m_8039_(BlockState state);

    @Override public boolean m_6875_(Player player) {
        return f_39770_.m_39299_((level, pos) -> m_8039_(level.m_8055_(pos)) && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64, true);
    }

    @Override public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        ItemStack stack = slot.m_7993_();
        if (stack.m_41619_()) return ItemStack.f_41583_;
        ItemStack copy = stack.m_41777_();
        // Moves a player-inventory stack only into the two inputs, with none of Minecraft's
        // fallback between the main inventory and the hotbar.
        if (!(index < 3 ? m_38903_(stack, 3, 39, true) : m_38903_(stack, 0, 2, false))) return ItemStack.f_41583_;
        if (index == 2) slot.m_142406_(player, copy);
        slot.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
        return copy;
    }
}
