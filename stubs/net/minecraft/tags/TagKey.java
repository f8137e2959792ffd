// Stand-in for Minecraft 1.20.1: a named tag of a registry. Members are ids; vanilla tags are
// defined in code, others are read from data/<namespace>/tags/<folder>/<path>.json on the class path.
package net.minecraft.tags;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation f_203868_) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> CONTENTS = new LinkedHashMap<>();

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    static <T> TagKey<T> define(ResourceKey<? extends Registry<T>> registry, String name, String... members) {
        TagKey<T> key = new TagKey<>(registry, new ResourceLocation(name));
        Set<ResourceLocation> ids = new LinkedHashSet<>();
        for (String member : members) ids.add(new ResourceLocation(member));
        CONTENTS.put(key, ids);
        return key;
    }

    /**
     * Minecraft's TagKey holds no members and has no contains method, and membership comes from
     * registry holders bound on reload. Here a tag that is not defined in code is read once from
     * the class path and cached, and a missing file gives an empty tag.
     */
    public synchronized boolean contains(ResourceLocation id) {
        return CONTENTS.computeIfAbsent(this, TagKey::load).contains(id);
    }

    /** Every known tag of this registry that holds the id. */
    public static synchronized <T> Stream<TagKey<T>> tagsOf(ResourceKey<? extends Registry<T>> registry, ResourceLocation id) {
        @SuppressWarnings("unchecked")
        var found = CONTENTS.entrySet().stream()
                .filter(e -> e.getKey().registry().equals(registry) && e.getValue().contains(id))
                .map(e -> (TagKey<T>) e.getKey()).toList();
        return found.stream();
    }

    private static Set<ResourceLocation> load(TagKey<?> key) {
        Set<ResourceLocation> ids = new LinkedHashSet<>();
        String folder = switch (key.registry().location().m_135815_()) {
            case "block" -> "blocks";
            case "item" -> "items";
            case "fluid" -> "fluids";
            default -> key.registry().location().m_135815_() + "s";
        };
        String path = "/data/" + key.f_203868_().m_135827_() + "/tags/" + folder + "/" + key.f_203868_().m_135815_() + ".json";
        try (var in = TagKey.class.getResourceAsStream(path)) {
            if (in != null)
                JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                        .getAsJsonArray("values").forEach(v -> ids.add(new ResourceLocation(v.getAsString())));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read tag " + path, e);
        }
        return ids;
    }
}
