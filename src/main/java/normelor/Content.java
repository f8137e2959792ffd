/*
 * Declares every registry entry of the mod as suppliers on Forge deferred registers, and offers id
 * lookups that later code uses to reach the registered objects. The static block queues the blocks
 * and items, while the fields queue block entity types, menus, the bullet entity and the shot
 * sound. Suppliers run only when Forge fires its register events, which handle blocks before items
 * and block entity types. That is why lookups by id inside suppliers find their blocks.
 */
package normelor;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import normelor.client.NodeDeviceModels;

/**
 * Every block, item, tab, block entity, menu, entity and sound of the mod, registered through the
 * deferred registers that ThaumicBases attaches to the mod bus.
 */
public final class Content {
    /**
     * The registers are declared before every field and the static block that use them, since
     * static initializers run in textual order.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, ThaumicBases.ID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ThaumicBases.ID);
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, ThaumicBases.ID);
    public static final DeferredRegister<BlockEntityType<?>> TILES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, ThaumicBases.ID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, ThaumicBases.ID);
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ThaumicBases.ID);
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, ThaumicBases.ID);

    /**
     * Stages stay at most 8, the range of PlantBlock.AGE.
     */
    public static final List<PlantBlock.Definition> PLANTS = List.of(
            new PlantBlock.Definition("lucrite", 4, 25, "grass", "lucrite_seeds", "lucrite_root"),
            new PlantBlock.Definition("ashroom", 3, 30, "solid", "ashroom_spores", ""),
            new PlantBlock.Definition("knose", 4, 40, "crystal", "knose_seeds", ""),
            new PlantBlock.Definition("sweed", 4, 20, "farmland", "sweed_seeds", ""));
    /**
     * Each id becomes a glowing block and a fragment item below.
     */
    public static final List<String> CRYSTALS = List.of("crystal_aer", "crystal_ignis", "crystal_aqua", "crystal_terra",
            "crystal_ordo", "crystal_perditio");
    /**
     * Names one node_focus_ item per mode, and is the set of modes NodeManipulator accepts when
     * loading.
     */
    public static final List<String> NODE_MODES = List.of("brightness", "purity", "stability", "destruction");

    /**
     * Valid blocks are looked up by id when the type is built, after the blocks are registered;
     * null is passed as the data-fixer type.
     */
    public static final RegistryObject<BlockEntityType<Relocator>> RELOCATOR = TILES.register("relocator",
            () -> BlockEntityType.Builder.m_155273_(Relocator::new, block("attracting_relocator"), block("repelling_relocator")).m_58966_(null));
    public static final RegistryObject<BlockEntityType<WardingFire>> WARDING_FIRE = TILES.register("warding_fire",
            () -> BlockEntityType.Builder.m_155273_(WardingFire::new, block("warding_fire"), block("warding_brazier")).m_58966_(null));
    public static final RegistryObject<BlockEntityType<EntityDeconstructor>> DECONSTRUCTOR = TILES.register("entity_deconstructor",
            () -> BlockEntityType.Builder.m_155273_(EntityDeconstructor::new, block("entity_deconstructor")).m_58966_(null));
    public static final RegistryObject<BlockEntityType<Overchanter>> OVERCHANTER = TILES.register("overchanter",
            () -> BlockEntityType.Builder.m_155273_(Overchanter::new, block("overchanter")).m_58966_(null));
    public static final RegistryObject<BlockEntityType<NodeManipulator>> MANIPULATOR = TILES.register("node_manipulator",
            () -> BlockEntityType.Builder.m_155273_(NodeManipulator::new, block("node_manipulator")).m_58966_(null));
    public static final RegistryObject<BlockEntityType<NodeLinker>> LINKER = TILES.register("node_linker",
            () -> BlockEntityType.Builder.m_155273_(NodeLinker::new, block("node_linker")).m_58966_(null));

    /**
     * The client factory ignores the extra data, so opening this menu needs none; the two anvil
     * menus differ only in the void flag.
     */
    public static final RegistryObject<MenuType<Overchanter.Menu>> OVERCHANTER_MENU = MENUS.register("overchanter",
            () -> IForgeMenuType.create((id, inventory, data) -> new Overchanter.Menu(id, inventory)));
    /**
     * The buffer constructor reads the hotbar slot the server writes when it opens the screen.
     */
    public static final RegistryObject<MenuType<Revolver.Menu>> REVOLVER_MENU = MENUS.register("revolver",
            () -> IForgeMenuType.create(Revolver.Menu::new));
    public static final RegistryObject<MenuType<MagicalAnvil.Menu>> THAUMIC_ANVIL_MENU = MENUS.register("thaumic_anvil",
            () -> IForgeMenuType.create((id, inventory, data) -> new MagicalAnvil.Menu(id, inventory, false)));
    public static final RegistryObject<MenuType<MagicalAnvil.Menu>> VOID_ANVIL_MENU = MENUS.register("void_anvil",
            () -> IForgeMenuType.create((id, inventory, data) -> new MagicalAnvil.Menu(id, inventory, true)));

    /**
     * A quarter-block bullet, built under its registry name.
     */
    public static final RegistryObject<EntityType<RevolverBullet>> REVOLVER_BULLET = ENTITIES.register("revolver_bullet",
            () -> EntityType.Builder.<RevolverBullet>m_20704_(RevolverBullet::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("revolver_bullet"));

    /**
     * The sound's own id matches its registry name.
     */
    public static final RegistryObject<SoundEvent> REVOLVER_SHOT = SOUNDS.register("revolver_shot",
            () -> SoundEvent.m_262824_(new ResourceLocation(ThaumicBases.ID, "revolver_shot")));

    static {
        // Each call only stores a supplier here; nothing is built until the register events run.
        block("ender_planks", DecorativeBlocks.EnderPlanks::new);
        block("void_block", DecorativeBlocks.VoidBlock::new);
        // The pyrofluid block gets no block item; its bucket is the item.
        BLOCKS.register("pyrofluid", PyrofluidBlock::new);
        ITEMS.register("pyrofluid_bucket", PyrofluidBlock.Bucket::new);
        // Each iteration has its own kind, so the suppliers keep separate values: iron_spike,
        // thaumic_spike and void_spike.
        for (String kind : List.of("iron", "thaumic", "void")) block(kind + "_spike", () -> new SpikeBlock(kind));
        block("attracting_relocator", () -> new Relocator.Device(true));
        block("repelling_relocator", () -> new Relocator.Device(false));
        block("warding_fire", () -> new WardingFire.Device(false));
        block("warding_brazier", () -> new WardingFire.Device(true));
        block("entity_deconstructor", EntityDeconstructor.Device::new);
        block("overchanter", Overchanter.Device::new);
        // Node devices register the block directly, so block() does not add a plain BlockItem;
        // their items come from nodeDevice.
        BLOCKS.register("node_manipulator", NodeManipulatorBlock::new);
        ITEMS.register("node_manipulator", () -> nodeDevice("node_manipulator"));
        BLOCKS.register("node_linker", NodeLinker.Device::new);
        ITEMS.register("node_linker", () -> nodeDevice("node_linker"));
        // A single strength value sets both hardness and blast resistance to 1.
        block("salis_mundus_block", () -> new Block(BlockBehaviour.Properties.m_284310_().m_60978_(1.0F).m_60918_(SoundType.f_56736_)));
        for (String kind : Trees.KINDS) {
            block(kind + "_sapling", () -> new Trees.Sapling(kind));
            block(kind + "_log", () -> new Trees.Log(kind));
            block(kind + "_leaves", () -> new Trees.Leaves(kind));
        }
        for (PlantBlock.Definition plant : PLANTS) {
            // The seed places the plant; the plant itself has no item of its own.
            BLOCKS.register(plant.id(), () -> new PlantBlock(plant));
            // The seed is a BlockItem of the plant block, found by the plant's id when items are
            // registered.
            ITEMS.register(plant.seed(), () -> new BlockItem(block(plant.id()), new Item.Properties()));
            // An empty produce means no harvest item; of the four plants, only lucrite registers
            // one, lucrite_root.
            if (!plant.produce().isEmpty()) item(plant.produce(), () -> new Item(new Item.Properties()));
        }
        block("flaxium", SpecialPlants.Flaxium::new);
        block("aurelia", SpecialPlants.Aurelia::new);
        // The petal block and redlon get no item of their own here; redlon is placed by its seeds.
        BLOCKS.register("aurelia_petal_block", SpecialPlants.Petal::new);
        BLOCKS.register("redlon", SpecialPlants.Redlon::new);
        ITEMS.register("redlon_seeds", () -> new BlockItem(block("redlon"), new Item.Properties()));
        block("briar", SpecialPlants.Briar::new);
        block("rainbow_cactus", SpecialPlants.RainbowCactus::new);
        // false gives thaumic_anvil and true gives void_anvil; block and item share the id, and
        // the item is MagicalAnvil.Item rather than a plain BlockItem.
        for (boolean voidMetal : new boolean[]{false, true}) {
            String id = voidMetal ? "void_anvil" : "thaumic_anvil";
            BLOCKS.register(id, () -> new MagicalAnvil(voidMetal));
            ITEMS.register(id, () -> new MagicalAnvil.Item(block(id)));
        }
        for (String crystal : CRYSTALS) {
            // Light level 7 in every state.
            block(crystal, () -> new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.7F).m_60953_(state -> 7)));
            // crystal_aer gives knose_fragment_aer, and likewise for the other five.
            item(crystal.replace("crystal_", "knose_fragment_"), () -> new Item(new Item.Properties()));
        }

        // Eight knowledge fragments, one per kind; the mixed one is the tab icon below.
        for (String kind : List.of("mixed", "tainted", "air", "fire", "water", "earth", "order", "entropy"))
            item("knowledge_fragment_" + kind, () -> new KnowledgeFragment(kind));
        // Focus items stack to one.
        for (String mode : NODE_MODES) item("node_focus_" + mode, () -> new Item(new Item.Properties().m_41487_(1)));
        item("bloody_cloth", () -> new Item(new Item.Properties()));
        for (String kind : List.of("pile", "eldritch", "fighting", "hunger", "knowledge", "mining", "sanity", "tainted", "wispy"))
            item("tobacco_" + kind, () -> new TobaccoItems.Dose(kind));
        item("smoking_pipe", () -> new TobaccoItems.Pipe(false));
        item("silverwood_pipe", () -> new TobaccoItems.Pipe(true));
        item("mortar", TobaccoItems.Mortar::new);
        item("rosehip_syrup", RosehipSyrup::new);
        item("briar_seedbag", () -> new Item(new Item.Properties()));
        item("aurelia_petal", () -> new Item(new Item.Properties()));
        item("revolver", Revolver::new);
        item("bracelet_primal", () -> new Bracelet("primal"));

        // The tab lists every entry of ITEMS in registration order, block items and seeds
        // included, because the display callback walks the whole register.
        TABS.register(ThaumicBases.ID, () -> CreativeModeTab.builder()
                .m_257941_(Component.m_237115_("itemGroup.thaumicbases"))
                .m_257737_(() -> new ItemStack(item("knowledge_fragment_mixed")))
                .m_257501_((parameters, output) -> ITEMS.getEntries().forEach(entry -> output.m_246326_(entry.get())))
                .m_257652_());
    }

    /**
     * Registers the block and a plain BlockItem under the same id; the item finds its block by id
     * when its own supplier runs.
     */
    private static void block(String id, Supplier<? extends Block> block) {
        BLOCKS.register(id, block);
        ITEMS.register(id, () -> new BlockItem(block(id), new Item.Properties()));
    }

    /**
     * Queues an item supplier; unlike item(String), it returns nothing and does no lookup.
     */
    private static void item(String id, Supplier<? extends Item> item) {
        ITEMS.register(id, item);
    }

    /**
     * The node devices' items are drawn from the loaded OBJ meshes.
     */
    private static Item nodeDevice(String id) {
        return new BlockItem(block(id), new Item.Properties()) {
            @Override
            public void initializeClient(Consumer<IClientItemExtensions> consumer) {
                consumer.accept(new IClientItemExtensions() {
                    @Override
                    public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                        return NodeDeviceModels.instance();
                    }
                });
            }
        };
    }

    private static ResourceLocation location(String id) {
        // Bare ids belong to this mod; "namespace:id" names another mod's entry.
        return id.contains(":") ? new ResourceLocation(id) : new ResourceLocation(ThaumicBases.ID, id);
    }

    /**
     * Like Forge's defaulted registries, an unknown id gives air.
     */
    public static Block block(String id) {
        // The lookup happens at call time, so before the block registry is filled it returns air;
        // the code above calls it only inside suppliers.
        Block block = ForgeRegistries.BLOCKS.getValue(location(id));
        return block == null ? Blocks.f_50016_ : block;
    }

    /**
     * The item counterpart of block(id); an unknown id gives the air item.
     */
    public static Item item(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(location(id));
        return item == null ? Items.f_41852_ : item;
    }

    private Content() {
    }
}
