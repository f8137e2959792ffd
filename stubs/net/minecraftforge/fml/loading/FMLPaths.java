// Stand-in for Forge 1.20.1: the game folder, from the "gameDir" system property (default: the
// working folder).
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR;

    public Path get() { return Path.of(System.getProperty("gameDir", ".")); }
}
