// Stand-in for the tc4revival recipe aspect data: base aspect values of objects and the
// recipes that make objects, with aspects named by tag.
package tc4revival.aspect.recipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RecipeAspectData {
    /** An object: item id and meta (0 when the item has none). */
    public record Key(String id, int meta) {
    }

    public record Stack(Key key, int count) {
    }

    public record Quantity(String aspect, int amount) {
    }

    /** Makes output from inputs, adding its own aspects on top of theirs. */
    public record Recipe(Stack output, List<Stack> inputs, List<Quantity> aspects) {
    }

    private final Map<Key, List<Quantity>> bases;
    private final Map<Key, List<Recipe>> recipes = new HashMap<>();

    public RecipeAspectData(Map<Key, List<Quantity>> bases, List<Recipe> recipes) {
        this.bases = Map.copyOf(bases);
        for (Recipe recipe : recipes) this.recipes.computeIfAbsent(recipe.output().key(), key -> new ArrayList<>()).add(recipe);
    }

    /** The base value of key, or null when it has none. */
    public List<Quantity> base(Key key) {
        return bases.get(key);
    }

    /** The recipes making key, in graph order; empty when there are none. */
    public List<Recipe> recipes(Key key) {
        return recipes.getOrDefault(key, List.of());
    }
}
