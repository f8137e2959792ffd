// Stand-in for the tc4revival content: an orb holding an amount of one aspect.
package tc4revival.content;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import tc4revival.aspect.Aspect;

public class AspectOrbEntity extends Entity {
    private Aspect aspect;
    private int amount;

    public AspectOrbEntity(EntityType<? extends AspectOrbEntity> type, Level level) {
        super(type, level);
    }

    public AspectOrbEntity(Level level, double x, double y, double z, Aspect aspect, int amount) {
        this(TCEntities.ASPECT_ORB.get(), level);
        m_6034_(x, y, z);
        this.aspect = aspect;
        this.amount = amount;
    }

    /** Null for an orb made from its type alone. */
    public Aspect aspect() { return aspect; }
    public int amount() { return amount; }
}
