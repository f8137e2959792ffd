/*
 * Mod entry point: the constructor registers a server config and a common recipe config with its
 * own file name, and attaches the content and enchantment deferred registers to the mod event bus.
 * It also queues setup work that registers the custom ingredient serializer, starts the research,
 * scanning and golem crop data, and gives the primal bracelet 3 warp.
 */
package normelor;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import thaumcraft.api.ThaumcraftApi;

@Mod(ThaumicBases.ID)
public final class ThaumicBases {
    public static final String ID = "thaumicbases";

    public ThaumicBases() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, Configuration.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Configuration.RECIPE_SPEC, "thaumicbases-recipes.toml");
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // enqueueWork runs these registrations on the main thread, not alongside other mods'
        // parallel setup.
        bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() -> {
            CraftingHelper.register(RevolverIngredient.ID, RevolverIngredient.SERIALIZER);
            ResearchModules.initialize();
            Scanning.initialize();
            GolemCrops.initialize();
            ThaumcraftApi.addWarpToItem(new ResourceLocation(ID, "bracelet_primal"), 3);
        }));
        Content.BLOCKS.register(bus);
        Content.ITEMS.register(bus);
        Content.TABS.register(bus);
        Content.TILES.register(bus);
        Content.MENUS.register(bus);
        Content.ENTITIES.register(bus);
        Content.SOUNDS.register(bus);
        Enchantments.REGISTER.register(bus);
    }
}
