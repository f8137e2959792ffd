// Stand-in for the thaumcraft API: players' research points, warp and research, kept in PlayerKnowledge.
package thaumcraft.api;

import net.minecraft.server.level.ServerPlayer;

import tc4revival.research.PlayerKnowledge;

import thaumcraft.api.aspects.Aspect;

public final class ThaumcraftApiHelper {
    public static void addResearchPoints(ServerPlayer player, Aspect aspect, short amount) { PlayerKnowledge.of(player).addPoints(aspect.getTag(), amount); }
    public static void addWarpToPlayer(ServerPlayer player, int amount, boolean temporary) { PlayerKnowledge.of(player).addWarp(amount, temporary); }
    public static void addStickyWarpToPlayer(ServerPlayer player, int amount) { PlayerKnowledge.of(player).addStickyWarp(amount); }
    public static boolean isResearchComplete(ServerPlayer player, String key) { return PlayerKnowledge.of(player).isComplete(key); }

    private ThaumcraftApiHelper() {}
}
