/*
 * Builds the world every test acts in: one ServerLevel holding one player at 0.5, 65, 0.5, plus
 * helpers that set blocks, fill the main hand, click a block and run the level. All helpers share
 * that level and player, so each call sees what earlier calls left behind.
 */
package normelor;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.StandInLauncher;

/**
 * Test helper: the mod loaded once as the program loads it, and a level with a player to act in.
 */
final class Game {
    /**
     * Loaded once, when the class is first used. ItemsTest calls toString on it in a static block
     * so that loading happens before its own Level and Player are built.
     */
    static final StandInLauncher LOADED = StandInLauncher.load();

    final ServerLevel level = new ServerLevel();
    final ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "tester"));

    Game() {
        player.m_6034_(0.5, 65, 0.5);
        level.m_7967_(player);
    }

    /** Fixes the level's random numbers. */
    Game seed(long seed) {
        // Replacing the level's random makes later random ticks repeat from run to run. Returning
        // this lets a test chain it into place or into new Game().
        level.f_46441_ = RandomSource.create(seed);
        return this;
    }

    /**
     * Returns the state read back after the write, so callers can build variants from it with
     * m_61124_.
     */
    BlockState place(BlockPos pos, String id) {
        level.m_46597_(pos, Content.block(id).m_49966_());
        return level.m_8055_(pos);
    }

    /**
     * The returned stack is the very one put in the hand, so a test can watch its count change
     * after a click.
     */
    ItemStack hold(String id, int count) {
        ItemStack stack = new ItemStack(Content.item(id), count);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /** A right click on the block at pos with whatever the main hand holds. */
    InteractionResult click(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // The hit is always on the top face, at the block's centre.
        return state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    void tick(int times) {
        // One level.tick() per step, so tests reach thresholds such as 40 or 640 by count.
        for (int i = 0; i < times; i++) level.tick();
    }
}
