// Stand-in for Minecraft 1.20.1: an entity with position, motion, rotation, fire and removal.
// Its box comes from its type's size. Entity.hurt does nothing; living entities take damage.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Only counts fire down by one per tick here, while the game's entity also takes fire damage every
 * 20 ticks and burns out four ticks at a time when fire-immune.
 */
public class Entity {
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 motion = Vec3.f_82478_;
    private boolean removed;
    private boolean sneaking;
    private boolean invisible;
    private int fireTicks;
    private CompoundTag persistentData;
    public float f_19789_;
    public boolean f_19864_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID id) { uuid = id; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }
    public BlockPos m_20183_() { return BlockPos.m_274446_(m_20182_()); }
    public AABB m_20191_() {
        double w = type.width() / 2;
        return new AABB(x - w, y, z - w, x + w, y + type.height(), z + w);
    }
    /**
     * The eye height is always 0.85 of the type's height here, so a player gets 1.53, whereas in
     * the game a standing player's eyes sit at 1.62 and sneaking lowers them.
     */
    public float m_20192_() { return type.height() * 0.85F; }
    public Vec3 m_146892_() { return new Vec3(x, y + m_20192_(), z); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    /** The unit vector of the view direction (yaw 0 looks south, pitch 90 looks down). */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 motion) { this.motion = motion; }
    public double m_20238_(Vec3 point) { return m_20182_().m_82557_(point); }
    public double m_20275_(double px, double py, double pz) { return m_20238_(new Vec3(px, py, pz)); }
    public double m_20280_(Entity other) { return m_20238_(other.m_20182_()); }

    public boolean m_6144_() { return sneaking; }
    public void m_20260_(boolean sneaking) { this.sneaking = sneaking; }
    public boolean m_20145_() { return invisible; }
    public void m_6842_(boolean invisible) { this.invisible = invisible; }

    public boolean m_5825_() { return type.fireImmune(); }
    public void m_20254_(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    public int m_20094_() { return fireTicks; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public boolean m_6084_() { return !removed; }
    public boolean m_213877_() { return removed; }
    public void m_146870_() { removed = true; }

    public void m_8119_() {
        if (fireTicks > 0) fireTicks--;
    }

    public ItemEntity m_19983_(ItemStack stack) { return m_5552_(stack, 0); }
    public ItemEntity m_5552_(ItemStack stack, float offsetY) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, x, y + offsetY, z, stack);
        level.m_7967_(item);
        return item;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }
}
