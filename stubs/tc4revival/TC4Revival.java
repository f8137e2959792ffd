// Stand-in for the tc4revival mod: its main class, attaching the content registers (namespace "thaumcraft").
package tc4revival;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import tc4revival.aspect.item.ItemStackAspects;
import tc4revival.content.TCArcane;
import tc4revival.content.TCEffects;
import tc4revival.content.TCEntities;
import tc4revival.content.TCItems;

@Mod("thaumcraft")
public final class TC4Revival {
    public TC4Revival() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        TCArcane.BLOCKS.register(bus);
        TCArcane.TILES.register(bus);
        TCItems.ITEMS.register(bus);
        TCEffects.EFFECTS.register(bus);
        TCEntities.ENTITIES.register(bus);
        MinecraftForge.EVENT_BUS.addListener((AddReloadListenerEvent event) -> event.addListener(ItemStackAspects.RELOAD));
    }
}
