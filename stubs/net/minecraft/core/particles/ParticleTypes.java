// Stand-in for Minecraft 1.20.1: the particle types the mod emits.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("flame");
    public static final SimpleParticleType f_123750_ = new SimpleParticleType("happy_villager");
    public static final SimpleParticleType f_123756_ = new SimpleParticleType("lava");
    public static final SimpleParticleType f_123759_ = new SimpleParticleType("cloud");
    public static final SimpleParticleType f_123760_ = new SimpleParticleType("portal");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("smoke");
    public static final SimpleParticleType f_123800_ = new SimpleParticleType("dripping_lava");

    private ParticleTypes() {}
}
