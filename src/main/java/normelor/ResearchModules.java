/*
 * Builds the research data once, at startup, from JSON that ConfiguredDataPack renders for the two
 * recipe options. Each research entry and each page recipe is then handed to ResearchRegistry.
 */
package normelor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import normelor.resources.ConfiguredDataPack;

import thaumcraft.api.research.ResearchRegistry;

/**
 * Registers the research catalog and its page recipes, as the configured data pack serves them.
 */
public final class ResearchModules {

    public static void initialize() {
        // The map is keyed by resource location, and both paths read below must be in it.
        Map<ResourceLocation, byte[]> data = ConfiguredDataPack.prepare(Configuration.PEARL.get(), Configuration.SHARDS.get());
        JsonObject catalog = read(data, "research_catalog/modern.json");
        for (var categoryElement : catalog.getAsJsonArray("categories")) {
            var category = categoryElement.getAsJsonObject();
            for (var researchElement : category.getAsJsonArray("research")) {
                var research = researchElement.getAsJsonObject();
                // Each research is registered under the key of the category that encloses it, with
                // its parents and recipes as string lists.
                ResearchRegistry.register(research.get("key").getAsString(), category.get("key").getAsString(),
                        strings(research, "parents"), strings(research, "recipes"));
            }
        }
        for (var element : read(data, "research_page_recipes/modern.json").getAsJsonArray("entries")) {
            var entry = element.getAsJsonObject();
            // Page recipe keys must be full resource locations; their data object is passed on as
            // JSON.
            ResearchRegistry.registerPageRecipe(new ResourceLocation(entry.get("key").getAsString()), entry.getAsJsonObject("data"));
        }
    }

    private static JsonObject read(Map<ResourceLocation, byte[]> data, String path) {
        // A path missing from the map makes the String constructor throw on the null array.
        return JsonParser.parseString(new String(data.get(new ResourceLocation(ThaumicBases.ID, path)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static List<String> strings(JsonObject json, String key) {
        var result = new ArrayList<String>();
        // The array must be present, even if empty: a missing key gives null and the forEach
        // throws.
        json.getAsJsonArray(key).forEach(value -> result.add(value.getAsString()));
        return result;
    }

    private ResearchModules() {
    }
}
