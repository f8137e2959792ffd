// Stand-in for Minecraft 1.20.1: the damage sources of a level.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class DamageSources {
    public DamageSource m_269425_() { return new DamageSource("magic", null, null); }
    public DamageSource m_269233_() { return new DamageSource("lava", null, null); }
    public DamageSource m_269325_() { return new DamageSource("cactus", null, null); }
    public DamageSource m_269341_() { return new DamageSource("generic", null, null); }
    public DamageSource m_269075_(Player player) { return new DamageSource("player", player, player); }
    public DamageSource m_269418_(Entity projectile, Entity owner) { return new DamageSource("arrow", projectile, owner); }
}
