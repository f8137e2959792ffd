// Stand-in for the tc4revival aspect API: item aspects by item id, loaded from format-1 data files.
package tc4revival.aspect.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;

public final class ItemStackAspects {
    private static final Map<ResourceLocation, AspectAmounts> BY_ITEM = new HashMap<>();

    /**
     * Reads {"format":1,"entries":[{"items":[ids],"aspects":[{"aspect":tag,"amount":n}]}]}. A row
     * replaces what its items had before, even with no aspects; unknown aspect tags are skipped.
     */
    public static void load(JsonObject file) {
        if (file.get("format").getAsInt() != 1) throw new IllegalArgumentException("Unsupported item aspect format " + file.get("format"));
        for (JsonElement element : file.getAsJsonArray("entries")) {
            JsonObject entry = element.getAsJsonObject();
            AspectAmounts amounts = new AspectAmounts();
            for (JsonElement value : entry.getAsJsonArray("aspects")) {
                JsonObject row = value.getAsJsonObject();
                TCAspects.catalog().find(row.get("aspect").getAsString()).ifPresent(aspect -> amounts.add(aspect, row.get("amount").getAsInt()));
            }
            for (JsonElement item : entry.getAsJsonArray("items")) BY_ITEM.put(new ResourceLocation(item.getAsString()), amounts);
        }
    }

    public static void clear() { BY_ITEM.clear(); }

    /** Reloads the table from every item_aspects file of the server data, bottom pack first. */
    public static final PreparableReloadListener RELOAD = manager -> {
        clear();
        manager.listResources("item_aspects", (id, file) -> {
            try (var in = file.m_247737_()) {
                load(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    };

    /** A copy of the item's aspects; empty for an empty stack or an item without any. */
    public static Optional<AspectAmounts> resolve(ItemStack stack) {
        AspectAmounts amounts = stack.m_41619_() ? null : BY_ITEM.get(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
        if (amounts == null || amounts.isEmpty()) return Optional.empty();
        AspectAmounts copy = new AspectAmounts();
        amounts.view().forEach(copy::add);
        return Optional.of(copy);
    }

    private ItemStackAspects() {}
}
