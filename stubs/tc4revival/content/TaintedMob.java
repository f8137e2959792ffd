// Stand-in for the tc4revival content: the tainted mobs (type "taint_crawler").
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class TaintedMob extends Monster {
    public TaintedMob(EntityType<? extends TaintedMob> type, Level level) {
        super(type, level);
    }
}
