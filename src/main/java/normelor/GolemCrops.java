/*
 * Registers a Thaumcraft golem harvesting rule for each plant in Content.PLANTS except "ashroom",
 * plus two more blocks, each keyed by a resource location in the ThaumicBases.ID namespace. Each
 * rule matches states of its own block and judges maturity by age, and for the two-block briar
 * both halves must be grown. Harvesting rechecks the block and collects drops before breaking it.
 * It can replant by taking one seed out of those drops, then spills whatever drops are left at the
 * lower position.
 */
package normelor;

import java.util.ArrayList;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import thaumcraft.api.golems.GolemCropRegistry;

public final class GolemCrops {
    public static void initialize() {
        for (PlantBlock.Definition crop : Content.PLANTS) {
            // The age threshold is the last stage index, so a definition with 4 stages is mature
            // at AGE 3.
            if (!crop.id().equals("ashroom")) register(crop.id(), crop.seed(), crop.stages() - 1, false);
        }
        // A null seed disables replanting, and with age 0 the block counts as mature whenever it
        // matches.
        register("aurelia_petal_block", null, 0, false);
        register("briar", "briar", 7, true);
    }

    private static void register(String id, String seed, int age, boolean doublePlant) {
        GolemCropRegistry.register(new ResourceLocation(ThaumicBases.ID, id), 0, new GolemCropRegistry.Rule() {
            @Override public boolean matches(BlockState state) { return state.m_60713_(Content.block(id)); }
            @Override public boolean mature(ServerLevel level, BlockPos pos, BlockState state) {
                // Double plants need both halves present and grown
                if (doublePlant) return state.m_61143_(DoublePlantBlock.f_52858_) == DoubleBlockHalf.LOWER
                        && state.m_61143_(SpecialPlants.Briar.AGE) >= age
                        && level.m_46805_(pos.m_7494_()) && level.m_8055_(pos.m_7494_()).m_60713_(state.m_60734_())
                        && level.m_8055_(pos.m_7494_()).m_61143_(DoublePlantBlock.f_52858_) == DoubleBlockHalf.UPPER
                        && level.m_8055_(pos.m_7494_()).m_61143_(SpecialPlants.Briar.AGE) >= age;
                // Blocks without the PlantBlock.AGE property are harvestable as soon as they
                // match.
                return !state.m_61138_(PlantBlock.AGE) || state.m_61143_(PlantBlock.AGE) >= age;
            }
            @Override public boolean harvest(GolemCropRegistry.Context context) {
                ServerLevel level = context.level();
                BlockPos pos = context.pos();
                BlockState original = context.original();
                // The block must still be loaded, identical to the state captured in the context
                // and still mature; otherwise nothing is harvested.
                if (!context.loaded(pos) || !level.m_8055_(pos).equals(original) || !mature(level, pos, original)) return false;
                // A double plant also needs permission for the upper position it will clear.
                if (!context.allowed(pos) || doublePlant && !context.allowed(pos.m_7494_())) return false;
                // Drops are computed before breaking, with an empty tool stack, so they reflect
                // the grown state.
                ArrayList<ItemStack> drops = new ArrayList<>(Block.m_49874_(original, level, pos, level.m_7702_(pos), context.player(), ItemStack.f_41583_));
                if (doublePlant) drops.addAll(Block.m_49874_(level.m_8055_(pos.m_7494_()), level, pos.m_7494_(), level.m_7702_(pos.m_7494_()), context.player(), ItemStack.f_41583_));
                // The upper half goes first, quietly, so the lower half's break does not drop it again.
                if (doublePlant) level.m_7731_(pos.m_7494_(), Blocks.f_50016_.m_49966_(), 2 | 16);
                if (!context.breakBlock(pos, false)) return false;
                if (context.replant() && seed != null) {
                    // Replanting consumes one seed from the drops
                    Optional<ItemStack> payment = drops.stream().filter(stack -> stack.m_150930_(Content.item(seed)) && !stack.m_41619_()).findFirst();
                    // Replanting only happens when a seed is among the drops and the lower half
                    // can be placed.
                    if (payment.isPresent() && context.place(pos, original.m_60734_().m_49966_())) {
                        boolean placedTop = !doublePlant || context.place(pos.m_7494_(), original.m_60734_().m_49966_().m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.UPPER));
                        // If the upper half cannot be placed, the new lower half is removed again
                        // and the seed stays in the drops.
                        if (placedTop) payment.get().m_41774_(1); else level.m_7471_(pos, false);
                    }
                }
                // All remaining drops, minus any consumed seed, spawn at the lower position.
                drops.forEach(stack -> Block.m_49840_(level, pos, stack));
                return true;
            }
        });
    }
    private GolemCrops() {}
}
