// Stand-in for the tc4revival content: a crystal of one aspect, its tag kept in the stack's NBT ("Aspect").
package tc4revival.content;

import java.util.Optional;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

public class EssenceCrystalItem extends Item {
    public EssenceCrystalItem(Properties properties) {
        super(properties);
    }

    public ItemStack of(Aspect aspect, int count) {
        ItemStack stack = new ItemStack(this, count);
        stack.m_41784_().m_128359_("Aspect", aspect.tag());
        return stack;
    }

    /** Empty for another item, or a crystal without a known aspect. */
    public static Optional<Aspect> aspect(ItemStack stack) {
        if (!(stack.m_41720_() instanceof EssenceCrystalItem) || stack.m_41783_() == null) return Optional.empty();
        return TCAspects.catalog().find(stack.m_41783_().m_128461_("Aspect"));
    }
}
