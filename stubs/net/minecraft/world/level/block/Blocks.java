// Stand-in for Minecraft 1.20.1: the vanilla blocks the mod names, registered under minecraft ids.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block f_50016_ = register("air", new AirBlock(Properties.m_284310_()));
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().m_60913_(1.5F, 6)));
    public static final Block f_50493_ = register("dirt", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50440_ = register("grass_block", new Block(Properties.m_284310_().m_60978_(0.6F).m_60977_()));
    public static final Block f_50093_ = register("farmland", new FarmBlock(Properties.m_284310_().m_60978_(0.6F).m_60977_()));
    /**
     * Sand, red sand and gravel are plain blocks in this stub, so they never fall, unlike
     * Minecraft, where they are falling blocks.
     */
    public static final Block f_49992_ = register("sand", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_49993_ = register("red_sand", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_49994_ = register("gravel", new Block(Properties.m_284310_().m_60978_(0.6F)));
    public static final Block f_50134_ = register("netherrack", new Block(Properties.m_284310_().m_60978_(0.4F)));
    public static final Block f_50135_ = register("soul_sand", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50331_ = register("nether_quartz_ore", new Block(Properties.m_284310_().m_60978_(3)));
    public static final Block f_50259_ = register("end_stone", new Block(Properties.m_284310_().m_60913_(3, 9)));
    public static final Block f_50080_ = register("obsidian", new Block(Properties.m_284310_().m_60913_(50, 1200)));
    public static final Block f_50330_ = register("redstone_block", new Block(Properties.m_284310_().m_60913_(5, 6)));
    public static final Block f_50128_ = register("cactus", new CactusBlock(Properties.m_284310_().m_60978_(0.4F).m_60977_().m_60955_()));
    public static final Block f_49999_ = register("oak_log", new RotatedPillarBlock(Properties.m_284310_().m_60978_(2).m_60918_(SoundType.f_56736_)));
    public static final Block f_50050_ = register("oak_leaves", new LeavesBlock(Properties.m_284310_().m_60978_(0.2F).m_60977_().m_60955_().m_60918_(SoundType.f_56740_)));
    /**
     * The sapling is a plain Block in this stub, unlike Minecraft's SaplingBlock, so it has no
     * stage property and never grows into a tree.
     */
    public static final Block f_50746_ = register("oak_sapling", new Block(Properties.m_284310_().m_60910_().m_60966_().m_60977_().m_60918_(SoundType.f_56740_)));
    public static final Block f_49990_ = register("water", new LiquidBlock(new Fluid(new ResourceLocation("water")), Properties.m_284310_().m_60978_(100)));
    public static final Block f_49991_ = register("lava", new LiquidBlock(new Fluid(new ResourceLocation("lava")), Properties.m_284310_().m_60978_(100)));

    private static Block register(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
        return block;
    }

    private Blocks() {}
}
