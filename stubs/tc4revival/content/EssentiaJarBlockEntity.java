// Stand-in for the tc4revival content: an essentia jar's block entity, holding an amount of one aspect.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;

public class EssentiaJarBlockEntity extends BlockEntity {
    private Aspect aspect;
    private int amount;

    public EssentiaJarBlockEntity(BlockPos pos, BlockState state) {
        super(TCArcane.ESSENTIA_JAR_TILE.get(), pos, state);
    }

    /** Null when empty. */
    public Aspect aspect() { return aspect; }
    public int amount() { return amount; }

    /** Adds a positive amount of aspect; false, adding nothing, if the jar holds another aspect. */
    public boolean fill(Aspect aspect, int amount) {
        if (amount <= 0 || this.aspect != null && this.aspect != aspect) return false;
        this.aspect = aspect;
        this.amount += amount;
        m_6596_();
        return true;
    }

    /** Takes amount of aspect if the jar holds that much of it; false, taking nothing, otherwise. */
    public boolean take(Aspect aspect, int amount) {
        if (aspect == null || amount < 0 || this.aspect != aspect || this.amount < amount) return false;
        this.amount -= amount;
        if (this.amount == 0) this.aspect = null;
        m_6596_();
        return true;
    }
}
