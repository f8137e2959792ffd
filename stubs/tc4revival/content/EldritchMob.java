// Stand-in for the tc4revival content: the eldritch mobs (type "eldritch_guardian").
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class EldritchMob extends Monster {
    public EldritchMob(EntityType<? extends EldritchMob> type, Level level) {
        super(type, level);
    }
}
