// Stand-in for Minecraft 1.20.1: a pack read from a folder (here, a mod's resources).
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.IoSupplier;

public class PathPackResources extends AbstractPackResources {
    private final Path root;

    public PathPackResources(String name, Path root, boolean builtin) {
        super(name, builtin);
        this.root = root;
    }

    private static IoSupplier<InputStream> open(Path file) { return Files.isRegularFile(file) ? () -> Files.newInputStream(file) : null; }

    @Override public IoSupplier<InputStream> m_8017_(String... path) { return open(root.resolve(String.join("/", path))); }
    @Override public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) {
        return open(root.resolve(type.m_10305_()).resolve(location.m_135827_()).resolve(location.m_135815_()));
    }
    @Override public void m_8031_(PackType type, String namespace, String path, ResourceOutput output) {
        Path base = root.resolve(type.m_10305_()).resolve(namespace);
        Path folder = base.resolve(path);
        if (!Files.isDirectory(folder)) return;
        try (var files = Files.walk(folder)) {
            files.filter(Files::isRegularFile).sorted().forEach(file ->
                    output.accept(new ResourceLocation(namespace, base.relativize(file).toString().replace('\\', '/')), open(file)));
        } catch (IOException e) {
            // Minecraft logs a failed listing and carries on instead of throwing.
            throw new UncheckedIOException(e);
        }
    }
    @Override public Set<String> m_5698_(PackType type) {
        Set<String> names = new TreeSet<>();
        try (var dirs = Files.list(root.resolve(type.m_10305_()))) {
            // Every folder name is added as it is, whereas Minecraft skips and warns about
            // namespace folders that are not lowercase.
            dirs.filter(Files::isDirectory).forEach(dir -> names.add(dir.getFileName().toString()));
        } catch (IOException e) {
            return Set.of();
        }
        return names;
    }
    @Override public void close() {}
}
