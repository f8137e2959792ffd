// Stand-in for Forge 1.20.1: custom ingredient serializers by id; reads ingredients by "type".
package net.minecraftforge.common.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;

public final class CraftingHelper {
    private static final Map<ResourceLocation, IIngredientSerializer<?>> SERIALIZERS = new HashMap<>();

    public static synchronized <T extends Ingredient> IIngredientSerializer<T> register(ResourceLocation id, IIngredientSerializer<T> serializer) {
        if (SERIALIZERS.containsKey(id)) throw new IllegalStateException("Duplicate recipe ingredient serializer: " + id);
        SERIALIZERS.put(id, serializer);
        return serializer;
    }

    /**
     * Only JSON objects with a "type" are read here, and allowEmpty is ignored; Forge also reads
     * arrays and falls back to vanilla ingredients when "type" is absent.
     */
    public static Ingredient getIngredient(JsonElement json, boolean allowEmpty) {
        var object = json.getAsJsonObject();
        var type = new ResourceLocation(object.get("type").getAsString());
        IIngredientSerializer<?> serializer = SERIALIZERS.get(type);
        if (serializer == null) throw new JsonParseException("Unknown ingredient type: " + type);
        return serializer.parse(object);
    }

    private CraftingHelper() {}
}
