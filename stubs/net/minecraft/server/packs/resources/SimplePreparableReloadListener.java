// Stand-in for Minecraft 1.20.1: a reload listener that prepares a value, then applies it.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    protected abstract T m_5944_(ResourceManager manager, ProfilerFiller profiler);
    protected abstract void m_5787_(T value, ResourceManager manager, ProfilerFiller profiler);

    /**
     * Runs both steps inline, while Minecraft prepares off-thread.
     */
    @Override public void reload(ResourceManager manager) {
        m_5787_(m_5944_(manager, ProfilerFiller.EMPTY), manager, ProfilerFiller.EMPTY);
    }
}
