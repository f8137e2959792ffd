// Stand-in for the automagy mod: its main class, registering the experience jar and its block entity type.
package automagy;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import automagy.content.ExperienceJarBlockEntity;

@Mod("automagy")
public final class Automagy {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "automagy");
    public static final DeferredRegister<BlockEntityType<?>> TILES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "automagy");

    public static final RegistryObject<Block> EXPERIENCE_JAR = BLOCKS.register("experience_jar",
            () -> new BaseEntityBlock(Properties.m_284310_().m_60978_(1.0F).m_60955_()) {
                @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new ExperienceJarBlockEntity(pos, state); }
            });
    public static final RegistryObject<BlockEntityType<ExperienceJarBlockEntity>> EXPERIENCE_JAR_TILE = TILES.register("experience_jar",
            () -> BlockEntityType.Builder.m_155273_(ExperienceJarBlockEntity::new, EXPERIENCE_JAR.get()).m_58966_(null));

    public Automagy() {
        var bus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(bus);
        TILES.register(bus);
    }
}
