// Stand-in for the tc4revival content: its items.
package tc4revival.content;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Item.Properties;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class TCItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "thaumcraft");

    public static final RegistryObject<Item> EMPTY_PHIAL = ITEMS.register("empty_phial", () -> new Item(new Properties()));
    public static final RegistryObject<Item> ESSENCE_CRYSTAL = ITEMS.register("essence_crystal", () -> new EssenceCrystalItem(new Properties()));
    public static final RegistryObject<Item> ENCHANTED_FABRIC = ITEMS.register("enchanted_fabric", () -> new Item(new Properties()));
    public static final RegistryObject<Item> GREATWOOD_LOG = ITEMS.register("greatwood_log", () -> new BlockItem(TCArcane.GREATWOOD_LOG.get(), new Properties()));
    public static final RegistryObject<Item> VOID_BOOTS = ITEMS.register("void_boots", () -> new VoidArmorItem(new Properties().m_41487_(1)));
    public static final RegistryObject<Item> WAND = ITEMS.register("wand", () -> new WandItem(new Properties().m_41487_(1)));
    public static final RegistryObject<Item> FOCUS_FIRE = ITEMS.register("focus_fire", () -> new WandFocusItem.Fire(new Properties().m_41487_(1)));
    public static final RegistryObject<Item> PRIMAL_CHARM = ITEMS.register("primal_charm", () -> new Item(new Properties()));
    public static final RegistryObject<Item> PRIMAL_PEARL = ITEMS.register("primal_pearl", () -> new Item(new Properties()));

    private TCItems() {}
}
