// Stand-in for the tc4revival recipe aspect engine: works out an object's aspects from its base
// value or, failing that, from the recipes that make it.
package tc4revival.aspect.recipe;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.recipe.RecipeAspectData.Key;
import tc4revival.aspect.recipe.RecipeAspectData.Quantity;
import tc4revival.aspect.recipe.RecipeAspectData.Recipe;
import tc4revival.aspect.recipe.RecipeAspectData.Stack;

public final class RecipeAspectEngine {
    private final RecipeAspectData data;
    private final AspectCatalog catalog;
    // Objects being worked out further up; meeting one again is a recipe cycle.
    private final Set<Key> resolving = new HashSet<>();

    public RecipeAspectEngine(RecipeAspectData data, AspectCatalog catalog) {
        this.data = data;
        this.catalog = catalog;
    }

    /**
     * The base value when the object has one. Otherwise each recipe gives the sum of its inputs'
     * values times their counts plus its own aspects, divided by the output count (rounded down,
     * dropping zeros); the recipe with the smallest non-empty total wins, the first on a tie. An
     * input without value, or one met again in a cycle, adds nothing. Null when nothing gives the
     * object a value.
     */
    public AspectAmounts object(Key key) {
        List<Quantity> base = data.base(key);
        if (base != null) {
            AspectAmounts amounts = new AspectAmounts();
            for (Quantity quantity : base) amounts.add(catalog.require(quantity.aspect()), quantity.amount());
            return amounts.isEmpty() ? null : amounts;
        }
        if (!resolving.add(key)) return null;
        try {
            AspectAmounts best = null;
            for (Recipe recipe : data.recipes(key)) {
                AspectAmounts value = recipe(recipe);
                if (value != null && (best == null || value.total() < best.total())) best = value;
            }
            return best;
        } finally {
            resolving.remove(key);
        }
    }

    private AspectAmounts recipe(Recipe recipe) {
        AspectAmounts sum = new AspectAmounts();
        for (Stack input : recipe.inputs()) {
            AspectAmounts value = object(input.key());
            if (value != null) value.view().forEach((aspect, amount) -> sum.add(aspect, amount * input.count()));
        }
        for (Quantity quantity : recipe.aspects()) sum.add(catalog.require(quantity.aspect()), quantity.amount());
        int count = recipe.output().count();
        AspectAmounts result = new AspectAmounts();
        sum.view().forEach((aspect, amount) -> {
            if (amount / count > 0) result.add(aspect, amount / count);
        });
        return result.isEmpty() ? null : result;
    }
}
