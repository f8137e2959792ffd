// Stand-in for Minecraft 1.20.1: a menu of slots with the game's stack moving.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final MenuType<?> type;
    public final int f_38840_;
    public final List<Slot> f_38839_ = new ArrayList<>();

    protected AbstractContainerMenu(MenuType<?> type, int id) {
        this.type = type;
        this.f_38840_ = id;
    }

    public MenuType<?> m_6772_() { return type; }
    protected Slot m_38897_(Slot slot) { f_38839_.add(slot); return slot; }
    public Slot m_38853_(int index) { return f_38839_.get(index); }
    public abstract boolean m_6875_(Player player);
    public abstract ItemStack m_7648_(Player player, int index);
    /**
     * Does nothing in this stub, while Minecraft's version sends changed slots and data values to
     * the menu's listeners.
     */
    public void m_38946_() {}

    /** Merges into matching stacks, then into empty slots that accept it, over [start, end). */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                if (stack.m_41619_()) break;
                Slot slot = f_38839_.get(i);
                ItemStack held = slot.m_7993_();
                int limit = slot.m_5866_(stack);
                if (pass == 0 && !held.m_41619_() && ItemStack.m_150942_(held, stack) && held.m_41613_() < limit) {
                    int count = Math.min(stack.m_41613_(), limit - held.m_41613_());
                    held.m_41769_(count);
                    stack.m_41774_(count);
                    slot.m_6654_();
                    moved = true;
                } else if (pass == 1 && held.m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), limit)));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
