// Stand-in for Minecraft 1.20.1: the client's copy of a level.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /**
     * Takes no arguments, unlike Minecraft's.
     */
    public ClientLevel() { super(true); }
}
