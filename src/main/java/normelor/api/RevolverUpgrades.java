/*
 * Keeps the registry of revolver upgrade definitions, plus optional behaviours and silver-target
 * predicates registered by other code. Definitions are loaded from a bundled JSON resource when
 * the class initialises. Upgrade levels live in an ItemStack's tag, under either a per-upgrade
 * "tbUpgrade:" key or the "tbRevolverUpgrades" compound; levels reads both and clamps each to its
 * definition's maximum. canUpgrade and upgrade enforce maxima and two-way conflicts.
 * shotsPerEssentia and speedMultiplier compute a base value from built-in upgrades, pass it
 * through each active behaviour in registration order, then clamp it.
 */
package normelor.api;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;

import normelor.ThaumicBases;

/**
 * Registry and persistence for Revolver upgrades. Upgrade levels are stored
 * in the stack's NBT; conflicts are checked in both directions.
 */
public final class RevolverUpgrades {
    public record Definition(String key, String name, int maximum, int instability, Set<String> conflicts) {
        public Definition(String key, String name, int maximum, int instability, Set<String> conflicts) {
            // Constructing a ResourceLocation here only validates the key and throws if it is
            // malformed. Limits are a maximum of 1 to 32 and an instability of 0 to 1000.
            new ResourceLocation(key);
            Objects.requireNonNull(name);
            if (maximum < 1 || maximum > 32 || instability < 0 || instability > 1000)
                throw new IllegalArgumentException("Invalid upgrade limits: " + key);
            // The conflict set is stored as an immutable copy, and an upgrade may not list itself
            // as a conflict.
            conflicts = Set.copyOf(conflicts);
            if (conflicts.contains(key))
                throw new IllegalArgumentException("Self-conflicting upgrade: " + key);
            this.key = key;
            this.name = name;
            this.maximum = maximum;
            this.instability = instability;
            this.conflicts = conflicts;
        }
    }

    private static final Map<String, Definition> DEFINITIONS = new LinkedHashMap<>();
    private static final Map<String, RevolverBehavior> BEHAVIORS = new LinkedHashMap<>();
    private static final Map<ResourceLocation, Predicate<LivingEntity>> SILVER_TARGETS = new LinkedHashMap<>();
    public static final String NBT = "tbRevolverUpgrades";

    static {
        // Runs once at class initialisation. A missing resource, a missing JSON field or an
        // invalid definition makes the class fail to initialise, so no partial registry is ever
        // used.
        try (var stream = RevolverUpgrades.class.getResourceAsStream("/normelor/revolver_upgrades.json")) {
            if (stream == null) throw new IOException("Missing revolver definitions");
            for (var element : JsonParser.parseReader(
                    new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonArray()) {
                var json = element.getAsJsonObject();
                var conflicts = new LinkedHashSet<String>();
                json.getAsJsonArray("conflicts").forEach(conflict -> conflicts.add(conflict.getAsString()));
                register(new Definition(
                        json.get("key").getAsString(),
                        json.get("name").getAsString(),
                        json.get("maximum").getAsInt(),
                        json.get("instability").getAsInt(),
                        conflicts));
            }
            // Conflicts are checked only after every definition is read, so entries may name
            // upgrades that appear later in the file. Definitions added later through register
            // skip this check.
            for (var definition : DEFINITIONS.values())
                for (var conflict : definition.conflicts())
                    if (!DEFINITIONS.containsKey(conflict))
                        throw new IllegalArgumentException("Unknown conflicting upgrade: " + conflict);
        } catch (IOException error) {
            throw new ExceptionInInitializerError(error);
        }
    }

    public static synchronized void register(Definition definition) {
        // putIfAbsent keeps the first definition registered under a key; a second one with the
        // same key throws.
        if (DEFINITIONS.putIfAbsent(definition.key(), definition) != null)
            throw new IllegalArgumentException("Duplicate revolver upgrade: " + definition.key());
    }
    /**
     * Returns a snapshot in registration order, so callers can iterate it while other code
     * registers.
     */
    public static Collection<Definition> definitions() { return List.copyOf(DEFINITIONS.values()); }

    public static synchronized void registerBehavior(String key, RevolverBehavior behavior) {
        require(key);
        Objects.requireNonNull(behavior);
        if (BEHAVIORS.putIfAbsent(key, behavior) != null)
            throw new IllegalArgumentException("Duplicate revolver behavior: " + key);
    }
    public record ActiveBehavior(RevolverBehavior behavior, int level) {}
    /**
     * Keeps registration order and includes a behaviour only if the stack has its upgrade at level
     * 1 or higher.
     */
    public static List<ActiveBehavior> behaviors(ItemStack stack) {
        var levels = levels(stack);
        var active = new ArrayList<ActiveBehavior>();
        BEHAVIORS.forEach((key, behavior) -> {
            var level = levels.getOrDefault(key, 0);
            if (level > 0) active.add(new ActiveBehavior(behavior, level));
        });
        return List.copyOf(active);
    }

    /** External entity predicates can mark targets as vulnerable to silver here. */
    public static synchronized void registerSilverTarget(ResourceLocation key,
                                                         Predicate<LivingEntity> target) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(target);
        if (SILVER_TARGETS.putIfAbsent(key, target) != null)
            throw new IllegalArgumentException("Duplicate silver target adapter: " + key);
    }
    public static boolean silverVulnerable(LivingEntity target) {
        // A target counts as silver-vulnerable if any one of three checks passes: the mob-type
        // comparison, the "silver_vulnerable" entity tag, or any registered predicate.
        return target.m_6336_() == MobType.f_21641_
                || target.m_6095_().m_204039_(TagKey.m_203882_(
                Registries.f_256939_,
                new ResourceLocation(ThaumicBases.ID, "silver_vulnerable")))
                || SILVER_TARGETS.values().stream().anyMatch(test -> test.test(target));
    }

    public static Definition require(String key) {
        var result = DEFINITIONS.get(key);
        if (result == null) throw new IllegalArgumentException("Unknown revolver upgrade: " + key);
        return result;
    }
    /** Full NBT key for a registered upgrade. */
    public static String nbtKey(String key) { require(key); return "tbUpgrade:" + key; }

    /**
     * The per-upgrade key takes precedence over the nested compound value. With a maximum of 5, a
     * stored 9 reads as 5, and a negative value reads as 0, which is left out of the map.
     */
    public static Map<String, Integer> levels(ItemStack stack) {
        var result = new LinkedHashMap<String, Integer>();
        if (!stack.m_41782_()) return result;
        var saved = stack.m_41783_().m_128469_(NBT);
        for (var definition : definitions()) {
            var compact = nbtKey(definition.key());
            int level = stack.m_41783_().m_128441_(compact)
                    ? stack.m_41783_().m_128451_(compact)
                    : saved.m_128451_(definition.key());
            level = Math.min(definition.maximum(), Math.max(0, level));
            if (level > 0) result.put(definition.key(), level);
        }
        return Collections.unmodifiableMap(result);
    }
    public static int level(ItemStack stack, String key) {
        // A bare key gets the "thaumicbases:" prefix, so "speed" looks up "thaumicbases:speed".
        // Keys that contain a colon are used unchanged.
        var full = key.contains(":") ? key : "thaumicbases:" + key;
        return levels(stack).getOrDefault(full, 0);
    }
    public static boolean canUpgrade(ItemStack stack, String key) {
        var definition = require(key);
        var active = levels(stack);
        // The key is used exactly as given, so it must be the full registered key; an unknown key
        // makes require throw.
        if (active.getOrDefault(key, 0) >= definition.maximum()) return false;
        for (var other : active.keySet())
            if (definition.conflicts().contains(other) || require(other).conflicts().contains(key))
                return false;
        return true;
    }
    public static boolean upgrade(ItemStack stack, String key) {
        if (!canUpgrade(stack, key)) return false;
        // Writes the per-upgrade key, which levels reads ahead of any value in the nested
        // compound.
        stack.m_41784_().m_128405_(nbtKey(key), level(stack, key) + 1);
        return true;
    }

    public static int shotsPerEssentia(ItemStack stack) {
        int efficiency = level(stack, "efficiency");
        // Without primal, efficiency 3 gives 5. With primal, efficiency 5 gives 1 and any other
        // efficiency gives -1.
        int result = level(stack, "primal") > 0
                ? (efficiency == 5 ? 1 : -1)
                : 2 + efficiency;
        for (var active : behaviors(stack))
            result = active.behavior().shotsPerEssentia(stack, active.level(), result);
        // -1 is passed through unclamped. Any other result is kept between 1 and 1024, so 0 or -5
        // becomes 1.
        if (result == -1) return -1;
        return Math.max(1, Math.min(1024, result));
    }
    public static double speedMultiplier(ItemStack stack) {
        // The base is raised to the speed level; level 3 gives about 1.295. The base is a float
        // literal widened to double, so it is not exactly 1.09.
        double result = Math.pow(1.09f, level(stack, "speed"));
        for (var active : behaviors(stack))
            result = active.behavior().speedMultiplier(stack, active.level(), result);
        // NaN or infinite results fall back to 1; finite results are clamped between 0.01 and 16.
        return Double.isFinite(result) ? Math.max(0.01d, Math.min(16d, result)) : 1d;
    }

    private RevolverUpgrades() {}
}
