// Stand-in for Forge 1.20.1: entries created and registered when their registry's event fires.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public final class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final String modid;
    private final List<RegistryObject<T>> entries = new ArrayList<>();
    private final List<Supplier<? extends T>> suppliers = new ArrayList<>();
    private boolean attached;

    private DeferredRegister(ResourceKey<? extends Registry<T>> key, String modid) {
        this.key = key;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) { return new DeferredRegister<>(registry.getRegistryKey(), modid); }
    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modid) { return new DeferredRegister<>(key, modid); }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (attached) throw new IllegalStateException("Cannot register new entries to DeferredRegister after it was attached");
        // A repeated name is not caught here, unlike Forge, which throws at once; here the
        // registry throws its duplicate error only later, when the register event runs.
        RegistryObject<I> entry = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.add((RegistryObject<T>) entry);
        suppliers.add(supplier);
        return entry;
    }

    public Collection<RegistryObject<T>> getEntries() { return List.copyOf(entries); }

    public void register(IEventBus bus) {
        attached = true;
        bus.addListener((RegisterEvent event) -> {
            if (!event.getRegistryKey().equals(key)) return;
            IForgeRegistry<T> registry = ForgeRegistries.byKey(key);
            for (int i = 0; i < entries.size(); i++) {
                T value = suppliers.get(i).get();
                registry.register(entries.get(i).getId(), value);
                entries.get(i).value = value;
            }
        });
    }
}
