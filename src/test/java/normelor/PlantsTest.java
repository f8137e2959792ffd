/*
 * Tests the mod's saplings, trees, crops and special plants around one spot P and its neighbours
 * UP and DOWN. Growth comes mostly from calling randomTick on a block directly, so results depend
 * on the seeded random of the current Game. Helpers read block states, count blocks in a box
 * around P, roll loot for a tool, and harvest through GolemCropRegistry. Several tests replace g
 * to start from an empty level with a chosen seed.
 */
package normelor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import org.junit.jupiter.api.Test;

import tc4revival.content.AspectOrbEntity;
import tc4revival.content.TCArcane;

import thaumcraft.api.golems.GolemCropRegistry;
import thaumcraft.api.research.ScanRegistry;

class PlantsTest {
    static final BlockPos P = new BlockPos(10, 70, 10), UP = P.m_7494_(), DOWN = P.m_7495_();
    static final ItemStack NONE = ItemStack.f_41583_;
    /**
     * Seed 3 fixes random outcomes. Tests that loop over kinds replace g with other seeds.
     */
    Game g = new Game().seed(3);

    BlockState at(BlockPos pos) {
        return g.level.m_8055_(pos);
    }

    boolean is(BlockPos pos, String id) {
        return at(pos).m_60713_(Content.block(id));
    }

    int age(BlockPos pos) {
        return at(pos).m_61143_(PlantBlock.AGE);
    }

    int dropped(String id) {
        return NodeDevicesTest.dropped(g, id);
    }

    /**
     * Rolls loot for the state at pos with the given tool, passing null for the two middle
     * arguments.
     */
    List<ItemStack> loot(BlockPos pos, ItemStack tool) {
        return Block.m_49874_(at(pos), g.level, pos, null, null, tool);
    }

    void ticks(BlockPos pos, int n) {
        for (int i = 0; i < n; i++) g.level.randomTick(pos);
    }

    /**
     * Covers x and z from 10 - r to 10 + r and y from 68 to 73. With r set to 0, only the column
     * through P is counted, from two below it to three above.
     */
    int blocks(String id, int r) {
        int n = 0;
        for (BlockPos b : BlockPos.m_121976_(10 - r, 68, 10 - r, 10 + r, 73, 10 + r)) n += is(b, id) ? 1 : 0;
        return n;
    }

    /**
     * Default state with AGE at stages() - 1, the last stage in the block's definition.
     */
    static BlockState ripe(String id) {
        PlantBlock b = (PlantBlock) Content.block(id);
        return b.m_49966_().m_61124_(PlantBlock.AGE, b.definition().stages() - 1);
    }

    /**
     * Adds Briar.AGE from the given half and the half above it. The tests expect 14 after growth
     * and 0 after a harvest.
     */
    int briar(BlockPos lower) {
        return at(lower).m_61143_(SpecialPlants.Briar.AGE) + at(lower.m_7494_()).m_61143_(SpecialPlants.Briar.AGE);
    }

    /**
     * orElseThrow fails the test when GolemCropRegistry has no entry for the seen state.
     */
    boolean harvest(BlockPos pos, BlockState seen) {
        return GolemCropRegistry.find(seen).orElseThrow().harvest(new GolemCropRegistry.Context(g.level, pos, seen, g.player, true, p -> true));
    }

    /**
     * Puts the soil at DOWN and asks the plant block whether it could stand at P; no state is
     * passed.
     */
    boolean survives(String plant, String soil) {
        g.place(DOWN, soil);
        return Content.block(plant).m_7898_(null, g.level, P);
    }

    @Test
    void saplingsGrowTheirTree() {
        // Each kind gets its own seeded Game. After 200 random ticks, logs are counted up from P,
        // and the block above the last log must be that kind's leaves.
        for (String kind : Trees.KINDS) {
            g = new Game().seed(5);
            g.place(DOWN, "minecraft:dirt");
            g.place(P, kind + "_sapling");
            ticks(P, 200);
            int h = 0;
            while (is(P.m_7918_(0, h, 0), kind + "_log")) h++;
            assertTrue(is(P.m_7918_(0, h, 0), kind + "_leaves"), kind);
        }
    }

    @Test
    void treeBlockRules() {
        // Nether sapling survives on soul sand and ender sapling on obsidian; golden oak does not
        // survive on netherrack.
        assertTrue(survives("nether_sapling", "minecraft:soul_sand") && survives("ender_sapling", "minecraft:obsidian"));
        assertFalse(survives("golden_oak_sapling", "minecraft:netherrack"));
        // Only nether logs may be destroyed by the entity in dragon, and only they have
        // flammability 0. Ender log and leaves are the opposite on both counts.
        var dragon = EntityType.f_20565_.m_20615_(g.level);
        for (String id : List.of("ender_log", "ender_leaves", "nether_log")) {
            var b = Content.block(id);
            assertEquals(id.startsWith("nether"), b.canEntityDestroy(null, null, P, dragon), id);
            assertEquals(id.startsWith("nether"), b.getFlammability(null, null, P, null) == 0);
        }
        ItemStack shears = new ItemStack(Items.f_42574_), silk = new ItemStack(Items.STICK), fortune = new ItemStack(Items.STICK);
        silk.m_41663_(Enchantments.f_44985_, 1);
        fortune.m_41663_(Enchantments.f_44987_, 3);
        // Golden oak leaves drop nothing to shears but drop themselves to the f_44985_ stick.
        // Peaceful leaves do drop to shears.
        g.place(P, "golden_oak_leaves");
        assertEquals("[][1 thaumicbases:golden_oak_leaves]", "" + loot(P, shears) + loot(P, silk));
        g.place(P, "peaceful_leaves");
        assertEquals("[1 thaumicbases:peaceful_leaves]", "" + loot(P, shears));
        int[] saplings = new int[2];
        // Six hundred rolls alternate between no tool and the f_44987_ stick. The stick must
        // collect more drops in total, since size counts every drop.
        for (int i = 0; i < 600; i++) saplings[i % 2] += loot(P, i % 2 == 0 ? NONE : fortune).size();
        assertTrue(saplings[1] > saplings[0]);
    }

    @Test
    void leafTicksConvertGroundOrSpawn() {
        // Each leaf has a log beside it and gets one random tick, or 300 for peaceful. Nether and
        // ender must turn the grass four below into their ground, and peaceful must bring the
        // level above one entity.
        for (String kind : List.of("nether", "ender", "peaceful")) {
            g = new Game().seed(2);
            g.place(P.m_122029_(), kind + "_log");
            g.place(P, kind + "_leaves");
            var ground = P.m_6625_(4);
            g.place(ground, "minecraft:grass_block");
            ticks(P, kind.equals("peaceful") ? 300 : 1);
            assertTrue(kind.equals("nether") ? Trees.nether(at(ground)) : kind.equals("ender") ? Trees.end(at(ground))
                    : g.level.entities().size() > 1, kind);
        }
    }

    @Test
    void cropsGrowAndSpread() {
        // The salis_mundus_block sits two below P, under the grass. With light 8 at UP, 200 ticks
        // leave age at 0. With the light cleared, 300 ticks reach 4.
        g.place(P.m_6625_(2), "salis_mundus_block");
        g.place(DOWN, "minecraft:grass_block");
        g.place(P, "lucrite");
        g.level.light.put(UP, 8);
        ticks(P, 200);
        assertEquals(0, age(P));
        g.level.light.clear();
        ticks(P, 300);
        assertEquals(4, age(P));
        // Once dirt replaces the salis block, the next tick drops exactly one lucrite seed.
        g.place(P.m_6625_(2), "minecraft:dirt");
        g.level.randomTick(P);
        assertEquals(1, dropped("lucrite_seeds"));
        // A ripe sweed on a 3x3 farmland layer makes one copy in one tick, so two are counted
        // within radius 1.
        for (BlockPos b : BlockPos.m_121976_(9, 69, 9, 11, 69, 11)) g.place(b, "minecraft:farmland");
        g.level.m_46597_(P, ripe("sweed"));
        g.level.randomTick(P);
        assertEquals(2, blocks("sweed", 1));
        // Four bone meal uses bring a new sweed at UP to age 3.
        var meal = new ItemStack(Items.BONE_MEAL, 9);
        g.place(UP, "sweed");
        for (int i = 0; i < 4; i++) BoneMealItem.m_40627_(meal, g.level, UP);
        assertEquals(3, age(UP));
    }

    @Test
    void cropHarvestAndDrops() {
        g.level.m_46597_(P, ripe("lucrite"));
        // Clicking ripe lucrite resets age to 0 and drops one root and no seeds.
        g.click(P);
        assertEquals(0, age(P) + dropped("lucrite_seeds"));
        assertEquals(1, dropped("lucrite_root"));
        g.level.m_46597_(P, ripe("ashroom"));
        // Ashroom passes on a click. m_6240_ with no tool spawns between 8 and 20 aspect orbs.
        assertEquals(InteractionResult.PASS, g.click(P));
        at(P).m_60734_().m_6240_(g.level, g.player, P, at(P), null, NONE);
        long orbs = g.level.entities().stream().filter(e -> e instanceof AspectOrbEntity).count();
        assertTrue(orbs >= 8 && orbs <= 20);
        // Knose over crystal_ignis drops its seeds and an ignis fragment.
        g.place(DOWN, "crystal_ignis");
        g.level.m_46597_(P, ripe("knose"));
        assertEquals("[1 thaumicbases:knose_seeds, 1 thaumicbases:knose_fragment_ignis]", "" + loot(P, NONE));
        g.level.m_46597_(P, ripe("sweed"));
        int sugar = 0;
        // Sugar is random, so 20 rolls must show it at least once.
        for (int i = 0; i < 20; i++) sugar += ("" + loot(P, NONE)).contains("sugar") ? 1 : 0;
        assertTrue(sugar > 0);
    }

    @Test
    void flaxiumPetalAurelia() {
        g.place(DOWN, "minecraft:grass_block");
        g.place(P, "flaxium");
        // Flaxium's first tick puts flux gas above it. After that gas state is copied to DOWN, the
        // next tick leaves P as air.
        g.level.randomTick(P);
        assertTrue(at(UP).m_60713_(TCArcane.FLUX_GAS.get()));
        g.level.m_7731_(DOWN, at(UP), 18);
        g.level.randomTick(P);
        assertTrue(at(P).m_60795_());
        g.place(P, "aurelia_petal_block");
        assertEquals("[1 thaumicbases:aurelia_petal]", "" + loot(P, NONE));
        // Aurelia on a 9x9 grass layer spreads petal blocks within radius 4 at dayTime 13000 but
        // not at 1000.
        for (BlockPos b : BlockPos.m_121976_(6, 69, 6, 14, 69, 14)) g.place(b, "minecraft:grass_block");
        g.place(P, "aurelia");
        g.level.dayTime = 1000;
        ticks(P, 20);
        assertEquals(0, blocks("aurelia_petal_block", 4));
        g.level.dayTime = 13000;
        ticks(P, 20);
        assertTrue(blocks("aurelia_petal_block", 4) > 0);
    }

    @Test
    void redlonMakesOneRedstoneBlock() {
        g.place(DOWN, "minecraft:farmland");
        g.place(P, "redlon");
        // Ticks run until a redstone block appears within radius 1, at most 3000 times. CONNECTION
        // is then above 0, and 300 more ticks add no second block.
        for (int i = 0; i < 3000 && blocks("minecraft:redstone_block", 1) == 0; i++) g.level.randomTick(P);
        assertTrue(at(P).m_61143_(SpecialPlants.Redlon.CONNECTION) > 0);
        ticks(P, 300);
        assertEquals(1, blocks("minecraft:redstone_block", 1));
    }

    @Test
    void briarAgesAndHarvests() {
        g.place(DOWN, "minecraft:grass_block");
        // Briar is placed as a lower half at P with its upper half at UP. Clicking the young plant
        // passes.
        g.level.m_46597_(UP, g.place(P, "briar").m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.UPPER));
        assertEquals(InteractionResult.PASS, g.click(P));
        // Two hundred ticks on the upper half raise the summed age to 14. Clicking that half drops
        // seedbags and resets both halves to 0.
        ticks(UP, 200);
        assertEquals(14, briar(P));
        g.click(UP);
        assertTrue(dropped("briar_seedbag") > 0);
        assertEquals(0, briar(P));
    }

    @Test
    void rainbowCactus() {
        g.place(DOWN, "minecraft:sand");
        g.place(P, "rainbow_cactus");
        // Ticks cycle through the four positions from P upward. The cactus ends three blocks tall,
        // and the top yields more than two drops, none of them cactus.
        for (int i = 0; i < 400; i++) g.level.randomTick(P.m_7918_(0, i % 4, 0));
        assertEquals(3, blocks("rainbow_cactus", 0));
        var dyes = loot(P.m_7918_(0, 2, 0), NONE);
        assertTrue(dyes.size() > 2 && !dyes.toString().contains("cactus"));
    }

    @Test
    void golemCropRules() {
        BlockState ripe = ripe("lucrite");
        g.level.m_46597_(P, ripe);
        // mature is false for AGE 2.
        assertFalse(GolemCropRegistry.find(ripe).orElseThrow().mature(g.level, P, ripe.m_61124_(PlantBlock.AGE, 2)));
        // Harvest fails when the seen state differs from the one in the level, and succeeds with
        // the real one: age resets and one root drops, with no seeds.
        assertFalse(harvest(P, ripe.m_61124_(PlantBlock.AGE, 4)));
        assertTrue(harvest(P, ripe));
        assertEquals(0, age(P) + dropped("lucrite_seeds"));
        assertEquals(1, dropped("lucrite_root"));

        // Both halves are at age 7 over dirt. Harvesting from the lower half resets both but keeps
        // the plant, dropping 1 to 4 seedbags, all at DOWN.
        BlockState briar = Content.block("briar").m_49966_().m_61124_(SpecialPlants.Briar.AGE, 7);
        g.place(P.m_6625_(2), "minecraft:dirt");
        g.level.m_46597_(DOWN, briar);
        g.level.m_46597_(P, briar.m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.UPPER));
        assertTrue(harvest(DOWN, briar));
        assertEquals(0, briar(DOWN));
        assertTrue(is(P, "briar") && dropped("briar") == 0 && dropped("briar_seedbag") > 0 && dropped("briar_seedbag") <= 4);
        for (var e : g.level.entities()) if (e instanceof ItemEntity i && i.m_32055_().m_150930_(Content.item("briar_seedbag"))) assertEquals(DOWN, e.m_20183_());
    }

    @Test
    void pyrofluidScan() {
        g.place(P, "pyrofluid");
        // Scanning pyrofluid gives ignis 16, praecantatio 8 and lux 6. Dirt gives no result.
        assertEquals("{ignis=16, praecantatio=8, lux=6}", "" + ScanRegistry.scanBlock(g.level, P).orElseThrow().aspects().view());
        g.place(P, "minecraft:dirt");
        assertTrue(ScanRegistry.scanBlock(g.level, P).isEmpty());
    }
}
