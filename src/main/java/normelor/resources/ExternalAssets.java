/*
 * Registers a client resource pack built from a legacy Thaumic Bases JAR that the user places in
 * the game's "thaumcraft" folder. Each pass lists the candidate JARs and reads them one by one on
 * a worker thread through LegacyAssets. It keeps the first JAR that loads, but replaces it with
 * one whose archive hash matches the reference, and stops scanning there. If no JAR loads, a
 * dialog in a separate Java process shows the folder and the per-JAR errors, and the scan repeats
 * until a pack is added or the user exits. Every worker task is waited on through await, which
 * keeps pumping GLFW events.
 */
package normelor.resources;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;

import normelor.ThaumicBases;

import tc4revival.resources.ExternalResourcePack;

/** Fail-closed original-resource pack; ZIP/cache work runs off the render thread while prompts block. */
@Mod.EventBusSubscriber(modid = ThaumicBases.ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ExternalAssets {
    private static final Logger LOG = LogUtils.getLogger();

    @SubscribeEvent
    public static void packs(AddPackFindersEvent event) {
        // Other pack types return at once, so the scan, any prompt and the cache writes happen
        // only in the client-resources pass.
        if (event.getPackType() != PackType.CLIENT_RESOURCES) {
            return;
        }
        // The cache directory is also derived from this path, besides the "thaumcraft" input
        // folder.
        Path game = FMLPaths.GAMEDIR.get().toAbsolutePath();
        try {
            // Definitions are loaded once, outside the retry loop, and a failure here becomes
            // IllegalStateException instead of a prompt.
            var definitions = LegacyAssets.definitions();
            // The folder is listed again on every pass, so JARs added while the dialog was open
            // are seen after Retry.
            while (true) {
                // The error list is fresh for each pass, so the prompt shows only failures from
                // the latest scan.
                var errors = new ArrayList<String>();
                LegacyAssets.Loaded selected = null;
                for (var jar : LegacyAssets.candidates(game.resolve("thaumcraft"))) {
                    try {
                        // IOException is wrapped because a Supplier cannot throw checked
                        // exceptions, and await rethrows the failure as a CompletionException,
                        // which the RuntimeException handler below catches.
                        var loaded = await(CompletableFuture.supplyAsync(() -> {
                            try {
                                return LegacyAssets.read(jar, definitions);
                            } catch (IOException failed) {
                                throw new CompletionException(failed);
                            }
                        }));
                        // Example: with sorted candidates a.jar (other hash) and b.jar (reference
                        // hash), a.jar is kept first, b.jar replaces it, and the loop stops; if
                        // neither matches, a.jar stays.
                        if (selected == null || loaded.hash().equals(definitions.referenceHash())) {
                            selected = loaded;
                        }
                        if (loaded.hash().equals(definitions.referenceHash())) {
                            break;
                        }
                    } catch (RuntimeException failure) {
                        errors.add(jar.getFileName() + ": " + failure.getMessage());
                    }
                }
                if (selected != null) {
                    // A JAR with a different hash is still used; the mismatch is only logged.
                    if (!selected.hash().equals(definitions.referenceHash())) {
                        LOG.warn("Thaumic Bases resource hash differs from reference: {} ({})", selected.source(), selected.hash());
                    }
                    // Cache files are written on the calling thread, not through await.
                    var cache = LegacyAssets.cache(game, selected);
                    var names = Set.copyOf(selected.files().keySet());
                    // Every pack instance this supplier creates is given the same cache directory
                    // and the same set of names.
                    Pack.ResourcesSupplier resources = id -> new ExternalResourcePack(id, cache, names);
                    var id = "thaumicbases_original_resources";
                    // A null result stops with NullPointerException before any pack is registered.
                    var info = Objects.requireNonNull(Pack.m_246334_(id, resources));
                    var pack = Pack.m_245512_(id, Component.m_237113_("Thaumic Bases — original resources"), true,
                            resources, info, PackType.CLIENT_RESOURCES, Pack.Position.BOTTOM, true, PackSource.f_10528_);
                    // Returning ends the retry loop once a single pack has been offered.
                    event.addRepositorySource(accept -> accept.accept(pack));
                    return;
                }
                // The last section holds one error per line for each JAR that failed, and it is
                // empty when the folder had no JARs.
                var message = """
                        请下载 Thaumic Bases 1.3.1710.4 原版 JAR，放入以下文件夹后点击继续。
                        Place the original JAR in the folder below and press Retry.

                        %s

                        https://www.curseforge.com/minecraft/mc-mods/thaumic-bases/files/2250677

                        %s""".formatted(game.resolve("thaumcraft"), String.join("\n", errors));
                // Only Retry (child exit code 0) starts another pass, and any other result ends
                // the whole JVM with status 0.
                if (!await(CompletableFuture.supplyAsync(() -> prompt(game, message)))) {
                    System.exit(0);
                }
            }
        } catch (IOException error) {
            // Only IOException from definitions, candidates or cache reaches this handler, because
            // per-JAR read failures are caught inside the loop.
            throw new IllegalStateException("Cannot prepare Thaumic Bases original resources", error);
        }
    }

    /**
     * Runs ResourcePrompt in a child JVM taken from java.home, with a temporary copy of its class
     * as the only classpath entry and the message passed as a UTF-8 file path, and returns true
     * only on exit code 0.
     */
    private static boolean prompt(Path game, String message) {
        Path temporary = null;
        try {
            temporary = Files.createTempDirectory("thaumicbases-prompt-");
            var classFile = temporary.resolve("normelor/resources/ResourcePrompt.class");
            Files.createDirectories(classFile.getParent());
            // The class bytes are copied out of this mod's own resources, and a missing resource
            // fails through requireNonNull.
            try (var input = ExternalAssets.class.getResourceAsStream("/normelor/resources/ResourcePrompt.class")) {
                Files.copy(Objects.requireNonNull(input), classFile);
            }
            var argument = temporary.resolve("message.txt");
            Files.writeString(argument, message, StandardCharsets.UTF_8);
            // On Windows javaw.exe starts the dialog without a console window.
            var executable = System.getProperty("os.name").toLowerCase(Locale.ROOT)
                    .contains("win") ? "javaw.exe" : "java";
            var process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", executable).toString(),
                    "-cp", temporary.toString(), "normelor.resources.ResourcePrompt", argument.toString())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            // waitFor blocks the pool thread while await keeps the game window responsive, and the
            // child's output is discarded.
            return process.waitFor() == 0;
        } catch (IOException | InterruptedException error) {
            // Restores the interrupt flag before the failure is wrapped for the future.
            if (error instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            throw new CompletionException(error);
        } finally {
            if (temporary != null) {
                try (var paths = Files.walk(temporary)) {
                    // Reverse path order lists children before their parents, so each directory is
                    // already empty when it is deleted; a cleanup failure is only logged and does
                    // not hide the prompt's result.
                    for (var path : paths.sorted(Comparator.reverseOrder()).toList()) {
                        Files.deleteIfExists(path);
                    }
                } catch (IOException error) {
                    LOG.warn("Cannot remove resource prompt temporary files", error);
                }
            }
        }
    }

    /** Polls GLFW events while waiting so the window's event queue is not blocked. */
    private static <T> T await(CompletableFuture<T> future) {
        while (true) {
            try {
                // A 50 ms timeout keeps each wait short between event polls.
                return future.get(50, TimeUnit.MILLISECONDS);
            } catch (TimeoutException waiting) {
                GLFW.glfwPollEvents();
            } catch (InterruptedException error) {
                Thread.currentThread().interrupt();
                throw new CompletionException(error);
            } catch (ExecutionException error) {
                // Rethrows the task's own failure, such as the IOException from read, as the cause
                // instead of the ExecutionException wrapper.
                throw new CompletionException(error.getCause());
            }
        }
    }

    private ExternalAssets() {}
}
