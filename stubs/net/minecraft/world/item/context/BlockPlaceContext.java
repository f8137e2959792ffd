// Stand-in for Minecraft 1.20.1: placing a block against a face: the block goes into the clicked
// spot when that is air, otherwise next to it.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.hit());
        BlockPos clicked = context.m_8083_();
        // Keeps the clicked spot only when it is air, unlike Minecraft, which keeps it whenever
        // its block can be replaced, such as grass.
        this.pos = context.m_43725_().m_8055_(clicked).m_60795_() ? clicked : clicked.m_121945_(context.m_43719_());
    }

    @Override public BlockPos m_8083_() { return pos; }
    public boolean m_7059_() { return m_43725_().m_8055_(pos).m_60795_() || m_43725_().m_8055_(pos).m_278721_(); }

    /** The axis direction nearest to the player's look (the clicked face's opposite without a player). */
    public Direction m_7820_() {
        if (m_43723_() == null) return m_43719_().m_122424_();
        var look = m_43723_().m_20154_();
        Direction best = Direction.NORTH;
        double score = Double.NEGATIVE_INFINITY;
        for (Direction direction : Direction.values()) {
            double dot = look.f_82479_ * direction.m_122429_() + look.f_82480_ * direction.m_122430_() + look.f_82481_ * direction.m_122431_();
            if (dot > score) { score = dot; best = direction; }
        }
        return best;
    }
}
