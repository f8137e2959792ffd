/*
 * Defines the blocks of the tree kinds in KINDS: a sapling, a log and leaves, each switching its
 * behaviour on a kind string. Saplings grow a configured feature named after their kind. Nether
 * and ender saplings also accept the ground tested by nether() and end(). Leaves carry most of the
 * logic. Their drops depend on the tool. Their random tick scans downward from the leaves to
 * either spawn a mob from a biome's spawn list or turn ground accepted by overworld() into the
 * blocks that nether() or end() accept.
 */
package normelor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;

import org.joml.Vector3f;

public final class Trees {
	/**
	 * The kind strings the blocks compare against. A kind outside this list falls into the default
	 * branches, which for leaves gives ender behaviour in the random tick and particles but no
	 * light.
	 */
	public static final List<String> KINDS = List.of("golden_oak", "peaceful", "nether", "ender");

	/** Nether ground, which nether saplings may also be planted on. */
	static boolean nether(BlockState state) {
		// Nether leaves convert ground into exactly these three blocks, so converted ground passes
		// this test on later ticks.
		return state.m_60713_(Blocks.f_50134_) || state.m_60713_(Blocks.f_50135_) || state.m_60713_(Blocks.f_50331_);
	}

	/**
	 * The ground that ender saplings may also be planted on, and the two blocks that ender leaves
	 * turn ground into.
	 */
	static boolean end(BlockState state) {
		return state.m_60713_(Blocks.f_50259_) || state.m_60713_(Blocks.f_50080_);
	}

	/**
	 * True for three block tags, one specific block, or any tag in the forge namespace whose path
	 * is dirt, grass, sand, gravel or stone. Nether and ender leaves convert this ground.
	 */
	static boolean overworld(BlockState state) {
		return state.m_204336_(BlockTags.f_144274_) || state.m_204336_(BlockTags.f_13029_) || state.m_60713_(Blocks.f_49994_)
				|| state.m_204336_(BlockTags.f_13061_)
				|| state.m_204343_().anyMatch(tag -> tag.f_203868_().m_135827_().equals("forge")
						&& Set.of("dirt", "grass", "sand", "gravel", "stone").contains(tag.f_203868_().m_135815_()));
	}

	/** Shared by all sapling kinds; the grown tree depends on the kind. */
	public static final class Sapling extends SaplingBlock {
		private final String kind;

		public Sapling(String kind) {
			super(new AbstractTreeGrower() {
				@Override
				protected ResourceKey<ConfiguredFeature<?, ?>> m_213888_(RandomSource random, boolean big) {
					// The random source and the big flag are ignored, so every growth resolves to
					// '<kind>_tree' in the mod's namespace; for example, kind nether gives
					// nether_tree.
					return ResourceKey.m_135785_(Registries.f_256911_,
							new ResourceLocation(ThaumicBases.ID, kind + "_tree"));
				}
			}, BlockBehaviour.Properties.m_60926_(Blocks.f_50746_));
			this.kind = kind;
		}

		@Override
		protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
			// Keeps every ground the inherited check accepts. Because && binds tighter than ||,
			// nether() ground counts only for nether saplings and end() ground only for ender
			// saplings.
			return super.m_6266_(state, level, pos) || kind.equals("nether") && nether(state) || kind.equals("ender") && end(state);
		}
	}

	public static final class Log extends RotatedPillarBlock {
		private final String kind;

		public Log(String kind) {
			super(BlockBehaviour.Properties.m_60926_(Blocks.f_49999_));
			this.kind = kind;
		}

		/** Ender logs can't be destroyed by the Ender Dragon. */
		@Override
		public boolean canEntityDestroy(BlockState state, BlockGetter level, BlockPos pos, Entity entity) {
			// Only the Ender Dragon is refused, and only by ender logs; every other entity and
			// kind gets the inherited answer.
			if (kind.equals("ender") && entity instanceof EnderDragon)
				return false;
			return super.canEntityDestroy(state, level, pos, entity);
		}

		/** Nether logs don't burn. */
		@Override
		public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction dir) {
			return kind.equals("nether") ? 0 : 5;
		}

		@Override
		public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction dir) {
			return kind.equals("nether") ? 0 : 5;
		}

		@Override
		public boolean isFireSource(BlockState state, LevelReader level, BlockPos pos, Direction side) {
			// Nether logs count as a fire source, so under Forge's rules fire resting on them
			// doesn't die out, while their zero flammability keeps them from being consumed.
			return kind.equals("nether");
		}
	}

	public static final class Leaves extends LeavesBlock {
		private final String kind;

		public Leaves(String kind) {
			super(BlockBehaviour.Properties.m_60926_(Blocks.f_50050_)
					.m_60953_(state -> kind.equals("ender") ? 11 : 0));
			this.kind = kind;
		}

		@Override
		public boolean canEntityDestroy(BlockState state, BlockGetter level, BlockPos pos, Entity entity) {
			if (kind.equals("ender") && entity instanceof EnderDragon)
				return false;
			return super.canEntityDestroy(state, level, pos, entity);
		}

		/** Nether leaves don't burn. */
		@Override
		public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction dir) {
			return kind.equals("nether") ? 0 : 60;
		}

		@Override
		public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction dir) {
			return kind.equals("nether") ? 0 : 60;
		}

		@Override
		public boolean isFireSource(BlockState state, LevelReader level, BlockPos pos, Direction side) {
			return kind.equals("nether");
		}

		@Override
		public boolean m_6724_(BlockState state) {
			return true;
		}

		/** Shearing drops the leaf block -- except golden oak, which drops nothing. */
		@Override
		public List<ItemStack> onSheared(Player player, ItemStack item, Level level, BlockPos pos, int fortune) {
			return kind.equals("golden_oak") ? List.of() : List.of(new ItemStack(this));
		}

		@Override
		public List<ItemStack> m_49635_(BlockState state, LootParams.Builder context) {
			ItemStack tool = context.m_287159_(LootContextParams.f_81463_);
			if (tool == null)
				tool = ItemStack.f_41583_;
			// For this one tool item the result matches onSheared: nothing for golden oak, the
			// leaf block otherwise.
			if (tool.m_150930_(Items.f_42574_))
				return kind.equals("golden_oak") ? List.<ItemStack>of() : List.of(new ItemStack(this));
			// Silk Touch: leaf block; Fortune also rolls the sapling/loot chances.
			if (EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool) > 0)
				return List.of(new ItemStack(this));
			// The clamp keeps the shifts below small: 2 << 10 is 2048, whereas a level of 30 would
			// make 2 << 30 overflow to a negative int.
			int fortune = Math.min(10, Math.max(0, EnchantmentHelper.m_44843_(Enchantments.f_44987_, tool)));
			RandomSource random = context.m_287258_().f_46441_;
			List<ItemStack> out = new ArrayList<>();
			int saplingRate = kind.equals("golden_oak") ? 50 : 30;
			if (fortune > 0)
				saplingRate = Math.max(10, saplingRate - (2 << fortune));
			// A zero draw from a bound of saplingRate is a 1-in-saplingRate chance. The sapling
			// item is looked up by name, such as nether_sapling.
			if (random.m_188503_(saplingRate) == 0)
				out.add(new ItemStack(Content.item(kind + "_sapling")));
			// Levels 1 to 3 give 180, 160 and 120; level 4 gives 40 (200 - 160), and higher levels
			// stay at 40.
			int appleRate = fortune == 0 ? 200 : Math.max(40, 200 - (10 << fortune));
			if (kind.equals("golden_oak") && random.m_188503_(appleRate) == 0)
				out.add(new ItemStack(Items.f_42436_));
			return out;
		}

		@Override
		public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
			// The inherited tick runs first and may replace this block, so the next line reads the
			// state again and continues only while this block is still there.
			super.m_213898_(state, level, pos, random);
			if (level.m_8055_(pos).m_60713_(this) && !kind.equals("golden_oak")) {
				// Peaceful leaves go on for only about 3% of ticks. The other kinds go on every
				// tick but roll their own chances once ground is found.
				if (kind.equals("peaceful") && random.m_188500_() > 0.03)
					return;
				int depth = kind.equals("peaceful") ? 6 : kind.equals("nether") ? 8 : 11;
				for (int d = 1; d <= depth; d++) {
					BlockPos below = pos.m_6625_(d);
					if (level.m_151570_(below))
						return;
					BlockState ground = level.m_8055_(below);
					// Air is skipped. For peaceful leaves the first non-air block decides the
					// outcome. For the other kinds, a block that neither spawns nor converts lets
					// the scan go deeper.
					if (ground.m_60795_())
						continue;
					if (kind.equals("peaceful")) {
						// A creature from the biome at the found block is placed on the position
						// above it. Peaceful leaves stop here even when no mob appears.
						spawn(level, below.m_7494_(), level.m_204166_(below).m_203334_(), MobCategory.CREATURE, random);
						return;
					}
					boolean special = kind.equals("nether") ? nether(ground) : end(ground);
					// Nether ground gives a 5% chance and end ground 2%. A failed roll doesn't end
					// the scan: the same block is then tested against overworld(), and otherwise
					// the scan moves deeper.
					if (special && random.m_188500_() <= (kind.equals("nether") ? 0.05 : 0.02)) {
						// The spawn list comes from one fixed biome per kind, not the biome at the
						// position, and creature or monster is chosen with equal odds. spawn
						// rejects a null biome.
						Biome biome = level.m_9598_().m_175515_(Registries.f_256952_)
								.m_6246_(kind.equals("nether") ? Biomes.f_48209_ : Biomes.f_48210_);
						spawn(level, below.m_7494_(), biome,
								random.m_188499_() ? MobCategory.CREATURE : MobCategory.MONSTER, random);
						return;
					}
					if (overworld(ground)) {
						float roll = random.m_188501_();
						// Nether leaves pick 60%, 30% and 10% among the three nether() blocks; for
						// example, a roll of 0.75 takes the second. Other kinds pick 90% and 10%
						// between the two end() blocks.
						Block block = kind.equals("nether")
								? (roll <= 0.6 ? Blocks.f_50134_ : roll <= 0.9 ? Blocks.f_50135_ : Blocks.f_50331_)
								: (roll <= 0.9 ? Blocks.f_50259_ : Blocks.f_50080_);
						level.m_46597_(below, block.m_49966_());
						return;
					}
				}
			}
		}

		private static void spawn(ServerLevel level, BlockPos pos, Biome biome, MobCategory category, RandomSource random) {
			// Monsters are never spawned on peaceful difficulty, and a missing biome ends the
			// call.
			if (biome == null || category == MobCategory.MONSTER && level.m_46791_() == Difficulty.PEACEFUL)
				return;
			List<MobSpawnSettings.SpawnerData> spawns = biome.m_47518_().m_151798_(category).m_146338_();
			if (spawns.isEmpty())
				return;
			// The entry is picked by index with equal odds, so spawn weights in the list play no
			// part.
			Entity entity = spawns.get(random.m_188503_(spawns.size())).f_48404_.m_20615_(level);
			if (!(entity instanceof Mob mob))
				return;
			// The mob is centred on the block horizontally, at its base height, with zero yaw and
			// pitch.
			mob.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0, 0);
			MobSpawnEvent.PositionCheck check = new MobSpawnEvent.PositionCheck(mob, level,
					MobSpawnType.MOB_SUMMONED, null);
			MinecraftForge.EVENT_BUS.post(check);
			// DENY from Forge listeners always cancels and ALLOW skips the level checks. With the
			// default result, the mob must pass all three checks.
			if (check.getResult() == Event.Result.DENY
					|| check.getResult() != Event.Result.ALLOW
							&& (!level.m_45786_(mob) || !level.m_45784_(mob) || level.m_46855_(mob.m_20191_())))
				return;
			ForgeEventFactory.onFinalizeSpawn(mob, level, level.m_6436_(pos), MobSpawnType.MOB_SUMMONED, null, null);
			level.m_7967_(mob);
		}

		@Override
		public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
			super.m_214162_(state, level, pos, random);
			// Golden oak shows dust with colour components 1, 1, 0 at scale 1. Peaceful and
			// default kinds emit their particle on every call. Nether leaves emit on about 1% of
			// calls, and only when the check on the block below passes.
			ParticleOptions particle = switch (kind) {
			case "golden_oak" -> new DustParticleOptions(new Vector3f(1, 1, 0), 1);
			case "peaceful" -> ParticleTypes.f_123750_;
			case "nether" -> {
				if (random.m_188501_() > 0.01F || !level.m_46859_(pos.m_7495_()))
					yield null;
				yield ParticleTypes.f_123800_;
			}
			default -> ParticleTypes.f_123760_;
			};
			// A null particle means nothing is shown this call. The particle appears at a random
			// point inside the block's unit cube with no velocity.
			if (particle != null)
				level.m_7106_(particle, pos.m_123341_() + random.m_188500_(), pos.m_123342_() + random.m_188500_(),
						pos.m_123343_() + random.m_188500_(), 0, 0, 0);
		}
	}

	private Trees() {
	}
}
