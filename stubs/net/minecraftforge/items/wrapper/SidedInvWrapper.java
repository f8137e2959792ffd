// Stand-in for Forge 1.20.1: automation access to one face of a worldly container, obeying its
// per-face insert and extract rules.
package net.minecraftforge.items.wrapper;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

public class SidedInvWrapper implements IItemHandlerModifiable {
    private final WorldlyContainer inventory;
    private final Direction side;

    public SidedInvWrapper(WorldlyContainer inventory, Direction side) {
        this.inventory = inventory;
        this.side = side;
    }

    private int slot(int index) {
        int[] slots = inventory.m_7071_(side);
        return index >= 0 && index < slots.length ? slots[index] : -1;
    }

    @Override public int getSlots() { return inventory.m_7071_(side).length; }
    @Override public ItemStack getStackInSlot(int index) { int s = slot(index); return s < 0 ? ItemStack.f_41583_ : inventory.m_8020_(s); }
    @Override public int getSlotLimit(int index) { return inventory.m_6893_(); }
    @Override public boolean isItemValid(int index, ItemStack stack) { int s = slot(index); return s >= 0 && inventory.m_7013_(s, stack); }
    @Override public void setStackInSlot(int index, ItemStack stack) { int s = slot(index); if (s >= 0) inventory.m_6836_(s, stack); }

    @Override public ItemStack insertItem(int index, ItemStack stack, boolean simulate) {
        int s = slot(index);
        if (stack.m_41619_() || s < 0 || !inventory.m_7013_(s, stack) || !inventory.m_7155_(s, stack, side)) return stack;
        ItemStack held = inventory.m_8020_(s);
        int limit = Math.min(inventory.m_6893_(), stack.m_41741_());
        if (!held.m_41619_() && (!ItemStack.m_150942_(held, stack) || held.m_41613_() >= limit)) return stack;
        int moved = Math.min(stack.m_41613_(), limit - held.m_41613_());
        // Writing the slot here is never followed by a setChanged call, unlike Forge's wrapper,
        // which marks the container changed whenever it sets a slot.
        if (!simulate) {
            ItemStack placed = stack.m_41777_();
            placed.m_41764_(held.m_41613_() + moved);
            inventory.m_6836_(s, placed);
        }
        ItemStack rest = stack.m_41777_();
        rest.m_41774_(moved);
        return rest.m_41619_() ? ItemStack.f_41583_ : rest;
    }

    @Override public ItemStack extractItem(int index, int amount, boolean simulate) {
        int s = slot(index);
        if (amount <= 0 || s < 0) return ItemStack.f_41583_;
        ItemStack held = inventory.m_8020_(s);
        if (held.m_41619_() || !inventory.m_7157_(s, held, side)) return ItemStack.f_41583_;
        if (simulate) {
            ItemStack copy = held.m_41777_();
            copy.m_41764_(Math.min(amount, held.m_41613_()));
            return copy;
        }
        return inventory.m_7407_(s, Math.min(amount, held.m_41613_()));
    }
}
