/*
 * Moves a shot along its velocity on each m_8119_ call, striking new living entities through hit
 * and stopping at blocks unless an upgrade lets it pass. hit folds the damage through the gun's
 * upgrade behaviours and asks them whether the bullet is spent. Age and the struck set persist on
 * the instance across calls. The shooter is kept only as a UUID and is looked up in the level on
 * every call.
 */
package normelor;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import normelor.api.RevolverUpgrades;

/**
 * A revolver shot. It flies straight for up to 100 ticks and hits the first living entity its
 * path crosses; the gun it came from decides the damage through the upgrade behaviours.
 */
public final class RevolverBullet extends Entity {
    public static final float DAMAGE = 6.0F;
    private UUID shooter;
    private ItemStack gun = ItemStack.f_41583_;
    private int age;
    /** A bullet that flies on after a hit never hits the same target twice. */
    private final Set<UUID> struck = new HashSet<>();

    public RevolverBullet(EntityType<? extends RevolverBullet> type, Level level) {
        super(type, level);
    }

    public RevolverBullet(Level level, Player shooter, ItemStack gun) {
        this(Content.REVOLVER_BULLET.get(), level);
        this.shooter = shooter.m_20148_();
        this.gun = gun;
        Vec3 eye = shooter.m_146892_();
        m_6034_(eye.f_82479_, eye.f_82480_ - 0.1, eye.f_82481_);
    }

    public ItemStack gun() {
        return gun;
    }

    /**
     * Null when no player with that UUID is in this level, which ends the bullet on its next
     * m_8119_ call.
     */
    private Player shooter() {
        return m_9236_().m_46003_(shooter);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Level level = m_9236_();
        Player player = shooter();
        // Because of short-circuiting, age counts up only when f_46443_ is false and the shooter
        // exists, so the 101st such call ends the bullet. When f_46443_ is true the method returns
        // without ending it.
        if (level.f_46443_ || player == null || ++age > 100) {
            if (!level.f_46443_) m_146870_();
            return;
        }
        boolean passes = RevolverUpgrades.behaviors(gun).stream()
                .anyMatch(active -> active.behavior().passesBlocks(player, gun, active.level()));
        Vec3 from = m_20182_();
        Vec3 step = m_20184_();
        // The path is checked in quarter-block steps so a fast bullet cannot skip a target.
        int parts = Math.max(1, (int) Math.ceil(step.m_82553_() * 4));
        // Example: a step of length 1.3 gives ceil(5.2) = 6 samples at sixths of the step, and a
        // zero step still gives one sample.
        for (int i = 1; i <= parts && m_6084_(); i++) {
            Vec3 at = from.m_82549_(step.m_82490_((double) i / parts));
            m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
            for (Entity entity : level.m_45933_(this, m_20191_())) {
                // struck.add is reached only after the other checks pass, and it fails for a UUID
                // already present, so hit runs at most once per target for each bullet.
                if (entity instanceof LivingEntity target && entity != player && target.m_6084_() && struck.add(target.m_20148_()) && hit(target, player)) {
                    m_146870_();
                    return;
                }
            }
            BlockPos pos = m_20183_();
            // Entities are checked before the block at each sample, so a target standing at a wall
            // is still hit first.
            if (!passes && level.m_8055_(pos).m_280296_()) {
                m_146870_();
                return;
            }
        }
    }

    /**
     * Damage runs through each active behaviour's damageStart, doubles against silver-vulnerable
     * targets when the gun has the silver upgrade, then runs through damageEnd. Returns whether the
     * bullet is spent: it flies on only when a behaviour's afterHit says so.
     */
    public boolean hit(LivingEntity target, Player player) {
        var behaviors = RevolverUpgrades.behaviors(gun);
        float damage = DAMAGE;
        for (var active : behaviors) damage = active.behavior().damageStart(target, player, gun, active.level(), damage);
        // With no behaviours, the base 6 becomes 12 here.
        if (RevolverUpgrades.level(gun, "silver") > 0 && RevolverUpgrades.silverVulnerable(target)) damage *= 2;
        for (var active : behaviors) damage = active.behavior().damageEnd(target, player, gun, active.level(), damage);
        target.m_6469_(m_9236_().m_269111_().m_269418_(this, player), damage);
        boolean spent = true;
        // The non-short-circuit &= calls every afterHit even after one returns false; with no
        // behaviours, spent stays true.
        for (var active : behaviors) spent &= active.behavior().afterHit(target, player, gun, active.level(), damage);
        return spent;
    }
}
