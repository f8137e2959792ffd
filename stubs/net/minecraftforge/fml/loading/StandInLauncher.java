// Stand-in for Forge 1.20.1's mod loading, the program's start: finds the @Mod classes and
// @Mod.EventBusSubscriber classes on the class path, constructs each mod with its own mod bus,
// registers the subscribers by bus and side, loads the configs from <game>/config, fires
// registration, common setup (and on a client the client setup, renderer, layer and
// reload-listener events), then the pack finders for server data and client resources, and prints
// what each registry holds and the packs that were added.
// Usage: StandInLauncher [server|client] [--gameDir <folder>]
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class StandInLauncher {
    private static StandInLauncher loaded;
    public final Dist side;
    public final Map<String, IEventBus> mods = new TreeMap<>();
    public final List<Pack> packs = new ArrayList<>();
    public ResourceManager serverData;
    public ResourceManager clientResources;

    private StandInLauncher(Dist side) { this.side = side; }

    public static void main(String[] args) {
        Dist side = Dist.DEDICATED_SERVER;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("client")) side = Dist.CLIENT;
            else if (args[i].equals("--gameDir") && i + 1 < args.length) System.setProperty("gameDir", args[++i]);
        }
        StandInLauncher launcher = new StandInLauncher(side);
        launcher.loadMods();
        launcher.printRegistries();
        launcher.findPacks(PackType.SERVER_DATA);
        if (side == Dist.CLIENT) launcher.findPacks(PackType.CLIENT_RESOURCES);
        System.exit(0);
    }

    /** Loads the mods once per JVM as a client (with its integrated server) would; tests share it. */
    public static synchronized StandInLauncher load() {
        if (loaded == null) {
            loaded = new StandInLauncher(Dist.CLIENT);
            loaded.loadMods();
            loaded.findPacks(PackType.SERVER_DATA);
        }
        return loaded;
    }

    public void loadMods() {
        List<Class<?>> classes = scan();
        ForgeRegistries.bootstrap();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) mods.put(mod.value(), null);
        }
        ModList.get().mods().addAll(mods.keySet());
        // Mods are constructed in id order, each with its own mod bus.
        for (String id : mods.keySet()) {
            Class<?> type = classes.stream().filter(c -> c.getAnnotation(Mod.class) != null && c.getAnnotation(Mod.class).value().equals(id)).findFirst().orElseThrow();
            IEventBus bus = new EventBus();
            mods.put(id, bus);
            FMLJavaModLoadingContext.get().setModEventBus(bus);
            ModLoadingContext.get().activeMod = id;
            try {
                type.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct mod " + id, e);
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !List.of(subscriber.value()).contains(side)) continue;
            // A MOD-bus subscriber with no modid finds no bus here and is skipped; Forge treats a
            // missing modid as the id of the mod whose file holds the class.
            IEventBus bus = subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? mods.get(subscriber.modid()) : MinecraftForge.EVENT_BUS;
            if (bus != null) bus.register(type);
        }
        // Common configs load at start-up; server configs load with the world, which is here.
        loadConfigs();
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) postAll(new RegisterEvent(registry));
        setup(new FMLCommonSetupEvent());
        if (side == Dist.CLIENT) {
            setup(new FMLClientSetupEvent());
            postAll(new EntityRenderersEvent.RegisterRenderers());
            postAll(new EntityRenderersEvent.AddLayers(Minecraft.m_91087_().m_91290_().skins));
        }
    }

    /** Loads each registered config from <game>/config/<fileName>; with no such file, its defaults. */
    public static void loadConfigs() {
        // Forge reads SERVER configs from the world's serverconfig folder and loads CLIENT ones
        // only on a client; here every registered config comes from <game>/config, whatever its
        // type or the side.
        ModLoadingContext.get().configs.forEach(config -> config.spec().load(FMLPaths.GAMEDIR.get().resolve("config").resolve(config.fileName())));
    }

    private void postAll(Event event) { mods.values().forEach(bus -> bus.post(event)); }

    /**
     * Forge runs different mods' listeners for setup events in parallel on worker threads, then
     * runs the queued work on the main thread; here the listeners run one after another on this
     * thread.
     */
    private void setup(ParallelDispatchEvent event) {
        postAll(event);
        event.runQueuedWork();
    }

    /**
     * Asks the mods for packs of one type, then builds that type's resources from the mods' own
     * files under the packs found. Each side then runs its reload listeners.
     */
    public void findPacks(PackType type) {
        List<Pack> found = new ArrayList<>();
        postAll(new AddPackFindersEvent(type, source -> source.m_7686_(found::add)));
        packs.addAll(found);
        found.forEach(pack -> System.out.println("pack " + type + ": " + pack.m_10446_() + " (" + pack.m_10429_().getString() + ")"));
        List<PackResources> stack = new ArrayList<>(List.of(modResources()));
        found.forEach(pack -> stack.add(pack.m_10445_()));
        ResourceManager manager = new ResourceManager(type, stack);
        if (type == PackType.SERVER_DATA) {
            serverData = manager;
            var event = new AddReloadListenerEvent();
            MinecraftForge.EVENT_BUS.post(event);
            event.listeners.forEach(listener -> listener.reload(manager));
        } else {
            clientResources = manager;
            var event = new RegisterClientReloadListenersEvent();
            postAll(event);
            event.listeners.forEach(listener -> listener.reload(manager));
        }
    }

    /** The mods' own resources: the class path folders that hold data or assets. */
    private static PackResources modResources() {
        // Forge's mod_resources pack joins the resources of every mod file; here only the first
        // class path folder holding data or assets is used.
        for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
            Path root = Path.of(entry);
            if (Files.isDirectory(root.resolve("data")) || Files.isDirectory(root.resolve("assets"))) return new PathPackResources("mod_resources", root, true);
        }
        return new PathPackResources("mod_resources", Path.of("missing"), true);
    }

    public void printRegistries() {
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) {
            var ids = registry.getKeys().stream().filter(id -> !id.m_135827_().equals("minecraft")).map(ResourceLocation::toString).toList();
            System.out.println(registry.getRegistryKey().location().m_135815_() + ": " + registry.getKeys().size() + " entries, "
                    + ids.size() + " from mods: " + String.join(" ", ids));
        }
        System.out.println("mods: " + String.join(" ", mods.keySet()) + "; configs: "
                + String.join(" ", ModLoadingContext.get().configs.stream().map(ModConfig::fileName).toList()));
    }

    /** Every class in the class path folders (jars are libraries and are not scanned). */
    private static List<Class<?>> scan() {
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = StandInLauncher.class.getClassLoader();
        for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
            Path root = Path.of(entry);
            if (!Files.isDirectory(root)) continue;
            try (var files = Files.walk(root)) {
                files.filter(file -> file.toString().endsWith(".class")).sorted().forEach(file -> {
                    String name = root.relativize(file).toString().replace(java.io.File.separatorChar, '.').replaceAll("\\.class$", "");
                    try {
                        classes.add(Class.forName(name, false, loader));
                    } catch (ClassNotFoundException | LinkageError e) {
                        // A class that cannot be loaded holds no mod.
                    }
                });
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return classes;
    }
}
