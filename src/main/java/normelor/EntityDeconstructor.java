/*
 * Drains aspects from the first entity inside the block's space, advancing a progress counter on
 * each server tick. When the counter reaches 40, the device consumes one item or hurts the target,
 * and may grant one research point to the linked owner. The block's use handler sets crystal bits
 * in a six-bit mask and records the user as owner. The tick reads that mask both to admit item
 * entities and to scale speed and range. Owner and crystals are saved and sent to clients through
 * the tag methods, while progress restarts at zero on load.
 */
package normelor;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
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
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.TCAspects;
import tc4revival.aspect.entity.EntityAspectResolver;
import tc4revival.aspect.entity.EntityAspects;
import tc4revival.aspect.item.ItemStackAspects;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.fx.LegacyEffects;

/**
 * Deconstructor: drains aspects from the entity standing on it and grants research points to the
 * linked owner. Item entities are only accepted once all six crystals are inserted; each crystal
 * speeds up work on living entities and widens the owner's range.
 */
public final class EntityDeconstructor extends BlockEntity {
    /**
     * Null until a player uses the block, and tick does nothing while it stays null.
     */
    private UUID owner;
    // One bit per inserted crystal
    private int crystals;
    /**
     * Not saved: it resets when there is no valid target, after each completed cycle and whenever
     * a crystal is inserted.
     */
    private int progress;

    public EntityDeconstructor(BlockPos pos, BlockState state) {
        super(Content.DECONSTRUCTOR.get(), pos, state);
    }

    public int crystals() {
        return crystals;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, EntityDeconstructor device) {
        if (!(level instanceof ServerLevel server) || device.owner == null) return;
        List<Entity> entities = level.m_45933_(null, new AABB(pos));
        if (entities.isEmpty()) {
            device.progress = 0;
            return;
        }
        // Only the first entity in the list is worked on, and any others wait until it leaves or
        // is used up.
        Entity target = entities.get(0);
        if (!target.m_6084_()) {
            device.progress = 0;
            return;
        }
        // Counts set bits among the low six, so a mask of 0b101011 gives 4.
        int stability = Integer.bitCount(device.crystals & 0b111111);
        AspectAmounts amounts;
        if (target instanceof ItemEntity item) {
            // Item entities are refused until all six crystal bits are set.
            if (stability < 6) { device.progress = 0; return; }
            amounts = ItemStackAspects.resolve(item.m_32055_()).orElseGet(AspectAmounts::new);
        } else {
            amounts = EntityAspects.resolve(target).map(EntityAspectResolver.Result::aspects).orElseGet(AspectAmounts::new);
        }
        if (amounts.isEmpty()) {
            device.progress = 0;
            return;
        }
        // Items advance by 1 and so take 40 ticks; other entities advance by 1 + stability/2, so
        // with 4 crystals each step is 3 and a cycle completes after 14 ticks.
        device.progress += target instanceof ItemEntity ? 1 : 1 + stability / 2;
        if (device.progress >= 40) {
            // Any overshoot past 40 is discarded rather than carried into the next cycle.
            device.progress = 0;
            Aspect reward = null;
            if (target instanceof ItemEntity item) {
                AspectAmounts primals = TCAspects.catalog().toPrimals(amounts, AspectCatalog.Reduction.SUM);
                // Exactly one item is removed per cycle; an emptied stack ends with m_146870_ on
                // the entity, and otherwise the shrunk stack is set back on it.
                item.m_32055_().m_41774_(1);
                if (item.m_32055_().m_41619_()) item.m_146870_();
                else item.m_32045_(item.m_32055_());
                // A primal is picked only when a draw bounded by 40 falls below the primal total,
                // so larger totals reward more often; the pick is a draw over the list's indices.
                if (!primals.isEmpty() && level.f_46441_.m_188503_(40) < primals.total()) {
                    reward = primals.aspects().get(level.f_46441_.m_188503_(primals.size()));
                }
            } else {
                // Non-item targets take 2 damage per cycle, and a ServerPlayer target also
                // receives 1 warp.
                target.m_6469_(level.m_269111_().m_269425_(), 2.0F);
                if (target instanceof ServerPlayer victim) ThaumcraftApiHelper.addWarpToPlayer(victim, 1, true);
                // The reward is picked from the resolved aspects as they are, without primal
                // reduction.
                reward = amounts.aspects().get(level.f_46441_.m_188503_(amounts.size()));
            }
            ServerPlayer player = server.m_7654_().m_6846_().m_11259_(device.owner);
            // Range grows by 8 per crystal, from 32 with none to 80 with all six; the check below
            // compares it squared against a squared distance from the block's centre.
            double range = 32.0D + 8.0D * stability;
            // The reward is dropped if the owner lookup returns null, the owner is in another
            // level or the owner is out of range.
            if (reward != null && player != null && player.m_9236_() == level && player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D) < range * range) {
                ThaumcraftApiHelper.addResearchPoints(player, thaumcraft.api.aspects.Aspect.wrap(reward), (short) 1);
            }
        }
        // Reached only while a valid target is being worked on, and then only on ticks of m_46467_
        // divisible by 4.
        if (level.m_46467_() % 4L == 0L) {
            LegacyEffects.emit(level, "rune",
                    new Vec3(pos.m_123341_(), pos.m_123342_() + (level.f_46441_.m_188500_() - 0.5D), pos.m_123343_()),
                    Vec3.f_82478_, 0xFF8080, 1.0F, 8, 1, 0.0F, 0.0F);
        }
    }

    private void sync() {
        m_6596_();
        // The notification passes the same state as both old and new, with flag 3, and is skipped
        // while the level is null.
        if (f_58857_ != null) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    @Override protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (owner != null) tag.m_128362_("Owner", owner);
        tag.m_128405_("Crystals", crystals);
    }

    @Override public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        // Masking drops any saved bits above the six crystal bits, and progress restarts instead
        // of being restored.
        crystals = tag.m_128451_("Crystals") & 0b111111;
        progress = 0;
    }

    public CompoundTag m_5995_() {
        return m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    public Packet m_58483_() {
        return getUpdatePacket();
    }

    public static final class Device extends BaseEntityBlock {
        public Device() {
            super(BlockBehaviour.Properties.m_284310_().m_60978_(1.0F).m_60955_());
        }

        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            return new EntityDeconstructor(pos, state);
        }

        public RenderShape m_7514_(BlockState state) {
            return RenderShape.MODEL;
        }

        public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
            // Full width, but only 1.6 of 16 units tall, forming a thin plate at the bottom of the
            // block.
            return Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 1.6D, 16.0D);
        }

        public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
            // No ticker is returned on the client, so all work in tick runs on the server.
            return level.f_46443_ ? null
                    : m_152132_(type, Content.DECONSTRUCTOR.get(), EntityDeconstructor::tick);
        }

        public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
            if (player instanceof ServerPlayer server && level.m_7702_(pos) instanceof EntityDeconstructor device) {
                ItemStack stack = player.m_21120_(hand);
                // At most one crystal is taken per use: the first index whose item matches the
                // held stack, whose bit is still clear and for which the research check passes.
                for (int i = 0; i < 6; i++) {
                    if (stack.m_150930_(Content.item(Content.CRYSTALS.get(i))) && (device.crystals & (1 << i)) == 0
                            && ThaumcraftApiHelper.isResearchComplete(server, "TB.EntityDecAdv")) {
                        device.crystals |= 1 << i;
                        // Progress restarts because the step size for living targets depends on
                        // the crystal count.
                        device.progress = 0;
                        stack.m_41774_(1);
                        break;
                    }
                }
                // Every use by a ServerPlayer re-links the block to that player, even when no
                // crystal was inserted, replacing any earlier owner.
                device.owner = player.m_20148_();
                device.sync();
                player.m_5661_(Component.m_237115_("tb.txt.linkEntDecon")
                        .m_130944_(ChatFormatting.AQUA, ChatFormatting.ITALIC), false);
            }
            // The level's client flag is passed in, so the client and server calls get different
            // results.
            return InteractionResult.m_19078_(level.f_46443_);
        }
    }
}
