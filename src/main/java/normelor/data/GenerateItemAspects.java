/*
 * Builds generated item aspect rules from a tooling input file holding an aspect catalog, a recipe
 * graph, a list of explicit item ids and a list of targets. Each target not listed as explicit is
 * valued by running a recipe aspect engine on that item, and the result becomes a row of
 * derived.json. The brightness focus is instead valued twice, once on the normal graph and once
 * with its recipes swapped for a fallback, and both variants go to a separate file. A per-item
 * report records which targets got a recipe value.
 */
package normelor.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.AspectDefinitions;
import tc4revival.aspect.recipe.RecipeAspectData;
import tc4revival.aspect.recipe.RecipeAspectEngine;
import tc4revival.aspect.recipe.RecipeAspectJson;

public final class GenerateItemAspects {
    public static void main(String[] args) throws Exception {
        // Once explicit.json exists, the run stops here before anything is read or written.
        if (Files.exists(Path.of("src/main/resources/data/thaumicbases/item_aspects/explicit.json")))
            throw new IllegalStateException("Historical generator retired: edit the complete explicit aspect definitions instead");
        JsonObject root = JsonParser.parseString(Files.readString(Path.of(".tooling/aspect-generation-input.json"))).getAsJsonObject();
        AspectCatalog catalog = AspectDefinitions.decode(root.getAsJsonArray("catalog"));
        RecipeAspectData data = RecipeAspectJson.decode(root.getAsJsonObject("graph"));
        Set<String> explicit = new HashSet<>();
        // Ids in this set get no row, no report entry and no brightness handling.
        root.getAsJsonArray("explicit").forEach(e -> explicit.add(e.getAsString()));
        JsonArray rows = new JsonArray();
        JsonObject report = new JsonObject();
        JsonObject brightVariants = new JsonObject();
        for (JsonElement value : root.getAsJsonArray("targets")) {
            String id = value.getAsString();
            if (explicit.contains(id)) continue;
            AspectAmounts amounts = new RecipeAspectEngine(data, catalog)
                    .object(new RecipeAspectData.Key(id, 0));
            JsonArray quantities = new JsonArray();
            // A null result still yields a row, with an empty aspects array, and the report marks
            // it as having no recipe value.
            if (amounts != null) amounts.view().forEach((aspect, amount) -> {
                JsonObject entry = new JsonObject();
                entry.addProperty("aspect", aspect.tag());
                entry.addProperty("amount", amount);
                quantities.add(entry);
            });
            JsonObject row = new JsonObject();
            JsonArray items = new JsonArray();
            items.add(id);
            row.add("items", items);
            row.add("aspects", quantities);
            row.addProperty("generated", true);
            // This row is stored as the pearl variant and left out of the derived entries.
            if (id.equals("thaumicbases:node_focus_brightness")) {
                brightVariants.add("pearl", row);
                // The graph is deep-copied so that swapping recipes leaves the input object as
                // read.
                JsonObject alternate = root.getAsJsonObject("graph").deepCopy();
                JsonArray recipes = alternate.getAsJsonArray("recipes");
                // Every recipe with this output is replaced, and all of them share the same
                // fallback object.
                for (int i = 0; i < recipes.size(); i++) {
                    if (recipes.get(i).getAsJsonObject().getAsJsonObject("output").get("item")
                            .getAsString().equals(id)) recipes.set(i, root.getAsJsonObject("bright_fallback"));
                }
                AspectAmounts charm = new RecipeAspectEngine(RecipeAspectJson.decode(alternate), catalog)
                        .object(new RecipeAspectData.Key(id, 0));
                // Unlike the main path, a missing value here aborts the whole run.
                if (charm == null) throw new IllegalStateException("Missing fallback brightness aspects");
                // The copy keeps the items and generated flag; only the aspects array is replaced.
                JsonObject alternative = row.deepCopy();
                JsonArray alternativeValues = new JsonArray();
                charm.view().forEach((aspect, amount) -> { JsonObject entry = new JsonObject(); entry.addProperty("aspect", aspect.tag()); entry.addProperty("amount", amount); alternativeValues.add(entry); });
                alternative.add("aspects", alternativeValues); brightVariants.add("charm", alternative);
            } else rows.add(row);
            report.addProperty(id, amounts == null ? "no legacy recipe value" : "generated");
        }
        JsonObject output = new JsonObject();
        output.addProperty("format", 1);
        output.add("entries", rows);
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        Path path = Path.of("src/main/resources/data/thaumicbases/item_aspects/derived.json");
        // Only this file's directory is created; the other two writes need their directories to
        // exist already.
        Files.createDirectories(path.getParent());
        Files.writeString(path, gson.toJson(output) + "\n", StandardCharsets.UTF_8);
        Files.writeString(Path.of("src/main/resources/normelor/bright-aspects.json"),
                gson.toJson(brightVariants) + "\n", StandardCharsets.UTF_8);
        Files.writeString(Path.of("docs/aspect-generation.json"), gson.toJson(report) + "\n", StandardCharsets.UTF_8);
        // The count leaves out the brightness focus and skipped explicit ids.
        System.out.println("Generated " + rows.size() + " addon item aspect rules");
    }

    private GenerateItemAspects() {
    }
}
