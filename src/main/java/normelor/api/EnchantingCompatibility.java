/*
 * Lists Thaumic Bases enchantments with namespaced ids, texture paths and per-aspect base vis
 * costs. The fixed list is handed out only while the TT_COMPAT setting is on; otherwise callers
 * get an empty list.
 */
package normelor.api;

import java.util.List;
import java.util.Map;

import normelor.Configuration;

/** The implemented Thaumic Bases enchantments shared with Thaumic Tinkerer. */
public final class EnchantingCompatibility {
    public record Entry(String enchantment, String texture, boolean treasure, Map<String, Integer> baseVis) {
        public Entry {
            // Map.copyOf stores an immutable snapshot, so later changes to the caller's map never
            // reach an entry.
            baseVis = Map.copyOf(baseVis);
        }
    }
    private static Entry entry(String id, String texture, Map<String, Integer> vis) {
        // For "tainted" this yields "thaumicbases:tainted" and
        // "thaumicbases:textures/enchantments/tainted.png". Every listed entry has treasure set to
        // false.
        return new Entry("thaumicbases:" + id, "thaumicbases:textures/enchantments/" + texture + ".png", false, vis);
    }
    private static final List<Entry> ENTRIES = List.of(
            entry("elder_knowledge", "elder_knowledge",
                    Map.of("aer", 8, "ordo", 12, "terra", 16)),
            entry("eldritch_bane", "eldritch_bane",
                    Map.of("ignis", 12, "perditio", 12, "ordo", 8)),
            entry("magic_touch", "magic_touched",
                    Map.of("ignis", 16, "ordo", 16, "aqua", 8, "perditio", 12)),
            entry("tainted", "tainted", Map.of("ignis", 12, "perditio", 16)),
            entry("vaporising", "vaporising",
                    Map.of("perditio", 8, "ordo", 12, "ignis", 16)));

    public static List<Entry> entries() {
        // Uses the setting's default until the config spec is loaded, so this can be called before
        // configuration is read.
        var enabled = Configuration.SPEC.isLoaded()
                ? Configuration.TT_COMPAT.get()
                : Configuration.TT_COMPAT.getDefault();
        return enabled ? ENTRIES : List.of();
    }

    private EnchantingCompatibility() {}
}
