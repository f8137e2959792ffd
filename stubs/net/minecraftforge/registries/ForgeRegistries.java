// Stand-in for Forge 1.20.1: the registries the mod uses. Looking up an id first loads the
// vanilla content classes, as the game's bootstrap would.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Only these nine registries exist here, while Forge's class has many more, and byKey throws for
 * any key outside ALL.
 */
public final class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(ResourceKey.root("block"));
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(ResourceKey.root("item"));
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>(ResourceKey.root("mob_effect"));
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(ResourceKey.root("sound_event"));
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = new ForgeRegistry<>(ResourceKey.root("enchantment"));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(Registries.f_256939_);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new ForgeRegistry<>(ResourceKey.root("block_entity_type"));
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new ForgeRegistry<>(ResourceKey.root("menu"));
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = new ForgeRegistry<>(Registries.f_279569_);
    /** In the order Forge fires their registration events. */
    public static final List<IForgeRegistry<?>> ALL = List.of(BLOCKS, ITEMS, MOB_EFFECTS, SOUND_EVENTS, ENCHANTMENTS,
            ENTITY_TYPES, BLOCK_ENTITY_TYPES, MENU_TYPES, CREATIVE_MODE_TABS);
    private static boolean booted;

    public static synchronized void bootstrap() {
        if (booted) return;
        booted = true;
        for (String name : List.of("net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
                "net.minecraft.world.effect.MobEffects", "net.minecraft.world.item.enchantment.Enchantments",
                "net.minecraft.world.entity.EntityType")) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> IForgeRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (IForgeRegistry<T>) ALL.stream().filter(r -> r.getRegistryKey().equals(key)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown registry " + key));
    }

    /**
     * Only two keys are defined here, while Forge's Keys class has one for each registry.
     */
    public static final class Keys {
        public static final ResourceKey<Registry<Block>> BLOCKS = ForgeRegistries.BLOCKS.getRegistryKey();
        public static final ResourceKey<Registry<Item>> ITEMS = ForgeRegistries.ITEMS.getRegistryKey();

        private Keys() {}
    }

    private ForgeRegistries() {}
}
