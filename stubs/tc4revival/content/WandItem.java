// Stand-in for the tc4revival content: the wand: works wandable block entities and casts its focus.
package tc4revival.content;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import thaumcraft.api.wands.IWandable;

public class WandItem extends Item {
    public WandItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return context.m_43725_().m_7702_(context.m_8083_()) instanceof IWandable wandable
                ? wandable.onWandUseFirst(context.m_43722_(), context) : InteractionResult.PASS;
    }

    /** Passes without a focus; the focus casts on the server only. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!(WandFocusItem.attached(stack).m_41720_() instanceof WandFocusItem focus)) return InteractionResultHolder.m_19098_(stack);
        if (level.f_46443_) return InteractionResultHolder.m_19090_(stack);
        return focus.cast(level, player, stack) ? InteractionResultHolder.m_19096_(stack) : InteractionResultHolder.m_19098_(stack);
    }
}
