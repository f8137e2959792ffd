/*
 * Exercises the mod's blocks in a Game world: each test places blocks, drives them through
 * touches, clicks, ticks and random ticks, and then checks entity values, block-state properties,
 * drops and block-entity tags. Monsters made by zombie record every damage source in the shared
 * hits list, which lets the tests count and inspect hits. touch calls a block's m_7892_ directly
 * instead of moving the entity onto it. Tests add positions to g.level.powered and clear it to
 * switch blocks between powered and unpowered behaviour.
 */
package normelor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;

import org.junit.jupiter.api.Test;

import tc4revival.content.EssentiaJarBlockEntity;

import thaumcraft.api.aspects.Aspect;

class BlocksTest {
    final Game g = new Game();
    final BlockPos pos = new BlockPos(0, 64, 0);
    final List<DamageSource> hits = new ArrayList<>();

    Monster zombie(double y) {
        // Records the source before the normal handling, so hits keeps one ordered list across all
        // the zombies in a test.
        Monster zombie = new Monster(EntityType.ZOMBIE, g.level) {
            @Override public boolean m_6469_(DamageSource source, float amount) {
                hits.add(source);
                return super.m_6469_(source, amount);
            }
        };
        // An x and z of 0.5 put the zombie over the centre of the pos column.
        zombie.m_6034_(0.5, y, 0.5);
        g.level.m_7967_(zombie);
        return zombie;
    }

    void touch(String id, Entity entity) {
        BlockState state = g.place(pos, id);
        // pos is reused, so each touch replaces whatever block the previous touch placed.
        state.m_60734_().m_7892_(state, g.level, pos, entity);
    }

    UseOnContext use(BlockPos at, Direction face) {
        return new UseOnContext(g.player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(at), face, at, false));
    }

    @Test
    void enderPlanksStopTheDragonAndVoidBlockSparkles() {
        BlockState planks = g.place(pos, "ender_planks");
        // canEntityDestroy must be false for the f_20565_ entity and true for an ordinary monster.
        assertFalse(planks.m_60734_().canEntityDestroy(planks, g.level, pos, EntityType.f_20565_.m_20615_(g.level)));
        assertTrue(planks.m_60734_().canEntityDestroy(planks, g.level, pos, zombie(64)));
        BlockState dark = g.place(pos, "void_block");
        dark.m_60734_().m_214162_(dark, g.level, pos, g.level.f_46441_);
        assertEquals(pos, BlockPos.m_274446_(g.level.particles.get(0).position()));
    }

    @Test
    void pyrofluidBurnsWhileHotCoolsAndDropsPowder() {
        BlockState hot = g.place(pos, "pyrofluid");
        var fluid = hot.m_60734_();
        Monster zombie = zombie(64);
        var dragon = EntityType.f_20565_.m_20615_(g.level);
        fluid.m_7892_(hot, g.level, pos, zombie);
        fluid.m_7892_(hot, g.level, pos, dragon);
        assertEquals(16, zombie.m_21223_());
        assertEquals(300, zombie.m_20094_());
        assertEquals(200, dragon.m_21223_());
        // A hot block drops nothing.
        assertTrue(Block.m_49874_(hot, g.level, pos, null, null, ItemStack.f_41583_).isEmpty());
        // Nine random ticks take AGE to 8, and after that a contact leaves the zombie at 16, so
        // the cooled fluid does no further harm.
        for (int tick = 0; tick < 9; tick++) g.level.randomTick(pos);
        BlockState cold = g.level.m_8055_(pos);
        assertEquals(8, cold.m_61143_(PyrofluidBlock.AGE));
        fluid.m_7892_(cold, g.level, pos, zombie);
        assertEquals(16, zombie.m_21223_());
        Configuration.POWDER_MIN.set(150);
        Configuration.POWDER_MAX.set(150);
        try {
            // Pinning both bounds to 150 fixes the count: 150 splits into stacks of 64, 64 and 22.
            // Any other item maps to -1 and fails the comparison.
            assertEquals(List.of(64, 64, 22), Block.m_49874_(cold, g.level, pos, null, null, ItemStack.f_41583_)
                    .stream().map(s -> s.m_150930_(Items.f_42593_) ? s.m_41613_() : -1).toList());
        } finally {
            // The bounds are static, so they are reset even when the assertion fails.
            Configuration.POWDER_MIN.set(Configuration.POWDER_MIN.getDefault());
            Configuration.POWDER_MAX.set(Configuration.POWDER_MAX.getDefault());
        }
        g.hold("pyrofluid_bucket", 1);
        ((BlockItem) Content.item("pyrofluid_bucket")).m_40576_(new BlockPlaceContext(use(pos.m_122029_(), Direction.UP)));
        assertEquals(fluid, g.level.m_8055_(pos.m_122029_()).m_60734_());
        assertTrue(g.player.m_21205_().m_150930_(Items.f_42446_));
    }

    @Test
    void spikesHurtByKindAndGetBloody() {
        g.place(pos.m_7495_(), "minecraft:stone");
        g.level.powered.add(pos);
        // a meets all three kinds while pos is powered; b and c each meet one kind after the power
        // is removed.
        Monster a = zombie(64), b = zombie(64), c = zombie(64);
        for (String kind : new String[] {"thaumic_spike", "void_spike", "iron_spike"}) touch(kind, a);
        g.level.powered.clear();
        touch("thaumic_spike", b);
        touch("void_spike", c);
        assertEquals(List.of(12f, 6f, 0f), List.of(a.m_21223_(), b.m_21223_(), c.m_21223_()));
        assertTrue(hits.get(2).m_7639_() instanceof FakePlayer);
        // The last touch placed a void_spike at pos, and that block is the one carrying BLOODY.
        assertTrue(g.level.m_8055_(pos).m_61143_(SpikeBlock.BLOODY));
        g.hold("thaumcraft:enchanted_fabric", 2);
        // Clicking with two enchanted fabric puts bloody_cloth in inventory slot 1, and a second
        // click returns PASS.
        g.click(pos);
        assertTrue(g.player.m_150109_().m_8020_(1).m_150930_(Content.item("bloody_cloth")));
        assertEquals(InteractionResult.PASS, g.click(pos));
        // Cleared so the checks below count only hits on the stick item and the orb.
        hits.clear();
        ItemEntity item = new ItemEntity(g.level, 0, 64, 0, new ItemStack(Items.STICK)) {
            // These overrides never call super, so these entities only record hits.
            @Override public boolean m_6469_(DamageSource source, float amount) { return hits.add(source); }
        };
        touch("void_spike", item);
        touch("void_spike", new ExperienceOrb(g.level, 0, 64, 0, 1) {
            @Override public boolean m_6469_(DamageSource source, float amount) { return hits.add(source); }
        });
        g.player.m_8061_(EquipmentSlot.FEET, new ItemStack(Content.item("thaumcraft:void_boots")));
        touch("void_spike", g.player);
        assertEquals(20, g.player.m_21223_());
        touch("thaumic_spike", item);
        // Neither the void spike nor the thaumic spike recorded a hit on the item or the orb.
        assertTrue(hits.isEmpty());
        touch("iron_spike", item);
        // Only the iron spike records a hit on the item.
        assertEquals(1, hits.size());
        g.place(pos.m_7495_(), "minecraft:air");
        // Once the stone below is replaced by air, the spike at pos is gone.
        assertTrue(g.level.m_8055_(pos).m_60795_());
    }

    @Test
    void relocatorsMoveEntitiesInTheirReach() {
        g.place(pos.m_7495_(), "repelling_relocator");
        g.place(pos, "attracting_relocator");
        // The stone at y 80 lies between the zombie at 75 and the one at 81.
        g.place(pos.m_7918_(0, 16, 0), "minecraft:stone");
        Monster chained = zombie(75), beyond = zombie(81);
        g.player.m_20260_(true);
        // One tick runs before pos is powered and the second runs after.
        g.tick(1);
        g.level.powered.add(pos);
        g.tick(1);
        assertEquals(-0.1, chained.m_20184_().f_82480_, 1e-9);
        assertEquals(0, beyond.m_20184_().f_82480_);
        assertEquals(0.1, g.player.m_20184_().f_82480_, 1e-9);
        Content.item("thaumcraft:wand").m_6225_(use(pos, Direction.EAST));
        assertEquals(Direction.WEST, g.level.m_8055_(pos).m_61143_(Relocator.Device.FACING));
    }

    @Test
    void wardingFireAndBrazierBurnAndScareEnemies() {
        BlockPos brazier = new BlockPos(0, 64, 30);
        g.place(brazier, "warding_brazier");
        g.place(brazier.m_122019_(), "thaumcraft:essentia_jar");
        var jar = (EssentiaJarBlockEntity) g.level.m_7702_(brazier.m_122019_());
        // The jar holds 10 fire essentia, and 4 remain after the ticks below, so the brazier drew
        // 6.
        jar.fill(Aspect.FIRE.unwrap(), 10);
        g.place(pos, "warding_fire");
        var fire = (WardingFire) g.level.m_7702_(pos);
        g.hold("minecraft:coal", 2);
        // Before anything is lit, coal on the fire and the log on the brazier both return PASS;
        // clicking the fire with the log then lights it to state 1.
        assertEquals(InteractionResult.PASS, g.click(pos));
        g.hold("minecraft:oak_log", 1);
        assertEquals(InteractionResult.PASS, g.click(brazier));
        g.click(pos);
        g.tick(1);
        assertEquals(1, lit(pos));
        g.hold("minecraft:coal", 2);
        g.click(pos);
        assertEquals(InteractionResult.PASS, g.click(pos));
        Monster zombie = zombie(64);
        var pig = EntityType.PIG.m_20615_(g.level);
        pig.m_6034_(0.5, 64, 0.5);
        g.level.m_7967_(pig);
        g.tick(20);
        assertEquals(2, lit(pos));
        assertEquals(1580, fire.m_187482_().m_128451_("Logs"));
        // The zombie gains one entry in f_21345_.m_148105_() and a path at speed 4, and when moved
        // to z 9.5 its speed falls to 2; the pig gains none.
        assertEquals(1, zombie.f_21345_.m_148105_().size());
        assertTrue(zombie.m_21573_().m_26570_() != null);
        assertEquals(4, zombie.m_21573_().speed());
        zombie.m_6034_(0.5, 64, 9.5);
        g.tick(1);
        assertEquals(2, zombie.m_21573_().speed());
        assertTrue(pig.f_21345_.m_148105_().isEmpty());
        assertEquals(4, jar.amount());
        assertEquals(2, lit(brazier));
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Burn", 1);
        tag.m_128405_("Logs", -3);
        // A negative Logs value in a loaded tag is read back as 0, and the fire's state drops to 0
        // after one tick.
        fire.m_142466_(tag);
        assertEquals(0, fire.m_187482_().m_128451_("Logs"));
        g.tick(1);
        assertEquals(0, lit(pos));
        g.hold("thaumcraft:greatwood_log", 1);
        g.click(pos);
        assertEquals(6400, fire.m_187482_().m_128451_("Logs"));
    }

    int lit(BlockPos at) {
        return g.level.m_8055_(at).m_61143_(WardingFire.Device.STATE);
    }
}
