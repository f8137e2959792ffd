/*
 * A recipe ingredient that matches a Revolver item stack only when its named upgrade sits at
 * exactly one level and RevolverUpgrades still allows that upgrade on it. The upgrade name and
 * level move three ways: read from recipe JSON, sent through the network buffer, and written back
 * out as JSON tagged with ID, so the JSON keys and the buffer field order must stay the same in
 * all of these.
 */
package normelor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.crafting.AbstractIngredient;
import net.minecraftforge.common.crafting.IIngredientSerializer;

import normelor.api.RevolverUpgrades;

public final class RevolverIngredient extends AbstractIngredient {

    public static final ResourceLocation ID = new ResourceLocation(ThaumicBases.ID, "revolver_upgrade");

    public static final IIngredientSerializer<RevolverIngredient> SERIALIZER = new IIngredientSerializer<>() {
        @Override public RevolverIngredient parse(JsonObject json) {
            return new RevolverIngredient(json.get("upgrade").getAsString(), json.get("level").getAsInt());
        }

        @Override public RevolverIngredient parse(FriendlyByteBuf buffer) {
            // Reads the fields in the order write() emits them: the upgrade string, capped at 128,
            // then the level.
            return new RevolverIngredient(buffer.m_130136_(128), buffer.m_130242_());
        }

        @Override public void write(FriendlyByteBuf buffer, RevolverIngredient ingredient) {
            buffer.m_130072_(ingredient.upgrade, 128);
            buffer.m_130130_(ingredient.level);
        }
    };

    private final String upgrade;
    private final int level;

    public RevolverIngredient(String upgrade, int level) {
        this.upgrade = upgrade;
        this.level = level;
        // Valid levels run from 0 to one below the upgrade's maximum, so a maximum of 3 allows 0,
        // 1 and 2. The check sits in the constructor, so JSON parsing and network parsing both
        // throw on a bad level, and an unknown upgrade fails through require().
        if (level < 0 || level >= RevolverUpgrades.require(upgrade).maximum()) {
            throw new IllegalArgumentException("Invalid revolver ingredient level");
        }
    }

    @Override public boolean test(ItemStack stack) {
        return stack != null && stack.m_41720_() instanceof Revolver
                && RevolverUpgrades.level(stack, upgrade) == level
                && RevolverUpgrades.canUpgrade(stack, upgrade);
    }

    @Override public boolean isSimple() {
        return false;
    }

    @Override public boolean m_43947_() {
        return false;
    }

    @Override public ItemStack[] m_43908_() {
        return new ItemStack[0];
    }

    @Override public IIngredientSerializer<? extends Ingredient> getSerializer() {
        return SERIALIZER;
    }

    @Override public JsonElement m_43942_() {
        JsonObject json = new JsonObject();
        json.addProperty("type", ID.toString());
        json.addProperty("upgrade", upgrade);
        json.addProperty("level", level);
        return json;
    }
}
