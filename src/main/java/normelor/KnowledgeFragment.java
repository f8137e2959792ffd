/*
 * Item that, when used, grants Thaumcraft research points according to the kind string given at
 * construction, then consumes one item. Only a ServerPlayer receives points and loses the item;
 * the client side returns the same stack with a sided success.
 */
package normelor;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.aspects.Aspect;

public final class KnowledgeFragment extends Item {
    private final String kind;

    public KnowledgeFragment(String kind) {
        super(new Properties());
        this.kind = kind;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player instanceof ServerPlayer server) {
            if (kind.equals("mixed")) {
                // "mixed" gives 2 points to every primal aspect.
                for (Aspect aspect : Aspect.getPrimalAspects()) ThaumcraftApiHelper.addResearchPoints(server, aspect, (short) 2);
            } else if (kind.equals("tainted")) {
                // Counts the aspects that received points; the warp rolls below use this count.
                int awarded = 0;
                for (Aspect aspect : Aspect.getCompoundAspects()) {
                    // Taint always pays 8 points and 2 warp, and its continue skips the stop roll.
                    if (aspect == Aspect.TAINT) {
                        ThaumcraftApiHelper.addResearchPoints(server, aspect, (short) 8);
                        ThaumcraftApiHelper.addWarpToPlayer(server, 2, true);
                        awarded++;
                        continue;
                    }
                    // Other compound aspects get 1 point on a coin flip, and after each one a
                    // 1-in-24 roll ends the walk.
                    if (level.f_46441_.m_188499_()) {
                        ThaumcraftApiHelper.addResearchPoints(server, aspect, (short) 1);
                        awarded++;
                    }
                    if (level.f_46441_.m_188503_(24) == 0) break;
                }
                // Each awarded aspect carries a small chance of warp
                for (int i = 0; i < awarded; i++) {
                    // For each awarded aspect there is a 10% chance of warp, split 15/85: about
                    // 1.5% for the addWarpToPlayer call and 8.5% for sticky warp.
                    if (level.f_46441_.m_188501_() <= 0.1F) {
                        if (level.f_46441_.m_188501_() <= 0.15F) ThaumcraftApiHelper.addWarpToPlayer(server, 1, true);
                        else ThaumcraftApiHelper.addStickyWarpToPlayer(server, 1);
                    }
                }
            } else {
                Aspect aspect = switch (kind) {
                    case "air" -> Aspect.AIR;
                    case "fire" -> Aspect.FIRE;
                    case "water" -> Aspect.WATER;
                    case "earth" -> Aspect.EARTH;
                    case "order" -> Aspect.ORDER;
                    // Any other kind string falls back to ENTROPY.
                    default -> Aspect.ENTROPY;
                };
                ThaumcraftApiHelper.addResearchPoints(server, aspect, (short) 8);
            }
            stack.m_41774_(1);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
