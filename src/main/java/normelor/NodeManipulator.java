/*
 * Block entity that reshapes the aura node under it by the focus mode it holds. It counts ticks
 * only while it has both a mode and a node. The mode comes from setMode or from saved data, and
 * each change is saved and re-sent to clients.
 */
package normelor;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeModifier;
import tc4revival.content.AuraNodeType;

/**
 * Holds one node focus, named by its mode, and works it on the aura node directly below: once
 * every 100 ticks the node takes one step of the mode's change. An empty mode means no focus.
 */
public final class NodeManipulator extends BlockEntity {
    private String mode = "";
    /**
     * Not saved; a reload restarts the count.
     */
    private int clock;

    public NodeManipulator(BlockPos pos, BlockState state) {
        super(Content.MANIPULATOR.get(), pos, state);
    }

    public String mode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
        // A new focus waits a full 100 ticks before its first step.
        clock = 0;
        m_6596_();
        // The level is null before the block entity is placed, so only a placed one is re-sent.
        if (f_58857_ != null) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, NodeManipulator manipulator) {
        // Without a mode or a node the clock stays where it is, so removing the node pauses the
        // count rather than resetting it.
        if (manipulator.mode.isEmpty() || !(level.m_7702_(pos.m_7495_()) instanceof AuraNodeBlockEntity node)) return;
        if (++manipulator.clock < 100) return;
        manipulator.clock = 0;
        // For destruction, a tie for the largest amount goes to the earliest listed aspect, and a
        // node with no aspects is left as it is.
        switch (manipulator.mode) {
            // Fading becomes pale, pale becomes plain, and a plain node turns bright.
            case "brightness" -> node.setModifier(node.modifier() == AuraNodeModifier.FADING ? AuraNodeModifier.PALE
                    : node.modifier() == AuraNodeModifier.PALE ? null : AuraNodeModifier.BRIGHT);
            // Tainted and dark nodes are cleansed to normal; a normal node becomes pure.
            case "purity" -> {
                if (node.nodeType() == AuraNodeType.TAINTED || node.nodeType() == AuraNodeType.DARK) node.setNodeType(AuraNodeType.NORMAL);
                else if (node.nodeType() == AuraNodeType.NORMAL) node.setNodeType(AuraNodeType.PURE);
            }
            // Unstable and hungry nodes settle to normal.
            case "stability" -> {
                if (node.nodeType() == AuraNodeType.UNSTABLE || node.nodeType() == AuraNodeType.HUNGRY) node.setNodeType(AuraNodeType.NORMAL);
            }
            // The node loses one point of its largest aspect.
            case "destruction" -> node.aspects().aspects().stream()
                    .max((a, b) -> Integer.compare(node.aspects().amount(a), node.aspects().amount(b)))
                    .ifPresent((Aspect aspect) -> node.aspects().add(aspect, -1));
            default -> {
                // An unknown mode returns before the node is marked or re-sent.
                return;
            }
        }
        // Every known mode gets here even when nothing changed, such as a pure node under purity,
        // so the node is marked and re-sent every 100 ticks.
        node.m_6596_();
        level.m_7260_(pos.m_7495_(), level.m_8055_(pos.m_7495_()), level.m_8055_(pos.m_7495_()), 3);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // The empty mode is written too and reads back as no focus.
        tag.m_128359_("Mode", mode);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A saved mode that is no longer a known focus is dropped.
        mode = Content.NODE_MODES.contains(tag.m_128461_("Mode")) ? tag.m_128461_("Mode") : "";
    }

    public CompoundTag m_5995_() {
        // Clients get the full saved data, mode included.
        return m_187482_();
    }

    public Packet m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
