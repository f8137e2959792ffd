// Stand-in for Minecraft 1.20.1: the players in the server's level.
package net.minecraft.server.players;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final ServerLevel level;

    public PlayerList(ServerLevel level) { this.level = level; }

    /**
     * Only this level's players, while Minecraft's list spans every level.
     */
    public List<ServerPlayer> m_11314_() {
        return level.entities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    public ServerPlayer m_11259_(UUID id) {
        return m_11314_().stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null);
    }
}
