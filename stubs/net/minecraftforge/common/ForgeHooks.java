// Stand-in for Forge 1.20.1: fuel burn times and the anvil events.
package net.minecraftforge.common;

import java.util.Map;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.AnvilUpdateEvent;

public final class ForgeHooks {
    private static final Map<Item, Integer> FUEL = Map.of(Items.COAL, 1600, Items.STICK, 100, Items.f_42593_, 0);

    /** Vanilla burn ticks: coal 1600, sticks 100, logs 300; 0 for anything else. */
    public static int getBurnTime(ItemStack stack, Object recipeType) {
        // The recipeType argument is ignored and only this short table burns; Forge asks the item
        // itself, posts FurnaceFuelBurnTimeEvent and falls back to the full vanilla fuel map.
        if (stack.m_41619_()) return 0;
        if (stack.m_204117_(ItemTags.f_13182_)) return 300;
        return FUEL.getOrDefault(stack.m_41720_(), 0);
    }

    /** Posts AnvilUpdateEvent: true lets the anvil compute its own result. */
    public static boolean onAnvilChange(AnvilMenu menu, ItemStack left, ItemStack right, Container output, String name, int baseCost, Player player) {
        AnvilUpdateEvent event = new AnvilUpdateEvent(left, right, name, baseCost, player);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        if (event.getOutput().m_41619_()) return true;
        output.m_6836_(0, event.getOutput());
        menu.setMaximumCost(event.getCost());
        menu.f_39000_ = event.getMaterialCost();
        return false;
    }

    /** The chance the anvil takes damage on use. */
    public static float onAnvilRepair(Player player, ItemStack output, ItemStack left, ItemStack right) { return 0.12F; }

    private ForgeHooks() {}
}
