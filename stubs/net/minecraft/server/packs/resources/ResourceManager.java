// Stand-in for Minecraft 1.20.1: resources across a stack of packs (later packs win).
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public class ResourceManager {
    private final PackType type;
    private final List<PackResources> packs;

    public ResourceManager(PackType type, List<PackResources> packs) {
        this.type = type;
        this.packs = List.copyOf(packs);
    }

    public IoSupplier<InputStream> find(ResourceLocation location) {
        for (int i = packs.size() - 1; i >= 0; i--) {
            var supplier = packs.get(i).m_214146_(type, location);
            if (supplier != null) return supplier;
        }
        return null;
    }

    /** Every file under folder in every namespace, pack by pack from the bottom one up. */
    public void listResources(String folder, PackResources.ResourceOutput output) {
        // Hands on every copy of a location, one per pack that has it, whereas Minecraft's
        // listResources returns a map in which only the topmost pack's copy is kept.
        for (PackResources pack : packs)
            for (String namespace : pack.m_5698_(type)) pack.m_8031_(type, namespace, folder, output);
    }

    public BufferedReader m_215597_(ResourceLocation location) throws IOException {
        var supplier = find(location);
        if (supplier == null) throw new FileNotFoundException(location.toString());
        return new BufferedReader(new InputStreamReader(supplier.m_247737_(), StandardCharsets.UTF_8));
    }
}
