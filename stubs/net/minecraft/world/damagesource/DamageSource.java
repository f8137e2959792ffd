// Stand-in for Minecraft 1.20.1: a kind of damage with its direct and causing entity.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity m_7640_, Entity m_7639_) {
    public String m_19385_() { return type; }
}
