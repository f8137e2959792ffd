// Stand-in for Minecraft 1.20.1: the server behind a level, with its player list.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList players;

    public MinecraftServer(ServerLevel level) { this.players = new PlayerList(level); }

    public PlayerList m_6846_() { return players; }
}
