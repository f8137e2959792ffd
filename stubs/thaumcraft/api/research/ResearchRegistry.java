// Stand-in for the thaumcraft API: research entries by key and the recipe data of research pages.
package thaumcraft.api.research;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class ResearchRegistry {
    public record Research(String key, String category, List<String> parents, List<String> recipes) {}

    private static final Map<String, Research> RESEARCH = new LinkedHashMap<>();
    private static final Map<ResourceLocation, JsonObject> PAGE_RECIPES = new LinkedHashMap<>();

    /** Throws IllegalArgumentException for a key already registered. */
    public static void register(String key, String category, List<String> parents, List<String> recipes) {
        if (RESEARCH.containsKey(key)) throw new IllegalArgumentException("Duplicate research " + key);
        RESEARCH.put(key, new Research(key, category, List.copyOf(parents), List.copyOf(recipes)));
    }

    /** Keeps a copy of data, replacing any earlier data for key. */
    public static void registerPageRecipe(ResourceLocation key, JsonObject data) {
        PAGE_RECIPES.put(key, data.deepCopy());
    }

    public static Optional<Research> research(String key) {
        return Optional.ofNullable(RESEARCH.get(key));
    }

    public static Optional<JsonObject> pageRecipe(ResourceLocation key) {
        return Optional.ofNullable(PAGE_RECIPES.get(key)).map(JsonObject::deepCopy);
    }

    /** A read-only view, in registration order. */
    public static Set<String> keys() {
        return Collections.unmodifiableSet(RESEARCH.keySet());
    }

    private ResearchRegistry() {}
}
