// Stand-in for the tc4revival content: an aura node's block entity (type, modifier, aspects; saved in NBT).
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;

public class AuraNodeBlockEntity extends BlockEntity {
    private AuraNodeType nodeType = AuraNodeType.NORMAL;
    private AuraNodeModifier modifier;
    private AspectAmounts aspects = new AspectAmounts();

    public AuraNodeBlockEntity(BlockPos pos, BlockState state) {
        super(TCArcane.AURA_NODE_TILE.get(), pos, state);
    }

    public AuraNodeType nodeType() { return nodeType; }
    public void setNodeType(AuraNodeType type) { nodeType = type; m_6596_(); }
    public AuraNodeModifier modifier() { return modifier; }
    public void setModifier(AuraNodeModifier modifier) { this.modifier = modifier; m_6596_(); }
    /** The node's own amounts: changing them changes the node. */
    public AspectAmounts aspects() { return aspects; }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_("NodeType", nodeType.name());
        if (modifier != null) tag.m_128359_("Modifier", modifier.name());
        CompoundTag amounts = new CompoundTag();
        aspects.view().forEach((aspect, amount) -> amounts.m_128405_(aspect.tag(), amount));
        tag.m_128365_("Aspects", amounts);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        nodeType = tag.m_128441_("NodeType") ? AuraNodeType.valueOf(tag.m_128461_("NodeType")) : AuraNodeType.NORMAL;
        modifier = tag.m_128441_("Modifier") ? AuraNodeModifier.valueOf(tag.m_128461_("Modifier")) : null;
        aspects = new AspectAmounts();
        CompoundTag amounts = tag.m_128469_("Aspects");
        for (String key : amounts.m_128431_()) TCAspects.catalog().find(key).ifPresent(aspect -> aspects.add(aspect, amounts.m_128451_(key)));
    }
}
