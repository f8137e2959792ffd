// Stand-in for Forge 1.20.1: the loaded mods.
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> mods = new LinkedHashSet<>();

    public static ModList get() { return INSTANCE; }

    /**
     * Starts empty, so this is false even for minecraft and forge, unlike Forge.
     */
    public boolean isLoaded(String modid) { return mods.contains(modid); }
    public Set<String> mods() { return mods; }
}
