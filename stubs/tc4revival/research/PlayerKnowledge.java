// Stand-in for the tc4revival research API: a player's research points, warp and completed research.
package tc4revival.research;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public final class PlayerKnowledge {
    public enum ScanKind { OBJECT, ENTITY }

    private static final Map<UUID, PlayerKnowledge> PLAYERS = new HashMap<>();
    private final Map<String, Integer> points = new HashMap<>();
    private final Set<String> completed = new HashSet<>();
    private int warp, temporaryWarp, stickyWarp;

    public static PlayerKnowledge of(Player player) {
        return PLAYERS.computeIfAbsent(player.m_20148_(), id -> new PlayerKnowledge());
    }

    public int points(String tag) { return points.getOrDefault(tag, 0); }
    public void addPoints(String tag, int amount) { points.put(tag, Math.max(0, points(tag) + amount)); }
    public int warp() { return warp; }
    public int temporaryWarp() { return temporaryWarp; }
    public int stickyWarp() { return stickyWarp; }

    public void addWarp(int amount, boolean temporary) {
        if (temporary) temporaryWarp = Math.max(0, temporaryWarp + amount);
        else warp = Math.max(0, warp + amount);
    }

    public void addStickyWarp(int amount) { stickyWarp = Math.max(0, stickyWarp + amount); }
    public void complete(String key) { completed.add(key); }
    public boolean isComplete(String key) { return completed.contains(key); }
}
