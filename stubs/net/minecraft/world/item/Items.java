// Stand-in for Minecraft 1.20.1: the vanilla items the mod and its tests name, under minecraft ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    /**
     * Plain item here, not a block item as in Minecraft, so using it places nothing.
     */
    public static final Item f_41909_ = register("grass", new Item(new Item.Properties()));
    public static final Item f_42501_ = register("sugar", new Item(new Item.Properties()));
    /**
     * Plain and not edible here, unlike Minecraft's golden apple, which is eaten for its effects.
     */
    public static final Item f_42436_ = register("golden_apple", new Item(new Item.Properties()));
    public static final Item f_42446_ = register("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42574_ = register("shears", new Item(new Item.Properties().m_41503_(238)));
    public static final Item f_42593_ = register("blaze_powder", new Item(new Item.Properties()));
    public static final Item f_42677_ = register("glowstone_dust", new Item(new Item.Properties()));
    public static final Item f_42690_ = register("enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1)));
    public static final Item f_42536_ = register("orange_dye", new Item(new Item.Properties()));
    public static final Item f_42537_ = register("magenta_dye", new Item(new Item.Properties()));
    public static final Item f_42538_ = register("light_blue_dye", new Item(new Item.Properties()));
    public static final Item f_42539_ = register("yellow_dye", new Item(new Item.Properties()));
    public static final Item f_42540_ = register("lime_dye", new Item(new Item.Properties()));
    public static final Item f_42489_ = register("pink_dye", new Item(new Item.Properties()));
    public static final Item f_42490_ = register("gray_dye", new Item(new Item.Properties()));
    public static final Item f_42491_ = register("light_gray_dye", new Item(new Item.Properties()));
    public static final Item f_42492_ = register("cyan_dye", new Item(new Item.Properties()));
    public static final Item f_42493_ = register("purple_dye", new Item(new Item.Properties()));
    public static final Item f_42496_ = register("green_dye", new Item(new Item.Properties()));
    public static final Item f_42497_ = register("red_dye", new Item(new Item.Properties()));
    public static final Item COAL = register("coal", new Item(new Item.Properties()));
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new SwordItem(DIAMOND, new Item.Properties().m_41503_(1561)));
    public static final Item BONE_MEAL = register("bone_meal", new BoneMealItem(new Item.Properties()));
    /**
     * Plain item with no crafting remainder, unlike Minecraft's milk bucket, which can be drunk
     * and leaves a bucket behind in crafting.
     */
    public static final Item MILK_BUCKET = register("milk_bucket", new Item(new Item.Properties().m_41487_(1)));
    public static final Item OAK_LOG = block("oak_log", Blocks.f_49999_);
    public static final Item DIRT = block("dirt", Blocks.f_50493_);
    public static final Item CACTUS = block("cactus", Blocks.f_50128_);

    private static Item register(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }

    private static Item block(String id, Block block) { return register(id, new BlockItem(block, new Item.Properties())); }

    private Items() {}
}
