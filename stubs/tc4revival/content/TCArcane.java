// Stand-in for the tc4revival content: its blocks and the block entity types of node and jar.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class TCArcane {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "thaumcraft");
    public static final DeferredRegister<BlockEntityType<?>> TILES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "thaumcraft");

    public static final RegistryObject<Block> GREATWOOD_LOG = BLOCKS.register("greatwood_log", () -> new RotatedPillarBlock(Properties.m_284310_().m_60978_(2.0F)));
    public static final RegistryObject<Block> FLUX_GAS = BLOCKS.register("flux_gas", () -> new Block(Properties.m_284310_().m_60910_()));
    public static final RegistryObject<Block> AURA_NODE = BLOCKS.register("aura_node", () -> tile(AuraNodeBlockEntity::new));
    public static final RegistryObject<Block> ESSENTIA_JAR = BLOCKS.register("essentia_jar", () -> tile(EssentiaJarBlockEntity::new));

    public static final RegistryObject<BlockEntityType<AuraNodeBlockEntity>> AURA_NODE_TILE = TILES.register("aura_node",
            () -> BlockEntityType.Builder.m_155273_(AuraNodeBlockEntity::new, AURA_NODE.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<EssentiaJarBlockEntity>> ESSENTIA_JAR_TILE = TILES.register("essentia_jar",
            () -> BlockEntityType.Builder.m_155273_(EssentiaJarBlockEntity::new, ESSENTIA_JAR.get()).m_58966_(null));

    private static Block tile(BlockEntityType.BlockEntitySupplier<?> factory) {
        return new BaseEntityBlock(Properties.m_284310_().m_60978_(1.0F).m_60955_()) {
            @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return factory.m_155267_(pos, state); }
        };
    }

    private TCArcane() {}
}
