// Stand-in for the tc4revival aspect API: decodes an aspect catalog from JSON rows
// {"tag": "lux", "components": ["aer", "ignis"]}; a primal has no or empty "components".
package tc4revival.aspect;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AspectDefinitions {
    /**
     * Each component must be defined by an earlier row, so the catalog has no cycles. A compound
     * has exactly two components; tags are unique.
     */
    public static AspectCatalog decode(JsonArray rows) {
        Map<String, Aspect> defined = new HashMap<>();
        List<Aspect> aspects = new ArrayList<>();
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            String tag = row.get("tag").getAsString();
            List<Aspect> components = new ArrayList<>();
            if (row.has("components")) {
                for (JsonElement name : row.getAsJsonArray("components")) {
                    Aspect component = defined.get(name.getAsString());
                    if (component == null) throw new IllegalArgumentException("Aspect " + tag + " uses " + name.getAsString() + " before it is defined");
                    components.add(component);
                }
            }
            if (components.size() != 0 && components.size() != 2) throw new IllegalArgumentException("Aspect " + tag + " needs two components");
            Aspect aspect = new Aspect(tag, components);
            if (defined.putIfAbsent(tag, aspect) != null) throw new IllegalArgumentException("Duplicate aspect: " + tag);
            aspects.add(aspect);
        }
        return new AspectCatalog(aspects);
    }

    private AspectDefinitions() {
    }
}
