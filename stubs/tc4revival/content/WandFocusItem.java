// Stand-in for the tc4revival content: a wand focus, kept on its caster's NBT under "focus".
package tc4revival.content;

import java.util.Comparator;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class WandFocusItem extends Item {
    protected WandFocusItem(Properties properties) {
        super(properties);
    }

    /** The focus on caster, or the empty stack. */
    public static ItemStack attached(ItemStack caster) {
        CompoundTag focus = caster.m_41737_("focus");
        return focus == null ? ItemStack.f_41583_ : ItemStack.m_41712_(focus);
    }

    /** Puts focus on caster; an empty focus takes the old one off. */
    public static void attach(ItemStack caster, ItemStack focus) {
        if (!focus.m_41619_()) caster.m_41784_().m_128365_("focus", focus.m_41739_(new CompoundTag()));
        else if (caster.m_41783_() != null) caster.m_41783_().m_128473_("focus");
    }

    /** Casts from caster held by player; true if the cast did something. */
    public abstract boolean cast(Level level, Player player, ItemStack caster);

    /** Sets on fire (5 s) and hurts by 2 the first living entity within 8 blocks along the look. */
    public static final class Fire extends WandFocusItem {
        public Fire(Properties properties) {
            super(properties);
        }

        @Override
        public boolean cast(Level level, Player player, ItemStack caster) {
            if (level.f_46443_) return false;
            Vec3 eye = player.m_146892_(), look = player.m_20154_(), end = eye.m_82549_(look.m_82490_(8));
            AABB around = new AABB(eye.f_82479_, eye.f_82480_, eye.f_82481_, end.f_82479_, end.f_82480_, end.f_82481_).m_82377_(1, 1, 1);
            var target = level.m_45933_(player, around).stream()
                    .filter(entity -> entity instanceof LivingEntity && entity.m_6084_() && along(entity, eye, look) >= 0)
                    .min(Comparator.comparingDouble(entity -> along(entity, eye, look)));
            target.ifPresent(entity -> {
                entity.m_20254_(5);
                entity.m_6469_(level.m_269111_().m_269075_(player), 2.0F);
            });
            return target.isPresent();
        }

        /** How far along the ray (in steps of 0.05) the entity's box is first met; -1 if not within 8. */
        private static double along(Entity entity, Vec3 eye, Vec3 look) {
            for (double distance = 0; distance <= 8; distance += 0.05) {
                if (entity.m_20191_().m_82390_(eye.m_82549_(look.m_82490_(distance)))) return distance;
            }
            return -1;
        }
    }
}
