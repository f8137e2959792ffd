// Stand-in for the tc4revival content: void metal armour (here, the boots).
package tc4revival.content;

import net.minecraft.world.item.Item;

public class VoidArmorItem extends Item {
    public VoidArmorItem(Properties properties) {
        super(properties);
    }
}
