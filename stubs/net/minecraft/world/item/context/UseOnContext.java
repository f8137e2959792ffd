// Stand-in for Minecraft 1.20.1: an item used on a block face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack stack;
    private final BlockHitResult hit;

    public UseOnContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.hit = hit;
    }

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) {
        this(player.m_9236_(), player, hand, player.m_21120_(hand), hit);
    }

    public Level m_43725_() { return level; }
    public Player m_43723_() { return player; }
    public InteractionHand m_43724_() { return hand; }
    public ItemStack m_43722_() { return stack; }
    public Direction m_43719_() { return hit.m_82434_(); }
    public BlockPos m_8083_() { return hit.m_82425_(); }
    public BlockHitResult hit() { return hit; }

    /** The horizontal direction the player faces (north without a player). */
    public Direction m_8125_() {
        if (player == null) return Direction.NORTH;
        return Direction.m_122407_(Math.floorMod(Math.round(player.m_146908_() / 90.0F), 4));
    }
}
