// Stand-in for the tc4revival aspect API: the shared catalog of the six primals and the
// compound aspects, each compound with its two components.
package tc4revival.aspect;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class TCAspects {
    // "tag" for a primal, "tag first second" for a compound; components come before their uses.
    private static final String[] DEFINITIONS = {
        "aer", "terra", "ignis", "aqua", "ordo", "perditio",
        "vacuos aer perditio", "lux aer ignis", "tempestas aer aqua", "motus aer ordo",
        "gelum ignis perditio", "vitreus terra ordo", "victus aqua terra", "venenum aqua perditio",
        "potentia ordo ignis", "permutatio motus aqua", "metallum terra vitreus", "mortuus victus perditio",
        "volatus aer motus", "tenebrae vacuos lux", "spiritus victus mortuus", "sano victus ordo",
        "iter motus terra", "alienis vacuos tenebrae", "praecantatio vacuos potentia", "auram praecantatio aer",
        "vitium praecantatio perditio", "limus victus aqua", "herba victus terra", "arbor aer herba",
        "bestia motus victus", "corpus mortuus bestia", "exanimis motus mortuus", "cognitio ignis spiritus",
        "sensus aer spiritus", "humanus bestia cognitio", "messis herba humanus", "perfodio humanus terra",
        "instrumentum humanus ordo", "meto messis instrumentum", "telum instrumentum ignis",
        "tutamen instrumentum terra", "fames victus vacuos", "lucrum humanus fames",
        "fabrico humanus instrumentum", "pannus instrumentum bestia", "machina motus instrumentum",
        "vinculum motus perditio"
    };
    private static final AspectCatalog CATALOG = build();

    public static AspectCatalog catalog() {
        return CATALOG;
    }

    private static AspectCatalog build() {
        JsonArray rows = new JsonArray();
        for (String definition : DEFINITIONS) {
            String[] parts = definition.split(" ");
            JsonObject row = new JsonObject();
            row.addProperty("tag", parts[0]);
            JsonArray components = new JsonArray();
            for (int i = 1; i < parts.length; i++) components.add(parts[i]);
            row.add("components", components);
            rows.add(row);
        }
        return AspectDefinitions.decode(rows);
    }

    private TCAspects() {
    }
}
