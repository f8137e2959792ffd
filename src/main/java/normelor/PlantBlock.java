/*
 * Implements a family of crop-like plants whose soil, stage count, growth delay, seed and produce
 * come from a Definition record, with the ids lucrite, ashroom, knose and sweed given extra
 * behaviour by string comparison. AGE counts stages from 0, and the shape, growth, fertilising,
 * right-click harvest and loot all compare it against definition.stages(). Natural growth checks
 * survival first, then light, then a random roll whose bound shrinks as growthSpeed rises.
 * Right-click harvesting and block loot both go through harvest, which differs between them only
 * in whether the seed is always included.
 */
package normelor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import tc4revival.content.AspectOrbEntity;

import thaumcraft.api.aspects.Aspect;

public final class PlantBlock extends BushBlock implements BonemealableBlock {
    /**
     * Every age written by this class is at most definition.stages(), so definitions need stages
     * within this 0..8 range.
     */
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, 8);

    /**
     * id selects special cases by exact string match. stages is the highest AGE natural growth
     * reaches. delay scales the growth roll. soil picks a branch of the soil test. seed and
     * produce are item ids resolved through Content.item, and an empty produce means no produce
     * drop.
     */
    public record Definition(String id, int stages, int delay, String soil,
                             String seed, String produce) {
    }

    private final Definition definition;

    public PlantBlock(final Definition definition) {
        super(BlockBehaviour.Properties.m_284310_().m_60910_().m_60966_().m_60918_(SoundType.f_56758_).m_60977_());
        this.definition = definition;
        // New plants start at AGE 0, the first stage.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(AGE, 0));
    }

    public Definition definition() {
        return definition;
    }

    @Override
    protected void m_7926_(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AGE);
    }

    @Override
    public VoxelShape m_5940_(final BlockState state, final BlockGetter level, final BlockPos pos, final CollisionContext context) {
        // Height grows two pixels per age from 3 and stops at 14: age 0 gives 3, age 5 gives 13,
        // and age 6 or more gives 14.
        final var height = Math.min(14, 3 + state.m_61143_(AGE) * 2);
        return Block.m_49796_(2, 0, 2, 14, height, 14);
    }

    @Override
    protected boolean m_6266_(final BlockState state, final BlockGetter level, final BlockPos pos) {
        // Any soil value other than grass, crystal or solid falls to the default branch, which
        // accepts only the farmland block that growthSpeed also weighs by moisture.
        return switch (definition.soil()) {
            case "grass" -> state.m_204336_(BlockTags.f_144274_);
            // Accepts the block registered for any name in Content.CRYSTALS.
            case "crystal" -> Content.CRYSTALS.stream().anyMatch(crystal -> state.m_60713_(Content.block(crystal)));
            case "solid" -> state.m_60804_(level, pos);
            default -> state.m_60713_(Blocks.f_50093_);
        };
    }

    @Override
    public boolean m_7898_(final BlockState state, final LevelReader level, final BlockPos pos) {
        // The block beneath must pass the soil test; lucrite also needs salis_mundus_block two
        // blocks down, directly under its soil.
        return m_6266_(level.m_8055_(pos.m_7495_()), level, pos.m_7495_())
                && (!definition.id().equals("lucrite")
                    || level.m_8055_(pos.m_6625_(2)).m_60713_(Content.block("salis_mundus_block")));
    }

    @Override
    public void m_213898_(final BlockState state, final ServerLevel level, final BlockPos pos,
                           final RandomSource random) {
        // Checked first, so a plant whose soil is gone is removed instead of growing.
        if (!m_7898_(state, level, pos)) {
            level.m_46961_(pos, true);
            return;
        }

        final var age = state.m_61143_(AGE);
        // Growth needs light of at least 9 at the block above and stops once AGE reaches stages.
        if (level.m_45524_(pos.m_7494_(), 0) >= 9 && age < definition.stages()) {
            // The roll succeeds with chance 1 / (floor(delay / speed) + 1): delay 25 and speed 2.5
            // give a bound of 11, so about one call in 11 grows a stage; a speed above delay makes
            // the bound 1 and growth certain.
            if (random.m_188503_((int) (definition.delay() / growthSpeed(level, pos)) + 1) == 0) {
                level.m_7731_(pos, state.m_61124_(AGE, age + 1), 2);
            }
        }

        // A sweed one stage short of maturity tries to spread, using the age read before this
        // call's growth. It picks one of the four horizontal neighbours at random and plants a
        // fresh age-0 sweed in the first loaded, empty spot there where it could survive.
        if (definition.id().equals("sweed") && age == definition.stages() - 1) {
            final var cameFrom = pos.m_121945_(Direction.m_122407_(random.m_188503_(4)));

            // Scanning from two above down to one below lets it climb up to two blocks or step
            // down one; the return limits it to one new plant per call.
            for (int i = 2; i >= -1; i--) {
                final var next = cameFrom.m_7918_(0, i, 0);
                if (level.m_46805_(next) && level.m_46859_(next) && m_7898_(m_49966_(), level, next)) {
                    level.m_7731_(next, m_49966_(), 3);
                    return;
                }
            }
        }
    }

    /**
     * Starts at 1 and adds the weight of each valid soil block in the 3x3 beneath: the centre
     * counts fully and each of the eight around it a quarter. Moist farmland weighs 3 and other
     * valid soil 1, so nine moist farmland blocks give 1 + 3 + 8 * 0.75 = 10.
     */
    private float growthSpeed(final LevelReader level, final BlockPos pos) {
        float speed = 1;
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                final var soilPos = pos.m_7918_(x, -1, z);
                final var soil = level.m_8055_(soilPos);
                if (m_6266_(soil, level, soilPos)) {
                    final float weight = soil.m_60713_(Blocks.f_50093_) && soil.m_61143_(FarmBlock.f_53243_) > 0 ? 3 : 1;
                    speed += x == 0 && z == 0 ? weight : weight / 4f;
                }
            }
        }

        // Only blocks of this same instance count as neighbours, so plants of other definitions
        // never slow this one.
        final boolean horizontal = level.m_8055_(pos.m_122029_()).m_60713_(this)
                || level.m_8055_(pos.m_122024_()).m_60713_(this);
        final boolean vertical = level.m_8055_(pos.m_122012_()).m_60713_(this)
                || level.m_8055_(pos.m_122019_()).m_60713_(this);
        boolean diagonal = false;
        for (final int x : new int[]{-1, 1}) {
            for (final int z : new int[]{-1, 1}) {
                diagonal |= level.m_8055_(pos.m_7918_(x, 0, z)).m_60713_(this);
            }
        }

        // Any diagonal neighbour, or neighbours on both axes, halves the speed; a single straight
        // row keeps full speed.
        if (diagonal || (horizontal && vertical)) {
            speed /= 2;
        }

        return speed;
    }

    @Override
    public boolean m_7370_(final LevelReader level, final BlockPos pos, final BlockState state,
                           final boolean client) {
        // A valid target only while AGE is below stages() - 1, the age harvesting treats as
        // mature.
        return state.m_61143_(AGE) < definition.stages() - 1;
    }

    @Override
    public boolean m_214167_(final Level level, final RandomSource random, final BlockPos pos,
                             final BlockState state) {
        // Uses the same light threshold of 9 as natural growth.
        return level.m_45524_(pos.m_7494_(), 0) >= 9;
    }

    @Override
    public void m_214148_(final ServerLevel level, final RandomSource random, final BlockPos pos,
                          final BlockState state) {
        // lucrite and ashroom advance exactly one stage and may reach stages; others gain 1 to 3
        // and are capped at stages() - 1. Example: stages 7, age 4, roll 2 gives min(6, 7) = 6.
        final boolean fullStep = definition.id().equals("lucrite") || definition.id().equals("ashroom");
        final var age = Math.min(fullStep ? definition.stages() : definition.stages() - 1,
                state.m_61143_(AGE) + (fullStep ? 1 : 1 + random.m_188503_(3)));
        level.m_7731_(pos, state.m_61124_(AGE, age), 3);
    }

    @Override
    public InteractionResult m_6227_(final BlockState state, final Level level, final BlockPos pos,
                                     final Player player, final InteractionHand hand,
                                     final BlockHitResult hit) {
        // ashroom never yields on right click, and immature plants let the interaction pass on.
        if (definition.id().equals("ashroom") || state.m_61143_(AGE) < definition.stages() - 1) {
            return InteractionResult.PASS;
        }

        // Only the server computes drops; afterwards the plant goes back to AGE 0 and stays in
        // place instead of breaking.
        if (level instanceof final ServerLevel server) {
            final int fortune = EnchantmentHelper.m_44843_(
                    net.minecraft.world.item.enchantment.Enchantments.f_44987_,
                    player.m_21120_(hand));
            for (final var drop : harvest(server, pos, state, fortune, true)) {
                m_49840_(level, pos, drop);
            }
            level.m_7731_(pos, state.m_61124_(AGE, 0), 3);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public List<ItemStack> m_49635_(final BlockState state, final LootParams.Builder builder) {
        // Position comes from the loot origin and fortune from the tool's enchantment level, 0
        // with no tool; passing fromHand false means the seed always drops.
        final var pos = BlockPos.m_274446_(builder.m_287261_(LootContextParams.f_81460_));
        final var tool = builder.m_287159_(LootContextParams.f_81463_);
        final int fortune = tool == null ? 0
                : EnchantmentHelper.m_44843_(net.minecraft.world.item.enchantment.Enchantments.f_44987_, tool);
        return harvest(builder.m_287258_(), pos, state, fortune, false);
    }

    private List<ItemStack> harvest(final ServerLevel level, final BlockPos pos, final BlockState state,
                                    final int fortune, final boolean fromHand) {
        final var drops = new ArrayList<ItemStack>();
        final int age = state.m_61143_(AGE);
        final var id = definition.id();

        // The seed is added before the maturity check, so breaking an immature plant still returns
        // it; a right-click harvest adds it only for knose and sweed.
        if (!fromHand || id.equals("knose") || id.equals("sweed")) {
            drops.add(new ItemStack(Content.item(definition.seed())));
        }
        if (age < definition.stages() - 1) {
            return drops;
        }

        // knose gives one fragment for each crystal in Content.CRYSTALS matching the block below,
        // its item id made by replacing crystal_ with knose_fragment_.
        if (id.equals("knose")) {
            for (final var crystal : Content.CRYSTALS) {
                if (level.m_8055_(pos.m_7495_()).m_60713_(Content.block(crystal))) {
                    drops.add(new ItemStack(Content.item(crystal.replace("crystal_", "knose_fragment_"))));
                }
            }
        } else if (id.equals("sweed")) {
            // The count is uniform in 0 to 3 + fortune, with fortune clamped to 0..1024, and a 0
            // adds nothing; fortune 2 draws from 0..5.
            final int sugar = level.f_46441_.m_188503_(4 + Math.min(1024, Math.max(0, fortune)));
            if (sugar > 0) {
                drops.add(new ItemStack(Items.f_42501_, sugar));
            }
            // Half the time adds one more item of a second kind.
            if (level.f_46441_.m_188499_()) {
                drops.add(new ItemStack(Items.f_41909_));
            }
        } else if (!definition.produce().isEmpty()) {
            // One produce plus a fortune bonus of round(r * (1 + 0.8 * (fortune - 1))), capped at
            // 3, with r in [0, 1). Fortune 3 scales r by 2.6, giving 1 to 4 items in all.
            final int count = 1 + (fortune <= 0 ? 0
                    : (int) Math.min(3, Math.round(level.f_46441_.m_188500_() * (1 + 0.8 * (fortune - 1)))));
            drops.add(new ItemStack(Content.item(definition.produce()), count));
        }

        // lucrite adds a 1 in 16 chance of one extra item after its produce.
        if (id.equals("lucrite") && level.f_46441_.m_188503_(16) == 0) {
            drops.add(new ItemStack(Items.f_42677_));
        }
        return drops;
    }

    @Override
    public void m_6240_(final Level level, final Player player, final BlockPos pos, final BlockState state,
                        final BlockEntity blockEntity, final ItemStack tool) {
        // Normal break handling runs first; the orb burst follows only on the server, for a mature
        // ashroom.
        super.m_6240_(level, player, pos, state, blockEntity, tool);

        if (level.f_46443_ || !definition.id().equals("ashroom")
                || state.m_61143_(AGE) < definition.stages() - 1) {
            return;
        }

        final var aspects = Aspect.getPrimalAspects();
        // Spawns 8 plus round(r * 11.76742) orbs, so 8 to 20, each of a random primal aspect with
        // value 1 at the block centre.
        for (int i = 0, count = 8 + (int) Math.round(level.f_46441_.m_188500_() * 11.76742); i < count; i++) {
            level.m_7967_(new AspectOrbEntity(level,
                    pos.m_123341_() + 0.5,
                    pos.m_123342_() + 0.5,
                    pos.m_123343_() + 0.5,
                    aspects.get(level.f_46441_.m_188503_(aspects.size())).unwrap(),
                    1));
        }
    }

    @Override
    public ItemStack m_7397_(final BlockGetter level, final BlockPos pos, final BlockState state) {
        // Picking the plant gives its seed item.
        return new ItemStack(Content.item(definition.seed()));
    }
}
