// Stand-in for Minecraft 1.20.1: the server side of a level, with its server.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;

    public ServerLevel() {
        super(false);
        this.server = new MinecraftServer(this);
    }

    public MinecraftServer m_7654_() { return server; }

    /**
     * Returns count here, while Minecraft's sendParticles returns how many players were sent the
     * packet.
     */
    public int m_8767_(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(type, new Vec3(x, y, z), count));
        return count;
    }
}
