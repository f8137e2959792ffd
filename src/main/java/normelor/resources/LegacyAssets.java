/*
 * Converts a legacy Thaumic Bases JAR into an in-memory set of modern resource-pack files and
 * writes them to a disk cache. definitions parses the bundled resource-map.json into a reference
 * SHA-256, a map from output path to archive path, and a map from modern to legacy language keys.
 * read loads the whole archive under size and entry limits, keeps only the mapped files plus PNG
 * .mcmeta files and two .lang files, converts the language files to JSON, and adds a pack.mcmeta.
 * candidates supplies the JARs to try in order, and cache writes the result under a directory
 * named by the archive hash.
 */
package normelor.resources;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipInputStream;

import normelor.ThaumicBases;

import tc4revival.resources.OriginalResources;

public final class LegacyAssets {
    /**
     * Limits are 128 MiB for the archive file and 16 MiB per unpacked entry; read also caps the
     * total unpacked size at 16 entries' worth, which is 256 MiB.
     */
    public static final int MAX_ARCHIVE = 128 << 20, MAX_ENTRY = 16 << 20;
    /**
     * mapping goes from output path to path inside the archive, and languageKeys goes from modern
     * key to legacy key.
     */
    public record Definitions(String referenceHash, Map<String, String> mapping, Map<String, String> languageKeys) {}
    /**
     * hash covers the whole archive file, and files maps each output path to its bytes.
     */
    public record Loaded(Path source, String hash, Map<String, byte[]> files) {}

    public static Definitions definitions() throws IOException {
        try (var input = LegacyAssets.class.getResourceAsStream("/normelor/resource-map.json")) {
            if (input == null) {
                throw new IOException("Missing resource mapping");
            }
            var json = JsonParser.parseReader(new InputStreamReader(input, StandardCharsets.UTF_8)).getAsJsonObject();
            var mapping = new TreeMap<String, String>();
            json.getAsJsonObject("mapping").entrySet().forEach(entry -> mapping.put(entry.getKey(), entry.getValue().getAsString()));
            for (var entry : mapping.entrySet()) {
                // Both sides are checked, so neither an output path resolved under the cache
                // directory nor a looked-up archive name can leave assets/thaumicbases.
                if (!safe(entry.getKey()) || !safe(entry.getValue())) {
                    throw new IOException("Invalid resource mapping: " + entry);
                }
            }
            var languages = new TreeMap<String, String>();
            json.getAsJsonObject("language_keys").entrySet()
                    .forEach(entry -> languages.put(entry.getKey(), entry.getValue().getAsString()));
            // A missing "sha256" field fails here with NullPointerException, and the returned maps
            // are immutable copies.
            return new Definitions(json.get("sha256").getAsString(), Map.copyOf(mapping), Map.copyOf(languages));
        }
    }

    /**
     * Example: "assets/thaumicbases/textures/a.png" passes, while ".../../x", ".../a//b" and a
     * trailing "/" fail because split with -1 keeps the empty and dot segments.
     */
    private static boolean safe(String path) {
        return path.startsWith("assets/thaumicbases/") && !path.contains("\\") && !path.contains(":")
                && Arrays.stream(path.split("/", -1)).noneMatch(part -> part.isEmpty() || part.equals(".") || part.equals(".."));
    }

    public static Loaded read(Path file, Definitions definitions) throws IOException {
        OriginalResources.read(file, definitions.mapping(), ThaumicBases.ID, false);
        byte[] archive;
        try (var input = Files.newInputStream(file)) {
            // Reading one byte past the limit detects an oversize file without loading more of it:
            // exactly 128 MiB passes and 128 MiB plus 1 byte throws.
            archive = input.readNBytes(MAX_ARCHIVE + 1);
        }
        if (archive.length > MAX_ARCHIVE) {
            throw new IOException("Archive exceeds 128 MiB");
        }
        // Only these names are stored and checked for duplicates: mapped archive paths, the
        // .mcmeta next to each mapped PNG, and both .lang files.
        var wanted = new HashSet<>(definitions.mapping().values());
        definitions.mapping().values().stream().filter(path -> path.endsWith(".png"))
                .forEach(path -> wanted.add(path + ".mcmeta"));
        wanted.add("assets/thaumicbases/lang/en_US.lang");
        wanted.add("assets/thaumicbases/lang/zh_CN.lang");
        var found = new HashMap<String, byte[]>();
        int count = 0;
        long total = 0;
        try (var zip = new ZipInputStream(new ByteArrayInputStream(archive))) {
            for (var entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                // The 10,000 limit counts every entry, including ones that are not wanted.
                if (++count > 10_000) {
                    throw new IOException("Too many archive entries");
                }
                // Every entry is read, wanted or not, so the per-entry and total size limits apply
                // to the whole archive.
                var data = zip.readNBytes(MAX_ENTRY + 1);
                total += data.length;
                if (data.length > MAX_ENTRY || total > MAX_ENTRY * 16L) {
                    throw new IOException("Unpacked data limit exceeded");
                }
                // A wanted name that is a directory, or that appears twice, rejects the archive
                // rather than choosing one copy.
                if (wanted.contains(entry.getName())
                        && (entry.isDirectory() || found.putIfAbsent(entry.getName(), data) != null)) {
                    throw new IOException("Duplicate/invalid entry " + entry.getName());
                }
            }
        }
        var output = new TreeMap<String, byte[]>();
        // Each mapped file must be present; its .mcmeta is copied only when the output path ends
        // in .png and the archive has one.
        for (var entry : definitions.mapping().entrySet()) {
            var bytes = found.get(entry.getValue());
            if (bytes == null) {
                throw new IOException("Missing " + entry.getValue());
            }
            output.put(entry.getKey(), bytes);
            var metadata = found.get(entry.getValue() + ".mcmeta");
            if (entry.getKey().endsWith(".png") && metadata != null) {
                output.put(entry.getKey() + ".mcmeta", metadata);
            }
        }
        // English data is required, while Chinese is optional and skipped when absent.
        for (var locale : List.of("en_US", "zh_CN")) {
            var bytes = found.get("assets/thaumicbases/lang/" + locale + ".lang");
            if (bytes == null) {
                if (locale.equals("en_US")) {
                    throw new IOException("Missing English language data");
                }
                continue;
            }
            var old = new TreeMap<String, String>();
            // Splits at the first '=' and trims both sides, so "tile.x.name = Foo" becomes
            // tile.x.name → Foo; comment lines and lines whose '=' is missing or first are
            // skipped, and a later duplicate key overwrites an earlier one.
            new String(bytes, StandardCharsets.UTF_8).lines().forEach(line -> {
                int separator = line.indexOf('=');
                if (separator > 0 && !line.startsWith("#")) {
                    old.put(line.substring(0, separator).strip(), line.substring(separator + 1).strip());
                }
            });
            var json = new JsonObject();
            // Legacy keys are copied unchanged first, then a modern alias is added for each legacy
            // key present, then the item group name with a default.
            old.forEach(json::addProperty);
            definitions.languageKeys().forEach((modern, legacy) -> {
                if (old.containsKey(legacy)) {
                    json.addProperty(modern, old.get(legacy));
                }
            });
            json.addProperty("itemGroup.thaumicbases",
                    old.getOrDefault("tc.research_category.THAUMICBASES", "Thaumic Bases"));
            // The locale is lowercased for the file name, so en_US becomes en_us.json.
            output.put("assets/thaumicbases/lang/" + locale.toLowerCase(Locale.ROOT) + ".json",
                    new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
        }
        output.put("pack.mcmeta",
                "{\"pack\":{\"pack_format\":15,\"description\":\"Thaumic Bases local original assets\"}}"
                        .getBytes(StandardCharsets.UTF_8));
        // The hash is taken over the same bytes that were unzipped.
        return new Loaded(file.toAbsolutePath(), hash(archive), Collections.unmodifiableMap(output));
    }

    /**
     * Creates the folder so it exists for the user to fill, keeps only regular .jar files in any
     * letter case without following links, and sorts them by path, which fixes the fallback choice
     * in ExternalAssets.
     */
    public static List<Path> candidates(Path directory) throws IOException {
        Files.createDirectories(directory);
        try (var files = Files.list(directory)) {
            return files.filter(path -> Files.isRegularFile(path, LinkOption.NOFOLLOW_LINKS))
                    .filter(path -> path.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".jar"))
                    .sorted()
                    .toList();
        }
    }

    public static Path cache(Path game, Loaded source) throws IOException {
        // Each distinct archive gets its own cache directory because the name includes its hash.
        var directory = game.resolve(".thaumcraft-cache").resolve("thaumicbases-" + source.hash());
        for (var entry : source.files().entrySet()) {
            var output = directory.resolve(entry.getKey());
            Files.createDirectories(output.getParent());
            // A file whose bytes already match is skipped, so an unchanged cache is not rewritten
            // on later launches.
            if (Files.isRegularFile(output) && Arrays.equals(Files.readAllBytes(output), entry.getValue())) {
                continue;
            }
            // Writing to a temporary file in the same directory and then moving it over the target
            // keeps a partly written file from taking the target's name; after a successful move,
            // the finally clause finds nothing to delete.
            var temporary = Files.createTempFile(output.getParent(), "tb-", ".tmp");
            try {
                Files.write(temporary, entry.getValue());
                Files.move(temporary, output, StandardCopyOption.REPLACE_EXISTING);
            } finally {
                Files.deleteIfExists(temporary);
            }
        }
        return directory;
    }

    public static String hash(byte[] bytes) {
        try {
            // Produces lowercase hex, the form compared against referenceHash.
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (NoSuchAlgorithmException impossible) {
            // Every Java platform is required to provide SHA-256.
            throw new AssertionError(impossible);
        }
    }

    private LegacyAssets() {}
}
