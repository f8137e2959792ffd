/*
 * Checks the resource side of the mod: the configured data pack generator, reading a legacy asset
 * jar, its disk cache, jar discovery in a folder, the errors for malformed jars, and the resource
 * prompt's exit without a display. Test jars come from jar, which stores each source path from
 * LegacyAssets.definitions() with that same path as its content (or OBJ for models). Because of
 * this, every converted file can be traced back to its source by comparing text. Each test that
 * touches disk gets its own temp directory.
 */
package normelor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import normelor.resources.ConfiguredDataPack;
import normelor.resources.LegacyAssets;

class ResourcesTest {
    /**
     * Model text put in every .obj entry: four vertices, a quad face, an o line and a triangle.
     * originalJar expects it back byte for byte, both after reading and after the cache restores a
     * changed copy.
     */
    static final String OBJ = "v 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\nf 1 2 3 4\no foci_Cube.003\nf 1 2 3\n";
    static final String LANG = "assets/thaumicbases/lang/en_US.lang";

    /**
     * Writes a zip at file from extra, then every mapped source path, then the mcmeta and the lang
     * file, and finally removes skip. A mapped entry overwrites an extra entry with the same name.
     * Passing a real entry name as skip makes a jar that lacks exactly that file. Entries sit in a
     * HashMap, so their order in the zip is not fixed.
     */
    static Path jar(Path file, Map<String, String> extra, String skip) throws IOException {
        var entries = new HashMap<>(extra);
        LegacyAssets.definitions().mapping().values().forEach(path -> entries.put(path, path.endsWith(".obj") ? OBJ : path));
        entries.put("assets/thaumicbases/textures/models/bracelet_primal.png.mcmeta", "{}");
        // A spaced pair, a # comment line and a line with an empty key. originalJar expects only
        // the first of these to survive, trimmed, in the converted JSON.
        entries.put(LANG, "tile.overchanter.name = Overchanter\n#x=y\n=y\n");
        entries.remove(skip);
        try (var zip = new ZipOutputStream(Files.newOutputStream(file))) {
            for (var entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(entry.getValue().getBytes());
            }
        }
        return file;
    }

    static void startClient(Path game) throws IOException {
        jar(Files.createDirectories(game.resolve("thaumcraft")).resolve("x.jar"), Map.of(), "");
        System.setProperty("gameDir", game.toString());
        Game.LOADED.findPacks(PackType.CLIENT_RESOURCES);
        System.clearProperty("gameDir");
    }

    /** Runs main in its own JVM in dir with argument m.txt. */
    static int java(Path dir, String classPath, String main) throws Exception {
        // Output is merged and discarded, so only the exit code is seen. waitFor blocks until the
        // child JVM ends.
        return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true", "-cp", classPath, main, "m.txt")
                .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
    }

    /**
     * Looks up a thaumicbases path in prepare's output and decodes it. A missing path hands null
     * to new String, which throws and fails the test.
     */
    static String text(Map<ResourceLocation, byte[]> files, String path) {
        return new String(files.get(new ResourceLocation("thaumicbases", path)));
    }

    @Test
    void configuredData() {
        // Built with count 7 and the name infernus; the checks below find both in the generated
        // JSON.
        var files = ConfiguredDataPack.prepare(false, 7, "infernus");
        var page = text(files, "research_page_recipes/modern.json");
        assertTrue(text(files, "recipes/alchemy/shards_terra.json").contains("shard_terra\",\"count\":7}"));
        // Seven pieces around the marker mean the count-7 ending appears six times on the page.
        assertEquals(7, page.split("\"count\":7}").length);
        assertTrue(page.contains("primal_charm\"}},\"aspects\":{\"auram\":64,\"lux\":16,\"potentia\":32}"));
        assertTrue(text(files, "research_catalog/modern.json").contains("\"TB.NodeFoci.Bright\",\"parents\":[\"TB.NodeManipulator\"]"));
        // Four pieces: infernus with amount 1 appears three times.
        assertEquals(4, text(files, "item_aspects/zz_optional_nether.json").split("\"infernus\",\"amount\":1").length);
        // A count of 0, a count of 65 and the name Bad must each throw IllegalArgumentException,
        // even with the first flag true.
        for (var bad : List.of("0 ignis", "65 ignis", "1 Bad"))
            assertThrows(IllegalArgumentException.class, () -> ConfiguredDataPack.prepare(true, Integer.parseInt(bad.split(" ")[0]), bad.split(" ")[1]));
        // Finds the generated pack among Game.LOADED.packs by its m_10446_ id and takes its
        // resources through m_10445_.
        var pack = Game.LOADED.packs.stream().filter(p -> p.m_10446_().equals("thaumicbases_configured_data")).findFirst().orElseThrow().m_10445_();
        var listed = new ArrayList<String>();
        // Lists under recipes and recipe as server data and under the empty prefix as client
        // resources, recording the prefix for each hit.
        for (var prefix : List.of("recipes", "recipe", "")) pack.m_8031_(prefix.isEmpty() ? PackType.CLIENT_RESOURCES : PackType.SERVER_DATA, "thaumicbases", prefix, (id, value) -> listed.add(prefix));
        // Only recipes matched, seven times. The prefix recipe finds nothing, and the empty prefix
        // as client resources finds nothing either.
        assertEquals("recipes".repeat(7), String.join("", listed));
    }

    @Test
    void originalJar(@TempDir Path dir) throws Exception {
        var definitions = LegacyAssets.definitions();
        var loaded = LegacyAssets.read(jar(dir.resolve("a.jar"), Map.of(), ""), definitions);
        var files = loaded.files();
        // Every output path must hold its source's text, so the mapping only moves files and
        // leaves their content unchanged.
        definitions.mapping().forEach((out, in) -> assertEquals(in.endsWith(".obj") ? OBJ : in, new String(files.get(out))));
        // The mcmeta stored beside bracelet_primal.png moves into the bracelet folder along with
        // its texture.
        assertEquals("{}", new String(files.get("assets/thaumicbases/textures/models/bracelet/bracelet_primal.png.mcmeta")));
        // en_US.lang becomes lowercase en_us.json. It keeps the old key and adds a
        // block.thaumicbases key copied from the tile one, plus the item group name.
        assertEquals("{\"tile.overchanter.name\":\"Overchanter\",\"block.thaumicbases.overchanter\":\"Overchanter\",\"itemGroup.thaumicbases\":\"Thaumic Bases\"}",
                new String(files.get("assets/thaumicbases/lang/en_us.json")));

        var cache = LegacyAssets.cache(dir, loaded);
        // The cache folder name carries loaded.hash(), so different jar contents get separate
        // folders.
        assertEquals(dir.resolve(".thaumcraft-cache/thaumicbases-" + loaded.hash()), cache);
        // A zero mtime marks pack.mcmeta, and the model is overwritten, before caching again.
        var kept = Files.setLastModifiedTime(cache.resolve("pack.mcmeta"), FileTime.fromMillis(0));
        var changed = Files.writeString(cache.resolve("assets/thaumicbases/models/bracelet/bracelet.obj"), "stale");
        LegacyAssets.cache(dir, loaded);
        // The second cache call left the unchanged pack.mcmeta alone (its mtime is still zero) but
        // rewrote the altered model back to OBJ.
        assertEquals(List.of(FileTime.fromMillis(0), OBJ), List.of(Files.getLastModifiedTime(kept), Files.readString(changed)));
        var folder = dir.resolve("thaumcraft");
        // A folder named d.jar must be skipped, as must c.txt; the .jar suffix matches in any
        // case.
        Files.createDirectories(folder.resolve("d.jar"));
        for (var name : List.of("b.jar", "A.JAR", "c.txt")) Files.writeString(folder.resolve(name), "");
        // A.JAR sorts before b.jar because uppercase A comes before lowercase b in the comparison.
        assertEquals(List.of(folder.resolve("A.JAR"), folder.resolve("b.jar")), LegacyAssets.candidates(folder));
    }

    @Test
    void brokenJars(@TempDir Path dir) throws Exception {
        var many = new HashMap<String, String>();
        // Indices 0 to 10000 give 10001 extra entries on top of the mapped ones, enough to trip
        // the Too many check.
        for (int i = 0; i <= 10_000; i++) many.put("x/" + i, "");
        // Renamed after zipping, as ZipOutputStream refuses twins.
        var twice = jar(dir.resolve("t.jar"), Map.of(LANG.replace(".lang", ".lanX"), "a=b"), "");
        // ISO-8859-1 maps each byte to one char and back, so the rest of the archive survives. The
        // replacement has the same length, so no offsets shift, and both headers of the lanX entry
        // now name the lang file twice.
        Files.writeString(twice, Files.readString(twice, StandardCharsets.ISO_8859_1).replace(".lanX", ".lang"), StandardCharsets.ISO_8859_1);
        var model = "assets/thaumicbases/models/bracelet.obj";
        // Each jar maps to the start of its expected message: one without the bracelet model, one
        // without the English lang file, the duplicate jar, and the oversized jar.
        var cases = Map.of(jar(dir.resolve("m.jar"), Map.of(), model), "Missing " + model, jar(dir.resolve("e.jar"), Map.of(), LANG), "Missing English",
                twice, "Duplicate", jar(dir.resolve("n.jar"), many, ""), "Too many");
        // Only the message prefix is compared, so any detail after it can vary.
        for (var entry : cases.entrySet())
            assertTrue(assertThrows(IOException.class, () -> LegacyAssets.read(entry.getKey(), LegacyAssets.definitions())).getMessage().startsWith(entry.getValue()));
    }

    @Test
    void promptWithoutDisplay(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("m.txt"), "m");
        // The child's class path holds only the code source of LegacyAssets. m.txt, written just
        // above, is its one argument. Without a display the prompt must exit with code 1.
        assertEquals(1, java(dir, LegacyAssets.class.getProtectionDomain().getCodeSource().getLocation().getPath(), "normelor.resources.ResourcePrompt"));
    }
}
