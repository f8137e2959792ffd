// Stand-in for Minecraft 1.20.1: a player's inventory: 36 main slots (0-8 hotbar), 4 armour, 1 off hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player f_35978_;
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public final List<ItemStack> f_35975_ = new ArrayList<>(Collections.nCopies(4, ItemStack.f_41583_));
    public final List<ItemStack> f_35976_ = new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_));
    public int f_35977_;

    public Inventory(Player player) { this.f_35978_ = player; }

    private List<ItemStack> part(int slot) { return slot < 36 ? f_35974_ : slot < 40 ? f_35975_ : f_35976_; }
    private int index(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    public ItemStack m_36056_() { return f_35974_.get(f_35977_); }
    @Override public int m_6643_() { return 41; }
    /**
     * Only the main slots are checked here, whereas the game's inventory also counts armour and
     * the off hand.
     */
    @Override public boolean m_7983_() { return f_35974_.stream().allMatch(ItemStack::m_41619_); }
    @Override public ItemStack m_8020_(int slot) { return slot < 0 || slot >= 41 ? ItemStack.f_41583_ : part(slot).get(index(slot)); }
    @Override public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = m_8020_(slot);
        return stack.m_41619_() ? ItemStack.f_41583_ : stack.m_41620_(count);
    }
    @Override public ItemStack m_8016_(int slot) {
        ItemStack stack = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }
    @Override public void m_6836_(int slot, ItemStack stack) { part(slot).set(index(slot), stack); }
    /**
     * Does nothing here, whereas the game's inventory counts each change.
     */
    @Override public void m_6596_() {}
    /**
     * Always true here, whereas the game's inventory returns false once its player is removed.
     */
    @Override public boolean m_6542_(Player player) { return true; }
    @Override public void m_6211_() {
        Collections.fill(f_35974_, ItemStack.f_41583_);
        Collections.fill(f_35975_, ItemStack.f_41583_);
        Collections.fill(f_35976_, ItemStack.f_41583_);
    }

    /** Merges into matching stacks, then fills empty main slots; false if something is left. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (int slot = 0; slot < 36 && !stack.m_41619_(); slot++) {
            ItemStack held = f_35974_.get(slot);
            if (!held.m_41619_() && ItemStack.m_150942_(held, stack)) {
                int moved = Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_());
                held.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int slot = 0; slot < 36 && !stack.m_41619_(); slot++)
            if (f_35974_.get(slot).m_41619_()) {
                f_35974_.set(slot, stack.m_41777_());
                stack.m_41764_(0);
            }
        return stack.m_41619_();
    }
}
