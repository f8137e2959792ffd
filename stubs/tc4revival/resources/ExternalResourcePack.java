// Stand-in for the tc4revival resources API: a client resource pack serving cached files by name.
package tc4revival.resources;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;

public class ExternalResourcePack extends AbstractPackResources {
    private final Path cache;
    private final Set<String> names;

    public ExternalResourcePack(String id, Path cache, Set<String> names) {
        super(id, true);
        this.cache = cache;
        this.names = new TreeSet<>(names);
    }

    /** Root files only. */
    @Override public IoSupplier<InputStream> m_8017_(String... path) {
        String name = String.join("/", path);
        return name.contains("/") ? null : open(name);
    }

    @Override public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) {
        return type == PackType.CLIENT_RESOURCES ? open("assets/" + location.m_135827_() + "/" + location.m_135815_()) : null;
    }

    /** The namespace's assets under the folder prefix ("" for all), in name order. */
    @Override public void m_8031_(PackType type, String namespace, String prefix, PackResources.ResourceOutput output) {
        String base = "assets/" + namespace + "/" + (prefix.isEmpty() ? "" : prefix + "/");
        for (String name : names) {
            String path = name.startsWith(base) ? name.substring(8 + namespace.length()) : "";
            if (type == PackType.CLIENT_RESOURCES && path.matches("[a-z0-9_./-]+")) output.accept(new ResourceLocation(namespace, path), open(name));
        }
    }

    @Override public Set<String> m_5698_(PackType type) {
        Set<String> namespaces = new TreeSet<>();
        for (String name : names) if (type == PackType.CLIENT_RESOURCES && name.matches("assets/[^/]+/.+")) namespaces.add(name.split("/")[1]);
        return namespaces;
    }

    @Override public void close() {}

    private IoSupplier<InputStream> open(String name) {
        return names.contains(name) ? () -> Files.newInputStream(cache.resolve(name)) : null;
    }
}
