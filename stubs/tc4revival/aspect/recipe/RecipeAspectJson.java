// Stand-in for the tc4revival recipe aspect data: decodes the recipe graph
// {"bases": [{"item", "meta"?, "aspects"}], "recipes": [{"output", "inputs", "aspects"?}]}, where
// output and inputs are {"item", "meta"?, "count"?} and aspects are [{"aspect", "amount"}].
package tc4revival.aspect.recipe;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tc4revival.aspect.recipe.RecipeAspectData.Key;
import tc4revival.aspect.recipe.RecipeAspectData.Quantity;
import tc4revival.aspect.recipe.RecipeAspectData.Recipe;
import tc4revival.aspect.recipe.RecipeAspectData.Stack;

public final class RecipeAspectJson {
    public static RecipeAspectData decode(JsonObject graph) {
        Map<Key, List<Quantity>> bases = new LinkedHashMap<>();
        for (JsonElement element : graph.getAsJsonArray("bases")) {
            JsonObject base = element.getAsJsonObject();
            if (bases.put(key(base), quantities(base)) != null) throw new IllegalArgumentException("Duplicate base value: " + key(base));
        }
        List<Recipe> recipes = new ArrayList<>();
        for (JsonElement element : graph.getAsJsonArray("recipes")) {
            JsonObject recipe = element.getAsJsonObject();
            List<Stack> inputs = new ArrayList<>();
            for (JsonElement input : recipe.getAsJsonArray("inputs")) inputs.add(stack(input.getAsJsonObject()));
            recipes.add(new Recipe(stack(recipe.getAsJsonObject("output")), inputs, quantities(recipe)));
        }
        return new RecipeAspectData(bases, recipes);
    }

    private static Key key(JsonObject object) {
        return new Key(object.get("item").getAsString(), object.has("meta") ? object.get("meta").getAsInt() : 0);
    }

    private static Stack stack(JsonObject object) {
        int count = object.has("count") ? object.get("count").getAsInt() : 1;
        if (count < 1) throw new IllegalArgumentException("Count below 1 for " + key(object));
        return new Stack(key(object), count);
    }

    private static List<Quantity> quantities(JsonObject object) {
        List<Quantity> quantities = new ArrayList<>();
        if (object.has("aspects")) {
            for (JsonElement element : object.getAsJsonArray("aspects")) {
                JsonObject quantity = element.getAsJsonObject();
                quantities.add(new Quantity(quantity.get("aspect").getAsString(), quantity.get("amount").getAsInt()));
            }
        }
        return quantities;
    }

    private RecipeAspectJson() {
    }
}
