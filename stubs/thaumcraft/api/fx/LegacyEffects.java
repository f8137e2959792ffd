// Stand-in for the thaumcraft API: legacy particle effects, recorded in the level (nothing is drawn).
package thaumcraft.api.fx;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class LegacyEffects {
    /** Records count "thaumcraft:<name>" particles at from; the other values only shape the look. */
    public static void emit(Level level, String name, Vec3 from, Vec3 to, int color, float scale, int lifetime, int count, float gravity, float drift) {
        level.particles.add(new Level.Particle(new SimpleParticleType("thaumcraft:" + name), from, count));
    }

    private LegacyEffects() {}
}
