/*
 * Block entity, placed above an aura node, that forms one-way links between linkers and moves
 * aspects through them on the server. A wand keeps the first linker's position in its own tag, and
 * the second use makes that linker this one's donor, which is saved and synced to clients. Every
 * transfer checks the donor afresh. A donor that is unloaded, removed or given its own donor stops
 * the flow without clearing the link.
 */
package normelor;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.content.AuraNodeBlockEntity;

import thaumcraft.api.wands.IWandable;

/**
 * Sits on an aura node and draws from the node under a donor linker. A wand used on one linker
 * and then on another makes the first the second's donor; a donor that has a donor of its own
 * gives nothing.
 */
public final class NodeLinker extends BlockEntity implements IWandable {
    /** The wand remembers the first linker it was used on under this key. */
    public static final String SOURCE = "tbLinkSource";
    /**
     * Position of the donor linker, or null when unlinked; saved as a packed long.
     */
    private BlockPos donor;
    /**
     * Ticks since the last transfer attempt; not saved, so a reload restarts the count.
     */
    private int clock;

    public NodeLinker(BlockPos pos, BlockState state) {
        super(Content.LINKER.get(), pos, state);
    }

    public BlockPos donor() {
        return donor;
    }

    /**
     * Every 20 ticks one point of the donor node's first aspect moves to the node below this linker.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, NodeLinker linker) {
        // With no donor the clock never advances; otherwise every 20th tick resets it, whether or
        // not the transfer below goes ahead.
        if (linker.donor == null || ++linker.clock < 20) return;
        linker.clock = 0;
        // The donor's chunk must be loaded before its block entity is read; any failed check just
        // waits another 20 ticks.
        if (!level.m_46805_(linker.donor) || !(level.m_7702_(linker.donor) instanceof NodeLinker source) || source.donor != null
                || !(level.m_7702_(linker.donor.m_7495_()) instanceof AuraNodeBlockEntity from)
                || !(level.m_7702_(pos.m_7495_()) instanceof AuraNodeBlockEntity to) || from.aspects().isEmpty()) return;
        // Only the first listed aspect moves: if the donor's node lists aer 5 then ignis 3, one
        // transfer leaves aer 4 there and adds aer 1 to the node below this linker.
        var aspect = from.aspects().aspects().get(0);
        from.aspects().add(aspect, -1);
        to.aspects().add(aspect, 1);
        from.m_6596_();
        to.m_6596_();
        // Both nodes are re-sent to clients with flag 3.
        for (BlockPos node : List.of(linker.donor.m_7495_(), pos.m_7495_())) level.m_7260_(node, level.m_8055_(node), level.m_8055_(node), 3);
    }

    @Override
    public InteractionResult onWandUseFirst(ItemStack wand, UseOnContext context) {
        // The client reports success without touching the wand, leaving the tag to the server.
        if (context.m_43725_().f_46443_) return InteractionResult.SUCCESS;
        var tag = wand.m_41784_();
        // The first use only remembers this linker.
        if (!tag.m_128441_(SOURCE)) {
            tag.m_128356_(SOURCE, f_58858_.m_121878_());
            return InteractionResult.SUCCESS;
        }
        BlockPos source = BlockPos.m_122022_(tag.m_128454_(SOURCE));
        // The stored position is removed before the checks, so a failed link also returns the wand
        // to its first step.
        tag.m_128473_(SOURCE);
        // The donor must be another linker that draws from no one. This one may already be a donor:
        // the linkers drawing from it then get nothing, as the tick takes only from a donor without one.
        if (source.equals(f_58858_) || !(f_58857_.m_7702_(source) instanceof NodeLinker other) || other.donor != null) return InteractionResult.FAIL;
        donor = source;
        clock = 0;
        m_6596_();
        // Re-sends this block so clients get the new donor through the update tag.
        f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (donor != null) tag.m_128356_("Donor", donor.m_121878_());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A missing key clears the donor, so a tag saved without one unlinks this linker.
        donor = tag.m_128441_("Donor") ? BlockPos.m_122022_(tag.m_128454_("Donor")) : null;
    }

    public CompoundTag m_5995_() {
        // Clients get the full saved data, donor included.
        return m_187482_();
    }

    public Packet m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    public static final class Device extends BaseEntityBlock {
        public Device() {
            super(BlockBehaviour.Properties.m_284310_().m_60978_(1.0F).m_60955_());
        }

        @Override
        public RenderShape m_7514_(BlockState state) {
            return RenderShape.ENTITYBLOCK_ANIMATED;
        }

        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            return new NodeLinker(pos, state);
        }

        @Override
        public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
            // Ticks only on the server; the helper gives no ticker for any other block entity
            // type.
            return level.f_46443_ ? null : m_152132_(type, Content.LINKER.get(), NodeLinker::tick);
        }
    }
}
