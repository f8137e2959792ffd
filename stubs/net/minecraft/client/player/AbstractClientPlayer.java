// Stand-in for Minecraft 1.20.1: a player as the client sees it, with its skin model name.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player {
    private String modelName = "default";

    public AbstractClientPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }

    /**
     * Returns the stored name; Minecraft's reads it from the skin info.
     */
    public String m_108564_() { return modelName; }
    public void setModelName(String modelName) { this.modelName = modelName; }
}
