// Stand-in for Forge 1.20.1: a server player that no client controls.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Forge's FakePlayer overrides ServerPlayer so that it is invulnerable and does not tick; this
 * stub overrides nothing.
 */
public class FakePlayer extends ServerPlayer {
    public FakePlayer(ServerLevel level, GameProfile profile) { super(level, profile); }
}
