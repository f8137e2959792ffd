// Stand-in for Minecraft 1.20.1: something rebuilt when resources reload (run in place here).
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager manager);
}
