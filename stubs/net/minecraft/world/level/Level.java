// Stand-in for Minecraft 1.20.1: a level holding blocks, block entities and entities by position.
// Setting a block calls onRemove/onPlace, creates the block entity of an entity block, notifies
// neighbours (flag 1) and updates neighbour shapes (unless flag 16). Light, redstone power, time,
// difficulty and loaded areas are settable; particles, sounds and level events are recorded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Level implements LevelAccessor {
    public record Particle(ParticleOptions type, Vec3 position, int count) {}

    public final boolean f_46443_;
    public RandomSource f_46441_ = RandomSource.create(0);
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    public final Set<BlockPos> powered = new HashSet<>();
    public final Map<BlockPos, Integer> light = new HashMap<>();
    public final Set<BlockPos> unloaded = new HashSet<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<Integer> events = new ArrayList<>();
    public int defaultLight = 15;
    public long gameTime;
    public long dayTime;
    public Difficulty difficulty = Difficulty.NORMAL;
    public Holder<Biome> biome = new Holder<>(Biomes.PLAINS);

    public Level(boolean client) { this.f_46443_ = client; }

    /**
     * Positions out of build height read as plain air here; the game gives void air.
     */
    @Override public BlockState m_8055_(BlockPos pos) {
        return m_151570_(pos) ? Blocks.f_50016_.m_49966_() : blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    @Override public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    public void m_151523_(BlockEntity entity) {
        entity.m_142339_(this);
        BlockEntity old = blockEntities.put(entity.m_58899_(), entity);
        if (old != null && old != entity) old.m_7651_();
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity old = blockEntities.remove(pos);
        if (old != null) old.m_7651_();
    }

    /**
     * A neighbour whose shape update gives air always drops its items here; the game skips those
     * drops under flag 32.
     */
    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151570_(pos)) return false;
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        if (!f_46443_) old.m_60734_().m_6810_(old, this, pos, state, (flags & 64) != 0);
        BlockEntity entity = blockEntities.get(pos);
        if (entity != null && state.m_60713_(old.m_60734_())) entity.m_155250_(state);
        if (state.m_60734_() instanceof EntityBlock block && !blockEntities.containsKey(pos)) {
            BlockEntity created = block.m_142194_(pos, state);
            if (created != null) m_151523_(created);
        }
        if (!f_46443_) state.m_60734_().m_6807_(state, this, pos, old, (flags & 64) != 0);
        if ((flags & 1) != 0) m_46672_(pos, state.m_60734_());
        if ((flags & 16) == 0) {
            for (Direction direction : Direction.values()) {
                BlockPos near = pos.m_121945_(direction);
                BlockState neighbor = m_8055_(near);
                BlockState updated = neighbor.m_60734_().m_7417_(neighbor, direction.m_122424_(), state, this, near, pos);
                if (updated.equals(neighbor)) continue;
                if (updated.m_60795_() && !neighbor.m_60795_()) m_46961_(near, true);
                else m_7731_(near, updated, 2);
            }
        }
        return true;
    }

    /** Tells the six neighbours that the block at pos changed. */
    public void m_46672_(BlockPos pos, Block source) {
        // Neighbours are told in Direction's enum order here; the game goes west, east, down, up,
        // north, south.
        for (Direction direction : Direction.values()) {
            BlockPos near = pos.m_121945_(direction);
            BlockState neighbor = m_8055_(near);
            neighbor.m_60734_().m_6861_(neighbor, this, near, source, pos, false);
        }
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }
    public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (moving ? 64 : 0)); }

    /**
     * Only sets air: no break effect is sent, and fluid in the block is not kept, unlike the game.
     */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop) Block.m_49881_(state, this, pos, m_7702_(pos), null, net.minecraft.world.item.ItemStack.f_41583_);
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    @Override public boolean m_46805_(BlockPos pos) { return !m_151570_(pos) && !unloaded.contains(pos); }
    /**
     * Limits are fixed at -64 and 320 here; the game reads them from the dimension type.
     */
    @Override public boolean m_151570_(BlockPos pos) { return pos.m_123342_() < -64 || pos.m_123342_() >= 320; }
    /**
     * One stored value per position, default 15, with no split into sky and block light: a stored
     * 10 with darkening 12 gives 0.
     */
    @Override public int m_45524_(BlockPos pos, int darkening) { return Math.max(0, light.getOrDefault(pos, defaultLight) - darkening); }

    public boolean m_45527_(BlockPos pos) {
        for (BlockPos above = pos.m_7494_(); above.m_123342_() < 320; above = above.m_7494_())
            if (!m_8055_(above).m_60795_()) return false;
        return true;
    }

    /**
     * Day is the first half of each 24000-tick cycle: dayTime 30000 is 6000 in, so it is day; the
     * game goes by sky darkness.
     */
    public boolean m_46461_() { return Math.floorMod(dayTime, 24000L) < 12000; }
    public int m_46941_() { return (int) Math.floorMod(dayTime / 24000L, 8L); }
    public long m_46467_() { return gameTime; }
    public Difficulty m_46791_() { return difficulty; }
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(difficulty); }

    /** Power set at pos, or an adjacent redstone block. */
    public boolean m_276867_(BlockPos pos) {
        // Only the set positions and that one adjacent block type count; no other signal source is
        // read.
        if (powered.contains(pos)) return true;
        for (Direction direction : Direction.values())
            if (m_8055_(pos.m_121945_(direction)).m_60713_(Blocks.f_50330_)) return true;
        return false;
    }

    /** Sets redstone power at pos and tells the block there and its neighbours. */
    public void setPower(BlockPos pos, boolean on) {
        if (on) powered.add(pos); else powered.remove(pos);
        BlockState state = m_8055_(pos);
        state.m_60734_().m_6861_(state, this, pos, Blocks.f_50330_, pos, false);
        m_46672_(pos, Blocks.f_50330_);
    }

    public List<Entity> entities() {
        entities.removeIf(Entity::m_213877_);
        return List.copyOf(entities);
    }

    public boolean m_7967_(Entity entity) {
        if (!entities.contains(entity)) entities.add(entity);
        entity.setLevel(this);
        return true;
    }

    public List<Entity> m_45933_(Entity except, AABB box) {
        return entities().stream().filter(e -> e != except && e.m_20191_().m_82381_(box)).toList();
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities().stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.m_20191_().m_82381_(box) && filter.test(e)).toList();
    }

    public Player m_46003_(UUID id) {
        for (Entity entity : entities()) if (entity instanceof Player player && player.m_20148_().equals(id)) return player;
        return null;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }

    /** No solid block overlaps the entity. */
    public boolean m_45786_(Entity entity) { return !blocksIn(entity.m_20191_(), state -> state.m_280296_()); }
    /** No other living entity overlaps the entity. */
    public boolean m_45784_(Entity entity) {
        return m_45933_(entity, entity.m_20191_()).stream().noneMatch(e -> e.m_6084_() && e instanceof net.minecraft.world.entity.LivingEntity);
    }
    public boolean m_46855_(AABB box) { return blocksIn(box, BlockState::m_278721_); }

    private boolean blocksIn(AABB box, Predicate<BlockState> test) {
        for (BlockPos pos : BlockPos.m_121976_((int) Math.floor(box.minX), (int) Math.floor(box.minY), (int) Math.floor(box.minZ),
                (int) Math.ceil(box.maxX) - 1, (int) Math.ceil(box.maxY) - 1, (int) Math.ceil(box.maxZ) - 1))
            if (test.test(m_8055_(pos))) return true;
        return false;
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) { sounds.add(sound); }
    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(type, new Vec3(x, y, z), 1));
    }
    public void m_46796_(int event, BlockPos pos, int data) { events.add(event); }
    /**
     * Does nothing here; the server's version sends the change to watching clients.
     */
    public void m_7260_(BlockPos pos, BlockState old, BlockState state, int flags) {}

    public DamageSources m_269111_() { return damageSources; }
    public Holder<Biome> m_204166_(BlockPos pos) { return biome; }
    public RegistryAccess m_9598_() { return new RegistryAccess(Map.of(Registries.f_256952_, Biomes.REGISTRY)); }

    /** One game tick: block entity tickers, then entities. */
    public void tick() {
        // Block entities tick before entities here, and no scheduled or random ticks run; the
        // server ticks entities first.
        gameTime++;
        dayTime++;
        for (BlockEntity entity : List.copyOf(blockEntities.values())) tickBlockEntity(entity);
        for (Entity entity : entities()) if (entity.m_6084_()) entity.m_8119_();
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T entity) {
        if (entity.m_58901_() || !(entity.m_58900_().m_60734_() instanceof EntityBlock block)) return;
        var ticker = (BlockEntityTicker<T>) block.m_142354_(this, entity.m_58900_(), entity.m_58903_());
        if (ticker != null) ticker.m_155252_(this, entity.m_58899_(), entity.m_58900_(), entity);
    }

    /** A random tick on the block at pos, as the server gives to randomly ticking blocks. */
    public void randomTick(BlockPos pos) {
        BlockState state = m_8055_(pos);
        if (state.m_60734_().m_6724_(state)) state.m_60734_().m_213898_(state, (ServerLevel) this, pos, f_46441_);
    }
}
