/*
 * Holds block classes for several plants that share one set of properties from plant() and one
 * soil rule from soil(). Each plant overrides the random tick to do its own work. One plant places
 * flux gas above itself. One opens at night under a full moon and scatters petal blocks. A crop,
 * once fully grown, links to one kind of neighbouring block and can spread it. A two-block bush
 * ripens and gives seed bags when used, and a cactus grows to three blocks high and drops random
 * dyes. Several classes build their drops in code.
 */
package normelor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.IPlantable;

import tc4revival.content.TCArcane;

public final class SpecialPlants {

    private SpecialPlants() {
    }

    public static final class Flaxium extends BushBlock {

        public Flaxium() {
            super(plant());
        }

        @Override protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
            return soil(state);
        }

        /**
         * Each random tick fills an empty space above with flux gas. It then removes the plant if
         * its spot is no longer valid.
         */
        @Override public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
            if (level.m_46859_(pos.m_7494_())) {
                level.m_46597_(pos.m_7494_(), TCArcane.FLUX_GAS.get().m_49966_());
            }
            if (!m_7898_(state, level, pos)) {
                level.m_7471_(pos, false);
            }
        }
    }

    public static final class Petal extends Block {

        public Petal() {
            super(plant().m_60953_(state -> 4));
        }

        @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
            // In sixteenths of a block: x and z run from 4 to 12 and the height from 0 to 4, a
            // small box centred on the floor.
            return m_49796_(4.0D, 0.0D, 4.0D, 12.0D, 4.0D, 12.0D);
        }

        /**
         * Always drops exactly one aurelia petal item, whatever the loot context holds.
         */
        @Override public List<ItemStack> m_49635_(BlockState state, LootParams.Builder context) {
            return List.of(new ItemStack(Content.item("aurelia_petal")));
        }
    }

    public static final class Aurelia extends BushBlock {

        public static final BooleanProperty OPEN = BooleanProperty.m_61465_("open");

        public Aurelia() {
            super(plant().m_60953_(state -> 7));
            // Plants start closed; refresh() opens them later.
            m_49959_(f_49792_.m_61090_().m_61124_(OPEN, false));
        }

        @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
            builder.m_61104_(OPEN);
        }

        @Override protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
            return soil(state);
        }

        @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
            return m_49796_(4.0D, 0.0D, 4.0D, 12.0D, 13.6D, 12.0D);
        }

        private boolean refresh(Level level, BlockPos pos, BlockState state) {
            // Open needs sky access above, no daytime, and a full moon (moon phase 0).
            boolean open = level.m_45527_(pos.m_7494_()) && !level.m_46461_() && level.m_46941_() == 0;
            // Writes the block only when OPEN actually changes. Flag 2 sends the change to
            // clients.
            if (state.m_61143_(OPEN) != open) {
                level.m_7731_(pos, state.m_61124_(OPEN, open), 2);
            }
            return open;
        }

        /**
         * Neighbour changes re-check OPEN on the server only, and only while the plant can still
         * stay where it is.
         */
        @Override public void m_6861_(BlockState state, Level level, BlockPos pos, Block source, BlockPos from, boolean moving) {
            if (level.f_46443_) {
                return;
            }
            if (m_7898_(state, level, pos)) {
                refresh(level, pos, state);
            }
        }

        @Override public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
            // A closed flower ends the tick here, so petals spread only while it is open.
            if (!refresh(level, pos, state)) {
                return;
            }
            // Each offset is the difference of two draws from 0 to 4, so it runs from -4 to 4 and
            // leans toward 0: an offset of 0 comes up 5 times in 25, and 4 comes up once in 25.
            int x = random.m_188503_(5) - random.m_188503_(5);
            int z = random.m_188503_(5) - random.m_188503_(5);
            // Searches that column from one block above down to two below. The first soil found
            // ends the search, and a petal goes on top of it only if that space is empty.
            for (int y = 1; y >= -2; --y) {
                BlockPos ground = pos.m_7918_(x, y, z);
                if (soil(level.m_8055_(ground))) {
                    if (level.m_46859_(ground.m_7494_())) {
                        level.m_46597_(ground.m_7494_(), Content.block("aurelia_petal_block").m_49966_());
                    }
                    return;
                }
            }
        }
    }

    public static final class Redlon extends CropBlock {

        /**
         * 0 means no link. Values 1 to 4 are one more than the index in the west, east, north,
         * south order used by connected().
         */
        public static final IntegerProperty CONNECTION = IntegerProperty.m_61631_("connection", 0, 4);

        public Redlon() {
            super(plant());
            this.m_49959_(m_49966_().m_61124_(CONNECTION, 0));
        }

        @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
            super.m_7926_(builder);
            builder.m_61104_(CONNECTION);
        }

        private BlockState connected(BlockState state, LevelReader level, BlockPos pos) {
            int connection = 0;
            // Links exist only at full age 7. The first match in order wins, so with the block
            // both east and north the value is 2.
            if (m_52305_(state) == 7) {
                Direction[] order = {Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH};
                for (int i = 0; i < order.length; ++i) {
                    if (level.m_8055_(pos.m_121945_(order[i])).m_60713_(Blocks.f_50330_)) {
                        connection = i + 1;
                        break;
                    }
                }
            }
            return state.m_61124_(CONNECTION, connection);
        }

        @Override public BlockState m_7417_(BlockState state, Direction side, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
            BlockState updated = super.m_7417_(state, side, neighbor, level, pos, neighborPos);
            // If super returns some other block, for example when the crop can no longer stay,
            // that state passes through without a connection check.
            return updated.m_60713_(this) ? connected(updated, level, pos) : updated;
        }

        @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
            // Height grows two sixteenths per age step, from 2 at age 0 to 16, a full block, at
            // age 7.
            return Block.m_49796_(6.0D, 0.0D, 6.0D, 10.0D, 2.0D + m_52305_(state) * 2.0D, 10.0D);
        }

        @Override protected ItemLike m_6404_() {
            return Content.item("redlon_seeds");
        }

        @Override public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
            // Needs light of at least 9 and then wins a 1-in-(25/g + 1) roll, where g is the
            // factor from m_52272_. If g is 5.0, the bound is 6, a one-in-six chance.
            if (level.m_45524_(pos, 0) >= 9
                    && random.m_188503_((int) (25.0F / m_52272_(this, level, pos)) + 1) == 0) {
                int age = m_52305_(state);
                if (age < 7) {
                    // Below full age, the crop grows one stage and its connection is recomputed
                    // for the new state.
                    level.m_7731_(pos, connected(m_52289_(age + 1), level, pos), 2);
                } else {
                    // A fully grown crop does not spread while any horizontal neighbour already
                    // holds that block.
                    for (Direction side : Direction.Plane.HORIZONTAL) {
                        if (level.m_8055_(pos.m_121945_(side)).m_60713_(Blocks.f_50330_)) {
                            return;
                        }
                    }
                    BlockPos target = pos.m_121945_(Direction.Plane.HORIZONTAL.m_235690_(random));
                    // Picks one random horizontal side and places the block there only on a
                    // one-in-four roll and only if that space is empty.
                    if (random.m_188503_(4) == 0 && level.m_46859_(target)) {
                        level.m_46597_(target, Blocks.f_50330_.m_49966_());
                    }
                }
            }
        }

        /**
         * Always takes random ticks, even at age 7, so a fully grown crop keeps trying to spread.
         */
        @Override public boolean m_6724_(BlockState state) {
            return true;
        }

        @Override public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
            // Bone meal adds 2 to 5 stages, capped at 7. From age 4 with a roll of 3 it gives 4 +
            // 2 + 3 = 9, capped to 7.
            BlockState grown = m_52289_(Math.min(7, m_52305_(state) + 2 + random.m_188503_(4)));
            level.m_7731_(pos, connected(grown, level, pos), 2);
            if (m_52305_(grown) == 7) {
                // On reaching 7, runs one normal tick, which still needs the light check and the
                // random rolls to spread.
                m_213898_(grown, level, pos, random);
            }
        }

        @Override public List<ItemStack> m_49635_(BlockState state, LootParams.Builder context) {
            List<ItemStack> drops = new ArrayList<>();
            for (int i = 0; i < 3; ++i) {
                // Three rolls, each succeeding when a draw from 0 to 14 is at most the age, a
                // chance of (age + 1)/15. That is 8/15 per roll at age 7 and 1/15 at age 0.
                if (context.m_287258_().f_46441_.m_188503_(15) <= m_52305_(state)) {
                    drops.add(new ItemStack(Content.item("redlon_seeds")));
                }
            }
            return drops;
        }
    }

    public static final class Briar extends DoublePlantBlock implements BonemealableBlock {

        public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, 7);

        public Briar() {
            super(plant());
            // Starts as a lower half at age 0; the upper half takes its age from age().
            m_49959_(f_49792_.m_61090_().m_61124_(f_52858_, DoubleBlockHalf.LOWER).m_61124_(AGE, 0));
        }

        @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
            super.m_7926_(builder);
            builder.m_61104_(AGE);
        }

        private BlockPos bottom(BlockState state, BlockPos pos) {
            return state.m_61143_(f_52858_) == DoubleBlockHalf.LOWER ? pos : pos.m_7495_();
        }

        private boolean pair(LevelReader level, BlockPos pos) {
            BlockState lower = level.m_8055_(pos);
            BlockState upper = level.m_8055_(pos.m_7494_());
            return lower.m_60713_(this) && lower.m_61143_(f_52858_) == DoubleBlockHalf.LOWER
                    && upper.m_60713_(this) && upper.m_61143_(f_52858_) == DoubleBlockHalf.UPPER;
        }

        /**
         * Writes the same AGE to the lower half and then the upper half, so both halves stay in
         * step.
         */
        private void age(Level level, BlockPos pos, int age) {
            level.m_7731_(pos, level.m_8055_(pos).m_61124_(AGE, age), 2);
            level.m_7731_(pos.m_7494_(), level.m_8055_(pos.m_7494_()).m_61124_(AGE, age), 2);
        }

        @Override public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
            BlockPos lower = bottom(state, pos);
            // Either half can be ticked; bottom() sends the change to the lower position, and the
            // plant gains one age on a one-in-four roll while the pair is whole.
            if (pair(level, lower) && state.m_61143_(AGE) < 7 && random.m_188503_(4) == 0) {
                age(level, lower, state.m_61143_(AGE) + 1);
            }
        }

        @Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
            BlockPos lower = bottom(state, pos);
            // Harvesting needs both halves present and both at age 7; otherwise the click passes.
            if (!pair(level, lower) || level.m_8055_(lower).m_61143_(AGE) != 7
                    || level.m_8055_(lower.m_7494_()).m_61143_(AGE) != 7) {
                return InteractionResult.PASS;
            }
            // Only the server drops 1 to 4 seed bags at the lower block and resets both halves to
            // 0. The client just reports success.
            if (!level.f_46443_) {
                m_49840_(level, lower, new ItemStack(Content.item("briar_seedbag"), 1 + level.f_46441_.m_188503_(4)));
                age(level, lower, 0);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        @Override public List<ItemStack> m_49635_(BlockState state, LootParams.Builder context) {
            // Breaking the lower half gives the plant itself. The upper half gives 1 to 4 seed
            // bags, but only at age 7.
            if (state.m_61143_(f_52858_) == DoubleBlockHalf.LOWER) {
                return List.of(new ItemStack(this));
            }
            return state.m_61143_(AGE) == 7
                    ? List.of(new ItemStack(Content.item("briar_seedbag"), 1 + context.m_287258_().f_46441_.m_188503_(4)))
                    : List.of();
        }

        /**
         * Bone meal can be used while the age is below 7 and both halves are present.
         */
        @Override public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean client) {
            return state.m_61143_(AGE) < 7 && pair(level, bottom(state, pos));
        }

        @Override public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
            // Bone meal takes effect only with light of at least 9 at this position.
            return level.m_45524_(pos, 0) >= 9;
        }

        @Override public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
            // Bone meal works like one random tick, so each use still has only a one-in-four
            // chance to add an age.
            m_213898_(state, level, pos, random);
        }
    }

    public static final class RainbowCactus extends CactusBlock {

        public RainbowCactus() {
            super(BlockBehaviour.Properties.m_60926_(Blocks.f_50128_));
        }

        /**
         * This method has an empty body, so touching this cactus does nothing.
         */
        @Override public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        }

        @Override public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
            for (Direction side : Direction.Plane.HORIZONTAL) {
                BlockState neighbor = level.m_8055_(pos.m_121945_(side));
                // Any horizontal neighbour that is solid or holds a fluid in this tag
                // makes the spot invalid.
                if (neighbor.m_280296_() || neighbor.m_60819_().m_205070_(FluidTags.f_13132_)) {
                    return false;
                }
            }
            BlockState below = level.m_8055_(pos.m_7495_());
            // Can stand on itself, on the two named blocks, or on anything that sustains it, and
            // the block above must not be a liquid.
            return (below.m_60713_(this) || below.m_60713_(Blocks.f_49992_) || below.m_60713_(Blocks.f_49993_)
                    || below.canSustainPlant(level, pos.m_7495_(), Direction.UP, this))
                    && !level.m_8055_(pos.m_7494_()).m_278721_();
        }

        @Override public boolean canSustainPlant(BlockState state, BlockGetter level, BlockPos pos, Direction side, IPlantable plant) {
            // Supports a plant whose state above this block is this same cactus; otherwise it
            // defers to the parent rule.
            return plant.getPlant(level, pos.m_7494_()).m_60713_(this) || super.canSustainPlant(state, level, pos, side, plant);
        }

        @Override public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
            // Growth needs an empty space directly above.
            if (!level.m_46859_(pos.m_7494_())) {
                return;
            }
            // Counts this block plus matching blocks directly below it, stopping at 3. With two
            // cactus blocks below, the count reaches 3 and growth stops, so columns top out at
            // three blocks.
            int height = 1;
            while (height < 3 && level.m_8055_(pos.m_6625_(height)).m_60713_(this)) {
                ++height;
            }
            if (height >= 3) {
                return;
            }
            int age = state.m_61143_(f_51131_);
            // Age climbs from 0 to 15 on each tick. At 15 a new cactus is placed above and this
            // block's age goes back to 0.
            if (age == 15) {
                level.m_46597_(pos.m_7494_(), m_49966_());
                level.m_7731_(pos, state.m_61124_(f_51131_, 0), 4);
            } else {
                level.m_7731_(pos, state.m_61124_(f_51131_, age + 1), 4);
            }
        }

        @Override public List<ItemStack> m_49635_(BlockState state, LootParams.Builder context) {
            BlockPos pos = BlockPos.m_274446_(context.m_287261_(LootContextParams.f_81460_));
            // Only a block standing on another rainbow cactus drops dyes. The bottom block of a
            // column drops itself.
            if (!context.m_287258_().m_8055_(pos.m_7495_()).m_60713_(this)) {
                return List.of(new ItemStack(this));
            }
            RandomSource random = context.m_287258_().f_46441_;
            // The table has 16 entries, and one item appears five times, so that dye comes up 5
            // times in 16 on each pick.
            Item[] dyes = {Items.f_42497_, Items.f_42496_, Items.f_42493_, Items.f_42496_, Items.f_42492_,
                    Items.f_42491_, Items.f_42496_, Items.f_42490_, Items.f_42489_, Items.f_42540_, Items.f_42496_,
                    Items.f_42539_, Items.f_42538_, Items.f_42537_, Items.f_42536_, Items.f_42496_};
            List<ItemStack> drops = new ArrayList<>();
            // The draw lies in [0, 1), so the rounded part runs from 0 to 5 and the count from 3
            // to 8. A draw of 0.5 gives 2.458, which rounds to 2, for 5 dyes.
            int count = 3 + (int) Math.round(random.m_188500_() * 4.91662D);
            for (int i = 0; i < count; ++i) {
                drops.add(new ItemStack(dyes[random.m_188503_(dyes.length)]));
            }
            return drops;
        }
    }

    private static BlockBehaviour.Properties plant() {
        // Shared base properties for every plant here except the cactus, which copies a vanilla
        // block's properties.
        return BlockBehaviour.Properties.m_284310_().m_60910_().m_60966_()
                .m_60918_(SoundType.f_56740_).m_60977_();
    }

    private static boolean soil(BlockState state) {
        // Soil is exactly these two blocks. Flaxium, Aurelia and the petal search all use this
        // rule.
        return state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_50440_);
    }
}
