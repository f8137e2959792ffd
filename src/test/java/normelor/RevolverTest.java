/*
 * Exercises the revolver through a Game: firing bullets at zombies, the loading menu, upgrade
 * levels and their limits, and the recipe ingredient that matches upgraded guns. The static block
 * registers a test upgrade and an accuracy behavior before any test runs. The registry is static,
 * so both stay in place for every test. gun builds a revolver with upgrade levels in its tag, fire
 * uses it from the main hand, shoot places a zombie, fires once and ticks, and bullets counts live
 * RevolverBullet entities.
 */
package normelor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import normelor.api.RevolverBehavior;
import normelor.api.RevolverUpgrades;

import tc4revival.content.TCItems;

class RevolverTest {
    static {
        // Touching Game.LOADED runs Game's static setup before the registrations below.
        Game.LOADED.toString();
        // Its set lists silver, and upgradeRules shows the two upgrades refuse each other in both
        // directions.
        RevolverUpgrades.register(new RevolverUpgrades.Definition("thaumicbases:one_sided", "Test", 1, 0, Set.of("thaumicbases:silver")));
        // By accuracy level 1, 2, 3: shots x1000, 0, -1; speed x100, 0, NaN.
        RevolverUpgrades.registerBehavior("thaumicbases:accuracy", new RevolverBehavior() {
            public float damageStart(LivingEntity t, Player s, ItemStack g, int l, float d) { return d + 2; }
            public float damageEnd(LivingEntity t, Player s, ItemStack g, int l, float d) { return d - 1; }
            public boolean afterHit(LivingEntity t, Player s, ItemStack g, int l, float d) { return false; }
            public boolean passesBlocks(Player s, ItemStack g, int l) { return true; }
            // A level outside 1 to 3 indexes past these arrays and throws
            // ArrayIndexOutOfBoundsException.
            public int shotsPerEssentia(ItemStack g, int l, int s) { return new int[] {s * 1000, 0, -1}[l - 1]; }
            public double speedMultiplier(ItemStack g, int l, double m) { return new double[] {m * 100, 0, Double.NaN}[l - 1]; }
        });
    }

    /**
     * Takes name and level pairs and stores each level as an int under nbtKey of
     * thaumicbases:name. An odd count or a non-Integer level throws.
     */
    private static ItemStack gun(Object... upgrades) {
        var gun = new ItemStack(Content.item("revolver"));
        for (int i = 0; i < upgrades.length; i += 2)
            gun.m_41784_().m_128405_(RevolverUpgrades.nbtKey("thaumicbases:" + upgrades[i]), (Integer) upgrades[i + 1]);
        return gun;
    }

    /** Fires at a zombie 5 blocks ahead, then ticks 4 times. */
    private static LivingEntity shoot(Game g, ItemStack gun, boolean wall) {
        // When wall is true, places block f_50069_ at (0, 66, 3), which primal's shot in
        // shotHitsTheMobInFront does not get past.
        if (wall) g.level.m_46597_(new BlockPos(0, 66, 3), Blocks.f_50069_.m_49966_());
        var zombie = EntityType.ZOMBIE.m_20615_(g.level);
        zombie.m_6034_(0.5, 65, 5.5);
        g.level.m_7967_(zombie);
        assertEquals(InteractionResult.CONSUME, fire(g, gun));
        // Exactly one bullet must exist, so the bullet from each earlier shoot must already be
        // gone.
        assertEquals(1, bullets(g));
        g.tick(4);
        return zombie;
    }

    private static InteractionResult fire(Game g, ItemStack gun) {
        g.player.m_21008_(InteractionHand.MAIN_HAND, gun);
        return gun.m_41682_(g.level, g.player, InteractionHand.MAIN_HAND).m_19089_();
    }

    private static long bullets(Game g) {
        return g.level.entities().stream().filter(e -> e instanceof RevolverBullet).count();
    }

    @Test
    void shotHitsTheMobInFront() {
        Game g = new Game();
        var gun = gun();
        // A plain gun fires only with stored shots, so one is set here.
        gun.m_41784_().m_128405_(Revolver.SHOTS, 1);
        assertEquals(20 - RevolverBullet.DAMAGE, shoot(g, gun, false).m_21223_());
        // The one shot is spent and the bullet is removed after its hit.
        assertEquals(0, Revolver.shots(gun) + bullets(g));
        assertEquals(InteractionResult.FAIL, fire(g, gun));
        var primal = gun("primal", 1);
        assertEquals(20, shoot(g, primal, true).m_21223_());
        // Primal fired with no stored shots, and the count stays at 0.
        assertEquals(0, Revolver.shots(primal));
        // The behavior passes walls and flies on, hitting each target once; silver doubles between its hooks.
        assertEquals(20 - 7, shoot(g, gun("accuracy", 3), true).m_21223_());
        // It flies 100 ticks, however far from its shooter.
        g.tick(96);
        // 4 ticks in shoot plus 96 here make 100, and the accuracy bullet still exists after them.
        assertEquals(1, bullets(g));
        var zombie = EntityType.ZOMBIE.m_20615_(g.level);
        // The zombie is never added to the level; hit is called on it directly and must report
        // false.
        assertFalse(new RevolverBullet(g.level, g.player, gun("silver", 1, "accuracy", 1)).hit(zombie, g.player));
        assertEquals(20 - 15, zombie.m_21223_());
    }

    @Test
    void menuLoadsCrystalsIntoShots() {
        Game g = new Game();
        g.player.m_150109_().f_35977_ = 2;
        var gun = gun("efficiency", 1);
        g.player.m_20260_(true);
        fire(g, gun);
        // With m_20260_ set true, firing opens the revolver's menu, which becomes the player's
        // open container.
        var menu = (Revolver.Menu) g.player.f_36096_;
        g.player.m_150109_().m_6836_(9, new ItemStack(TCItems.ESSENCE_CRYSTAL.get(), 4));
        menu.m_7648_(g.player, 1);
        // At efficiency 1, four crystals load 12 shots (3 per crystal), and slot 9 is emptied.
        assertTrue(Revolver.shots(gun) == 4 * 3 && g.player.m_150109_().m_8020_(9).m_41619_());
        // Counting one menu slot, then 27, then the hotbar, index 1+27+2 lines up with selected
        // slot 2, which holds the gun and must refuse pickup. The next index down, 1+27+1, allows
        // pickup.
        assertTrue(menu.m_38853_(1 + 27 + 1).m_8010_(g.player) && !menu.m_38853_(1 + 27 + 2).m_8010_(g.player));
        // The menu's first slot must refuse a diamond.
        assertFalse(menu.m_38853_(0).m_5857_(new ItemStack(Items.DIAMOND)));
    }

    @Test
    void upgradeRules() {
        var gun = gun("efficiency", 40);
        gun.m_41698_(RevolverUpgrades.NBT).m_128405_("thaumicbases:speed", 2);
        gun.m_41698_(RevolverUpgrades.NBT).m_128405_("thaumicbases:efficiency", 1);
        // Levels are read from both places where they were written. Efficiency comes back as 5
        // from the 40 and the 1, and speed as 2 from the NBT compound.
        assertEquals(Map.of("thaumicbases:efficiency", 5, "thaumicbases:speed", 2), RevolverUpgrades.levels(gun));
        // Efficiency, already at 5, can take no more upgrades.
        assertTrue(RevolverUpgrades.upgrade(gun, "thaumicbases:speed") && !RevolverUpgrades.canUpgrade(gun, "thaumicbases:efficiency"));
        assertEquals(3, gun.m_41783_().m_128451_(RevolverUpgrades.nbtKey("thaumicbases:speed")));
        assertFalse(RevolverUpgrades.canUpgrade(gun("silver", 1), "thaumicbases:one_sided")
                || RevolverUpgrades.canUpgrade(gun("one_sided", 1), "thaumicbases:silver"));
        // With primal present, efficiency 5 still yields one shot per essentia.
        assertEquals(1, RevolverUpgrades.shotsPerEssentia(gun("efficiency", 5, "primal", 1)));
        // The behavior's value is not passed through unchanged. Level 1's s*1000 comes back as
        // 1024, level 2's 0 becomes 1, and level 3's -1 stays -1.
        assertEquals(List.of(1024, 1, -1), Stream.of(1, 2, 3).map(l -> RevolverUpgrades.shotsPerEssentia(gun("accuracy", l))).toList());
        // Likewise, level 2's 0 becomes 0.01 and level 3's NaN becomes 1.0.
        assertEquals(List.of(16.0, 0.01, 1.0), Stream.of(1, 2, 3).map(l -> RevolverUpgrades.speedMultiplier(gun("accuracy", l))).toList());
    }

    @Test
    void ingredientRoundTripsAndMatches() {
        var ingredient = new RevolverIngredient("thaumicbases:efficiency", 2);
        var serializer = RevolverIngredient.SERIALIZER;
        var buffer = new FriendlyByteBuf();
        serializer.write(buffer, ingredient);
        // Both decoding paths, from the buffer and from the ingredient's own JSON, must give the
        // same JSON and the same matching.
        for (var read : List.of(serializer.parse(buffer), serializer.parse(ingredient.m_43942_().getAsJsonObject()))) {
            assertEquals(ingredient.m_43942_(), read.m_43942_());
            assertTrue(read.test(gun("efficiency", 2)) && !read.test(gun("efficiency", 1)));
        }
        assertFalse(new RevolverIngredient("thaumicbases:silver", 0).test(gun("primal", 1)));
        // The first parse already consumed the earlier write, so the buffer now holds only this
        // hand-written primal entry, which parse must refuse.
        buffer.m_130072_("thaumicbases:primal", 128).m_130130_(1);
        assertThrows(IllegalArgumentException.class, () -> serializer.parse(buffer));
    }
}
