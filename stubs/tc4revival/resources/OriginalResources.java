// Stand-in for the tc4revival resources API: checks that an original JAR holds the files a mapping needs.
package tc4revival.resources;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipFile;

public final class OriginalResources {
    /**
     * Checks the mapped JAR paths (the map's values, sorted), then, if requireLanguage,
     * assets/namespace/lang/en_US.lang; throws IOException naming the first missing. Returns the names checked.
     */
    public static Set<String> read(Path jar, Map<String, String> mapping, String namespace, boolean requireLanguage) throws IOException {
        Set<String> checked = new LinkedHashSet<>(new TreeSet<>(mapping.values()));
        if (requireLanguage) checked.add("assets/" + namespace + "/lang/en_US.lang");
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            for (String name : checked) {
                var entry = zip.getEntry(name);
                if (entry == null || entry.isDirectory()) throw new IOException("Missing " + name);
            }
        }
        return checked;
    }

    private OriginalResources() {}
}
