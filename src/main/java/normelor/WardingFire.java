/*
 * Block entity behind both the warding fire and the warding brazier, together with the Device
 * block that hosts it. The fire keeps two counters: logs, set from a single tagged item, and burn,
 * set from a furnace fuel added afterwards. The brazier refuses items and refills burn by draining
 * fire essentia. Each server tick counts these down and maps them to the block's STATE from 0 to
 * 2. While STATE is 2, nearby hostile mobs flee through an Avoid goal that every scan renews.
 */
package normelor;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.ForgeHooks;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectSourceHelper;

/** Warding Fire and Warding Brazier. */
public final class WardingFire extends BlockEntity {

	public WardingFire(BlockPos pos, BlockState state) {
		super(Content.WARDING_FIRE.get(), pos, state);
	}

	/**
	 * Ticks left on the current fuel and on the log bed. tick and load keep both non-negative.
	 */
	private int burn, logs;

	private boolean brazier() {
		// Assumes the block here is a Device, which is how this entity gets created; any other
		// block would throw ClassCastException.
		return ((Device) m_58900_().m_60734_()).brazier;
	}

	public boolean addFuel(ItemStack stack) {
		if (stack.m_41619_() || brazier())
			return false;
		// A log is accepted only when the bed is empty: the greatwood log gives 6400 ticks and any
		// other item in this tag gives 1600.
		if (logs <= 0 && stack.m_204117_(ItemTags.f_13182_)) {
			logs = stack.m_150930_(Content.item("thaumcraft:greatwood_log")) ? 6400 : 1600;
			changed();
			return true;
		}
		// Fuel is taken only on an existing log bed, and only once the previous fuel is used up.
		// An item with no burn time is refused.
		if (logs > 0 && burn <= 0) {
			int burnTime = ForgeHooks.getBurnTime(stack, null);
			if (burnTime > 0) {
				burn = burnTime;
				changed();
				return true;
			}
		}
		return false;
	}

	public static void tick(Level level, BlockPos pos, BlockState state, WardingFire fire) {
		if (fire.brazier()) {
			// While burn is zero, each tick tries a drain through AspectSourceHelper with the
			// argument 6; a successful drain sets 1600 ticks.
			if (fire.burn > 0)
				fire.burn--;
			else if (AspectSourceHelper.drainEssentia(fire, Aspect.FIRE, null, 6))
				fire.burn = 1600;
		} else if (fire.burn > 0) {
			fire.burn--;
			// Logs burn down only while fuel burns; for example, a 1600 bed under a 300-tick fuel
			// ends at 1300 with STATE 1.
			if (fire.logs > 0)
				fire.logs--;
		}
		// 2 means burning (fuel plus logs, or a fuelled brazier), 1 means logs without fuel, and 0
		// means neither.
		int lit = fire.burn > 0 && (fire.brazier() || fire.logs > 0) ? 2 : fire.logs > 0 ? 1 : 0;
		// The block state is rewritten only when the value changes.
		if (state.m_61143_(Device.STATE) != lit)
			level.m_7731_(pos, state.m_61124_(Device.STATE, lit), 3);
		fire.m_6596_();
		// Every 10 ticks while lit, hostile mobs within 12 x 6 x 12 blocks flee.
		if (lit == 2 && level.m_46467_() % 10 == 0) {
			// The box grows the block by 12, 6 and 12 on each side, 25 x 13 x 25 blocks in all,
			// and keeps only mobs that implement Enemy.
			for (var mob : level.m_6443_(PathfinderMob.class,
					new AABB(pos).m_82377_(12, 6, 12), e -> e instanceof Enemy)) {
				Avoid chosen = null;
				// An existing Avoid goal is reused, so repeated scans never stack goals; a new
				// goal goes in at priority 1.
				for (var wrapped : mob.f_21345_.m_148105_())
					if (wrapped.m_26015_() instanceof Avoid avoid) {
						chosen = avoid;
						break;
					}
				if (chosen == null) {
					chosen = new Avoid(mob);
					mob.f_21345_.m_25352_(1, chosen);
				}
				// Each scan moves expiry 100 ticks ahead. A mob kept in range keeps fleeing, and
				// the goal lapses about 100 ticks after the fire stops burning or the mob leaves.
				chosen.scare(pos, level.m_46467_() + 100);
			}
		}
	}

	private static final class Avoid extends Goal {
		private final PathfinderMob mob;
		private BlockPos origin = BlockPos.f_121853_;
		/**
		 * Zero until the first scare, so the goal can't start before a fire has scared the mob.
		 */
		private long expiry;
		private Path path;

		Avoid(PathfinderMob mob) {
			this.mob = mob;
			// Only the MOVE flag is claimed, so the goal competes just with other movement goals.
			m_7021_(EnumSet.of(Goal.Flag.MOVE));
		}

		void scare(BlockPos pos, long expiry) {
			this.origin = pos.m_7949_();
			this.expiry = expiry;
		}

		@Override
		public boolean m_8036_() {
			if (mob.m_9236_().m_46467_() >= expiry)
				return false;
			// DefaultRandomPos picks the target using 16 and 10, relative to the fire block's
			// centre. With no target, or a path that fails its check, the goal doesn't start.
			Vec3 target = DefaultRandomPos.m_148407_(mob, 16, 10, Vec3.m_82512_(origin));
			if (target == null)
				return false;
			path = mob.m_21573_().m_26524_(target.f_82479_, target.f_82480_, target.f_82481_, 0);
			return path != null && path.m_77403_();
		}

		@Override
		public boolean m_8045_() {
			// The goal ends at expiry or once navigation reports it is done.
			return mob.m_9236_().m_46467_() < expiry && !mob.m_21573_().m_26571_();
		}

		@Override
		public void m_8056_() {
			mob.m_21573_().m_26536_(path, 2D);
		}

		@Override
		public void m_8037_() {
			// The speed factor is 4 within 7 blocks of the fire (squared distance below 49) and 2
			// beyond.
			mob.m_21573_().m_26517_(mob.m_20238_(Vec3.m_82512_(origin)) < 49 ? 4D : 2D);
		}

		@Override
		public void m_8041_() {
			path = null;
		}
	}

	/**
	 * Marks the entity dirty and, once it has a level, sends a block update for this position with
	 * the unchanged state and flags 3.
	 */
	private void changed() {
		m_6596_();
		if (f_58857_ != null)
			f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		tag.m_128405_("Burn", burn);
		tag.m_128405_("Logs", logs);
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		// Negative stored values are clamped to zero so the counters start valid.
		burn = Math.max(0, tag.m_128451_("Burn"));
		logs = Math.max(0, tag.m_128451_("Logs"));
	}

	/** Block for the warding fire and the warding brazier. */
	public static final class Device extends BaseEntityBlock {
		/**
		 * 0 means no logs, 1 means logs without fuel, and 2 means burning; tick is the only place
		 * that sets it.
		 */
		public static final IntegerProperty STATE = IntegerProperty.m_61631_("state", 0, 2);
		private final boolean brazier;

		public Device(boolean brazier) {
			super(BlockBehaviour.Properties.m_284310_().m_60978_(1F).m_60955_()
					// Full light while lit.
					.m_60953_(state -> state.m_61143_(STATE) == 2 ? 15 : 0));
			this.brazier = brazier;
			m_49959_(this.f_49792_.m_61090_().m_61124_(STATE, 0));
		}

		@Override
		protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
			builder.m_61104_(STATE);
		}

		@Override
		public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
			// A box inset one pixel on each horizontal side: full height for the brazier and half
			// height for the fire.
			return Block.m_49796_(1, 0, 1, 15, brazier ? 16 : 8, 15);
		}

		@Override
		public BlockEntity m_142194_(BlockPos pos, BlockState state) {
			return new WardingFire(pos, state);
		}

		@Override
		public RenderShape m_7514_(BlockState state) {
			return RenderShape.MODEL;
		}

		@Override
		public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
				BlockEntityType<T> type) {
			// No ticker is returned when level.f_46443_ is set, so tick and its mob scans never
			// run on that side.
			return level.f_46443_ ? null
					: m_152132_(type, Content.WARDING_FIRE.get(), WardingFire::tick);
		}

		@Override
		public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
			// The brazier takes no items; tick fuels it with essentia.
			if (brazier)
				return InteractionResult.PASS;
			if (level.f_46443_)
				return InteractionResult.SUCCESS;
			if (level.m_7702_(pos) instanceof WardingFire fire && fire.addFuel(player.m_21120_(hand))) {
				ItemStack stack = player.m_21120_(hand);
				// The remainder is read before the shrink, because an emptied stack no longer
				// reports its item. It then fills an empty hand, goes into the inventory, or is
				// dropped.
				ItemStack remainder = stack.hasCraftingRemainingItem() ? stack.getCraftingRemainingItem() : ItemStack.f_41583_;
				stack.m_41774_(1);
				if (!remainder.m_41619_()) {
					if (stack.m_41619_())
						player.m_21008_(hand, remainder);
					else if (!player.m_36356_(remainder))
						player.m_36176_(remainder, false);
				}
				return InteractionResult.CONSUME;
			}
			return InteractionResult.PASS;
		}

		@Override
		public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
			// Effects show only while burning. Particles sit higher over the brazier than over the
			// low fire, and the sound plays on about 1 in 20 calls.
			if (state.m_61143_(STATE) != 2)
				return;
			level.m_7106_(ParticleTypes.f_123744_, pos.m_123341_() + 0.5,
					pos.m_123342_() + (brazier ? 1.0 : 0.3), pos.m_123343_() + 0.5,
					0, 0.04, 0);
			level.m_7106_(ParticleTypes.f_123762_, pos.m_123341_() + 0.5,
					pos.m_123342_() + (brazier ? 1.1 : 0.4), pos.m_123343_() + 0.5,
					0, 0.03, 0);
			if (random.m_188503_(20) == 0)
				level.m_7785_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
						SoundEvents.f_11784_, SoundSource.BLOCKS, 0.1F, 0.8F, false);
		}
	}
}
