/*
 * Drives three device kinds through one Game: the entity deconstructor, the overchanter and the
 * magical anvils. Each test places a block at pos, casts the object m_7702_ returns there to the
 * device type, gives it items, essentia or experience, and then runs the level for a fixed number
 * of ticks. It then checks counts, enchantment levels and the anvil's DAMAGE property. magia and
 * sword build the shared inputs, while anvil and repair work a menu through its slots so that
 * anvil kinds can be compared on the same job. JUnit builds a new instance for each test, so each
 * test starts from a new Game.
 */
package normelor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import automagy.content.ExperienceJarBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

import org.junit.jupiter.api.Test;

import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.research.PlayerKnowledge;

import thaumcraft.api.aspects.Aspect;

class DevicesTest {
    final Game g = new Game();
    final BlockPos pos = new BlockPos(0, 64, 0);

    /**
     * Places an essentia jar at the given position and fills it with 256 of Aspect.MAGIC. The
     * overchanter test later checks that this jar ends at 0.
     */
    EssentiaJarBlockEntity magia(BlockPos at) {
        g.place(at, "thaumcraft:essentia_jar");
        var jar = (EssentiaJarBlockEntity) g.level.m_7702_(at);
        jar.fill(Aspect.MAGIC.unwrap(), 256);
        return jar;
    }

    /**
     * Builds a diamond sword carrying f_44977_ at the given level. The overchanter and anvil tests
     * read that same enchantment back to watch it rise.
     */
    ItemStack sword(int sharpness) {
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        sword.m_41663_(Enchantments.f_44977_, sharpness);
        return sword;
    }

    @Test
    void deconstructorDrainsItsTargetIntoResearch() {
        g.place(pos, "entity_deconstructor");
        var device = (EntityDeconstructor) g.level.m_7702_(pos);
        // With a single crystal_aer in hand, the first click must leave crystals() at 0, because
        // TB.EntityDecAdv has not been completed yet.
        g.hold("crystal_aer", 1);
        g.click(pos);
        assertEquals(0, device.crystals());
        var zombie = EntityType.ZOMBIE.m_20615_(g.level);
        zombie.m_6034_(0.5, 64, 0.5);
        g.level.m_7967_(zombie);
        // The zombie stands at the device's own column. Forty ticks must bring its m_21223_ to 18
        // and give exactly one point, summed over the three aspects checked next.
        g.tick(40);
        assertEquals(18, zombie.m_21223_());
        var knowledge = PlayerKnowledge.of(g.player);
        assertEquals(1, knowledge.points("mortuus") + knowledge.points("exanimis") + knowledge.points("humanus"));
        // Once TB.EntityDecAdv is completed, the same click is accepted: crystals() becomes 1 and
        // the held stack is used up.
        knowledge.complete("TB.EntityDecAdv");
        g.click(pos);
        assertEquals(1, device.crystals());
        assertTrue(g.player.m_21205_().m_41619_());
        // The zombie is removed so that the next target is an item entity holding two
        // rosehip_syrup.
        zombie.m_146870_();
        ItemEntity item = new ItemEntity(g.level, 0.5, 64, 0.5, new ItemStack(Content.item("rosehip_syrup"), 2));
        g.level.m_7967_(item);
        // The crystal count is forced by editing the saved tag and loading it back, with no clicks
        // involved.
        CompoundTag tag = device.m_187482_();
        tag.m_128405_("Crystals", 0b1111110);
        device.m_142466_(tag);
        // With Crystals written as 0b1111110, the two-item stack must still be whole after forty
        // ticks.
        g.tick(40);
        assertEquals(2, item.m_32055_().m_41613_());
        // Writing 0xFF reads back through crystals() as 63. At that count, forty ticks take one
        // item, leaving a count of 1.
        tag.m_128405_("Crystals", 0xFF);
        device.m_142466_(tag);
        assertEquals(63, device.crystals());
        g.tick(40);
        assertEquals(1, item.m_32055_().m_41613_());
    }

    @Test
    void overchanterRaisesOneEnchantmentPerRun() {
        g.place(pos, "overchanter");
        var tile = (Overchanter) g.level.m_7702_(pos);
        // Two enchantments go into slot 0: f_44977_ at 2 and f_44986_ at 1. A single run must
        // raise only one of them.
        ItemStack sword = sword(2);
        sword.m_41663_(Enchantments.f_44986_, 1);
        tile.m_6836_(0, sword);
        // The essentia jar on one side holds 256, and the experience jar on the other side holds
        // 900.
        var essentia = magia(pos.m_122029_());
        g.place(pos.m_122024_(), "automagy:experience_jar");
        var experience = (ExperienceJarBlockEntity) g.level.m_7702_(pos.m_122024_());
        experience.fill(900);
        // Power is turned on and 640 ticks are run, enough for one full run.
        g.level.setPower(pos, true);
        g.tick(640);
        // Only f_44977_ goes up, from 2 to 3. The first HISTORY entry names it, the essentia jar
        // is drained to 0, and the experience jar falls from 900 to 75, a draw of 825.
        assertEquals(3, EnchantmentHelper.m_44843_(Enchantments.f_44977_, sword));
        assertEquals(1, EnchantmentHelper.m_44843_(Enchantments.f_44986_, sword));
        assertEquals("minecraft:sharpness", sword.m_41783_().m_128437_(Overchanter.HISTORY, 8).get(0).m_7916_());
        assertEquals(0, essentia.amount());
        assertEquals(75, experience.stored());
    }

    @Test
    void overchanterMenuHandlerPlayerAndSaveRules() {
        g.place(pos, "overchanter");
        var tile = (Overchanter) g.level.m_7702_(pos);
        // The menu call with index 28 is made twice. With bloody_cloth in hand, the tile stays
        // empty and insertItem hands the cloth back whole.
        var menu = new Overchanter.Menu(1, g.player.m_150109_(), tile);
        var handler = tile.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null);
        ItemStack cloth = g.hold("bloody_cloth", 1);
        menu.m_7648_(g.player, 28);
        assertEquals(cloth, handler.insertItem(0, cloth, false));
        assertTrue(tile.m_7983_());
        // With a sword in hand, the same call is made; extracting from the handler at this point
        // yields nothing.
        g.player.m_21008_(InteractionHand.MAIN_HAND, sword(1));
        menu.m_7648_(g.player, 28);
        assertTrue(handler.extractItem(0, 1, false).m_41619_());
        magia(pos.m_122029_());
        // No experience jar stands beside the tile this time. After the wand use and 640 ticks,
        // the player's f_36078_ falls from 31 to 1 and m_21223_ ends at 12.
        g.player.f_36078_ = 31;
        Content.item("thaumcraft:wand").m_6225_(new UseOnContext(g.player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false)));
        g.tick(640);
        assertEquals(1, g.player.f_36078_);
        assertEquals(12, g.player.m_21223_());
        // start() refuses a further run. The sword then comes out with f_44977_ raised from 1 to
        // 2.
        assertFalse(tile.start());
        assertEquals(2, EnchantmentHelper.m_44843_(Enchantments.f_44977_, handler.extractItem(0, 1, false)));
        // Loaded values are bounded: XP 5000 reads back as 825 from experienceRemaining, and
        // Seconds -4 reads back as 0.
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("XP", 5000);
        tag.m_128405_("Seconds", -4);
        tile.m_142466_(tag);
        assertEquals(825, tile.experienceRemaining());
        assertEquals(0, tile.seconds());
    }

    /**
     * Places the anvil, clicks it, and returns the menu held in the player's f_36096_ after the
     * click.
     */
    MagicalAnvil.Menu anvil(BlockPos at, String id) {
        g.place(at, id);
        g.click(at);
        return (MagicalAnvil.Menu) g.player.f_36096_;
    }

    // A sword damaged by 1000 and five diamonds; the cost, after taking the result if asked.
    int repair(MagicalAnvil.Menu menu, boolean take) {
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        sword.m_41721_(1000);
        menu.m_38853_(0).m_5852_(sword);
        menu.m_38853_(1).m_5852_(new ItemStack(Items.DIAMOND, 5));
        // The cost is read before anything is taken. When take is false the slots keep their
        // contents, so the same call can price a job without doing it.
        int cost = menu.m_39028_();
        if (take) menu.m_38853_(2).m_142406_(g.player, menu.m_38853_(2).m_7993_());
        return cost;
    }

    @Test
    void magicalAnvilsPriceAndWear() {
        MagicalAnvil.Menu menu = anvil(pos, "thaumic_anvil");
        // With f_36078_ at 10, the repair costs 8 and leaves 2. Two of the five diamonds remain in
        // slot 1, so three were used.
        g.player.f_36078_ = 10;
        assertEquals(8, repair(menu, true));
        assertEquals(2, g.player.f_36078_);
        assertEquals(2, menu.m_38853_(1).m_7993_().m_41613_());
        // Two swords with f_44977_ at 2 combine for a cost of 5 into one at level 3.
        menu.m_38853_(0).m_5852_(sword(2));
        menu.m_38853_(1).m_5852_(sword(2));
        assertEquals(5, menu.m_39028_());
        assertEquals(3, EnchantmentHelper.m_44843_(Enchantments.f_44977_, menu.m_38853_(2).m_7993_()));
        // Renaming a sword that has m_41742_ set to 100, with slot 1 empty, costs 59 and puts Edge
        // on the output.
        ItemStack named = sword(1);
        named.m_41742_(100);
        menu.m_38853_(0).m_5852_(named);
        menu.m_38853_(1).m_5852_(ItemStack.f_41583_);
        menu.m_39020_("Edge");
        assertEquals(59, menu.m_39028_());
        assertEquals("Edge", menu.m_38853_(2).m_7993_().m_41786_().getString());
        // The void anvil prices the same repair at 3, and a hundred taken repairs leave its DAMAGE
        // at 0.
        MagicalAnvil.Menu voidMetal = anvil(pos.m_122029_(), "void_anvil");
        assertEquals(3, repair(voidMetal, false));
        for (int i = 0; i < 100; i++) repair(voidMetal, true);
        assertEquals(0, damage(pos.m_122029_()));
        // The thaumic anvil is repaired at most 200 times, stopping when DAMAGE first leaves 0.
        // That first step must go to exactly 1.
        for (int i = 0; i < 200 && damage(pos) == 0; i++) repair(menu, true);
        assertEquals(1, damage(pos));
        // The void anvil is set to DAMAGE 2. One random tick brings it back to 1, while the same
        // tick leaves the thaumic anvil at 1.
        g.level.m_46597_(pos.m_122029_(), g.level.m_8055_(pos.m_122029_()).m_61124_(MagicalAnvil.DAMAGE, 2));
        g.level.randomTick(pos);
        g.level.randomTick(pos.m_122029_());
        assertEquals(1, damage(pos));
        assertEquals(1, damage(pos.m_122029_()));
        // With seed 12345, m_213897_ is called on a thaumic anvil at y 75 above stone at y 64.
        // Twelve ticks later it sits at y 65 with DAMAGE 1.
        BlockPos high = new BlockPos(5, 75, 5);
        g.seed(12345).place(new BlockPos(5, 64, 5), "minecraft:stone");
        var falling = g.place(high, "thaumic_anvil");
        falling.m_60734_().m_213897_(falling, g.level, high, g.level.f_46441_);
        g.tick(12);
        assertEquals(1, damage(new BlockPos(5, 65, 5)));
        // A BlockStateTag damage of 7 gives an m_5671_ string ending in .2.
        ItemStack item = new ItemStack(Content.item("thaumic_anvil"));
        item.m_41698_("BlockStateTag").m_128359_("damage", "7");
        assertTrue(item.m_41720_().m_5671_(item).endsWith(".2"));
    }

    int damage(BlockPos at) {
        return g.level.m_8055_(at).m_61143_(MagicalAnvil.DAMAGE);
    }
}
