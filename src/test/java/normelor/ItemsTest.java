/*
 * Checks consumable items and sword enchantments: knowledge fragments, smoking pipes with tobacco,
 * the mortar's wear, rosehip syrup, the mod's enchantments, and a tainted aura node acting on an
 * expiring item. use puts a stack in the main hand before using it. points sums research over
 * every aspect in the catalog, so gains from several items add up in one number. Tests whose
 * outcomes are random build their Game with a seed.
 */
package normelor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

import tc4revival.aspect.TCAspects;
import tc4revival.content.AspectOrbEntity;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeType;
import tc4revival.content.TCEffects;
import tc4revival.content.TCEntities;
import tc4revival.content.TCItems;
import tc4revival.content.WispEntity;
import tc4revival.research.PlayerKnowledge;

class ItemsTest {
    static {
        Game.LOADED.toString();
    }

    private static ItemStack of(String id, int count) {
        return new ItemStack(Content.item(id), count);
    }

    /**
     * The stack goes into the hand first, so item code that reads the hand finds this same stack.
     * The method returns m_19089_ of the use outcome.
     */
    private static InteractionResult use(Player p, ItemStack stack) {
        p.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack.m_41682_(p.m_9236_(), p, InteractionHand.MAIN_HAND).m_19089_();
    }

    /**
     * Adds the player's points for every tag in TCAspects.catalog().
     */
    private static int points(Player p) {
        return TCAspects.catalog().all().stream().mapToInt(a -> PlayerKnowledge.of(p).points(a.tag())).sum();
    }

    @Test
    void knowledgeFragmentsGrantPoints() {
        Game g = new Game().seed(1);
        var k = PlayerKnowledge.of(g.player);
        var mixed = of("knowledge_fragment_mixed", 2);
        // With seed 1, using one of two mixed fragments reports CONSUME, leaves one in the stack
        // and gives 12 points in total.
        assertEquals(InteractionResult.CONSUME, use(g.player, mixed));
        assertTrue(mixed.m_41613_() == 1 && points(g.player) == 12);
        use(g.player, of("knowledge_fragment_entropy", 1));
        // An entropy fragment gives 10 to perditio.
        assertEquals(10, k.points("perditio"));
        use(g.player, of("knowledge_fragment_tainted", 1));
        // A tainted fragment gives 8 vitium and at least 2 temporary warp.
        assertTrue(k.points("vitium") == 8 && k.temporaryWarp() >= 2);
        var client = of("knowledge_fragment_fire", 1);
        // Used by a player built on new Level(true), the fire fragment is not consumed: its count
        // stays 1.
        use(new Player(new Level(true), g.player.m_36316_()), client);
        assertEquals(1, client.m_41613_());
    }

    /**
     * Puts one tobacco of the given kind in inventory slot 1 and calls m_41671_ on a fresh pipe.
     * The pipe stack is returned so a test can check what remains.
     */
    private static ItemStack smoke(Game g, String kind, String pipe) {
        var stack = of(pipe, 1);
        g.player.m_150109_().m_6836_(1, of("tobacco_" + kind, 1));
        stack.m_41671_(g.level, g.player);
        return stack;
    }

    @Test
    void pipeSmokesTheDoses() {
        Game g = new Game();
        Player p = g.player;
        ItemStack pipe = of("smoking_pipe", 1), fighting = of("tobacco_fighting", 2);
        // With no tobacco the pipe reports FAIL. With two fighting tobacco in slot 3 it reports
        // CONSUME.
        assertEquals(InteractionResult.FAIL, use(p, pipe));
        p.m_150109_().m_6836_(3, fighting);
        assertEquals(InteractionResult.CONSUME, use(p, pipe));
        // After 64 ticks, f_19600_ shows m_19564_ of 1.
        g.tick(64);
        assertEquals(1, p.m_21124_(MobEffects.f_19600_).m_19564_());
        var k = PlayerKnowledge.of(p);
        // Before three silverwood smokes, warp is 5 and m_38705_ is given 10. Afterwards warp is
        // below 5 and m_38702_ reads 13, so the three doses raised it by 3.
        k.addWarp(5, true);
        p.m_36324_().m_38705_(10);
        for (String kind : List.of("pile", "sanity", "hunger")) smoke(g, kind, "silverwood_pipe");
        int warp = k.temporaryWarp();
        assertTrue(warp < 5 && p.m_36324_().m_38702_() == 13);
        // Eldritch and tainted, smoked in the plain pipe, add between 4 and 6 warp together.
        smoke(g, "eldritch", "smoking_pipe");
        smoke(g, "tainted", "smoking_pipe");
        assertTrue(k.temporaryWarp() >= warp + 4 && k.temporaryWarp() <= warp + 6);
        // Mining, knowledge and wispy give durations of 2000 and 8000, 10 research points and a
        // wisp in the level.
        for (String kind : List.of("mining", "knowledge", "wispy")) smoke(g, kind, "smoking_pipe");
        assertEquals(2000, p.m_21124_(TCEffects.DEATH_GAZE.get()).m_19557_());
        assertEquals(8000, p.m_21124_(MobEffects.f_19598_).m_19557_());
        assertEquals(10, points(p));
        assertTrue(g.level.entities().stream().anyMatch(e -> e instanceof WispEntity));
        assertTrue(smoke(g, "tainted", "silverwood_pipe").m_41619_());
        // Later doses lay before it, in slot 1.
        assertEquals(1, fighting.m_41613_());
    }

    @Test
    void mortarWearsOut() {
        var mortar = of("mortar", 1);
        // At damage 255 the mortar's remainder comes back at 256, and that worn one has no
        // remainder of its own. The mortar therefore gives one more use after 255 and is then
        // gone.
        mortar.m_41721_(255);
        var worn = mortar.getCraftingRemainingItem();
        assertTrue(worn.m_41773_() == 256 && worn.getCraftingRemainingItem().m_41619_());
    }

    @Test
    void rosehipSyrupCures() {
        Game g = new Game();
        Player p = g.player;
        var vis = TCEffects.VIS_EXHAUST.get();
        // Three short effects and a long vis exhaustion at 2 are applied. Thirty-two ticks after
        // drinking one of two syrups, only two effects remain.
        for (var e : List.of(MobEffects.f_19614_, TCEffects.FLUX_TAINT.get(), MobEffects.f_19600_)) p.m_7292_(new MobEffectInstance(e, 100, 0));
        p.m_7292_(new MobEffectInstance(vis, 300, 2, true, false, true));
        use(p, of("rosehip_syrup", 2));
        g.tick(32);
        assertEquals(2, p.m_21220_().size());
        var lowered = p.m_21124_(vis);
        // Vis exhaustion drops by one step to 1 but keeps its 300 duration and the three flags it
        // was built with.
        assertTrue(lowered.m_19564_() == 1 && lowered.m_19557_() == 300 && lowered.m_19571_() && !lowered.m_19572_() && lowered.m_19575_());
        // While syrup is still held, the empty phial goes to slot 1. Drinking the last one puts
        // the phial in the hand instead.
        assertSame(TCItems.EMPTY_PHIAL.get(), p.m_150109_().m_8020_(1).m_41720_());
        use(p, p.m_21205_());
        g.tick(32);
        assertSame(TCItems.EMPTY_PHIAL.get(), p.m_21205_().m_41720_());
        // With f_35937_ true, m_41671_ leaves the count at 1.
        p.m_150110_().f_35937_ = true;
        var kept = of("rosehip_syrup", 1);
        kept.m_41671_(g.level, p);
        assertEquals(1, kept.m_41613_());
    }

    /**
     * Looks up the mod's own enchantment by id in Enchantments.ENTRIES. The game's class of the
     * same name is therefore written out in full where enchantmentRules needs it.
     */
    private static Enchantment ench(String id) {
        return Enchantments.ENTRIES.get(id).get();
    }

    private static ItemStack sword(Player p, String id, int level) {
        var sword = new ItemStack(Items.DIAMOND_SWORD);
        sword.m_41663_(ench(id), level);
        p.m_21008_(InteractionHand.MAIN_HAND, sword);
        return sword;
    }

    /**
     * The target is built from the type and hit once by a source tied to g.player, so the sword
     * held at that moment applies.
     */
    private static LivingEntity hit(Game g, EntityType<? extends LivingEntity> type, float amount) {
        var target = type.m_20615_(g.level);
        target.m_6469_(g.level.m_269111_().m_269075_(g.player), amount);
        return target;
    }

    @Test
    void enchantmentsActOnHurtAndDeath() {
        Game g = new Game().seed(2);
        sword(g.player, "eldritch_bane", 2);
        // Eldritch bane 2 leaves an eldritch guardian at 9 after a hit of 1, but leaves a pig at
        // 19.
        assertEquals(9, hit(g, TCEntities.ELDRITCH_GUARDIAN.get(), 1).m_21223_());
        assertEquals(19, hit(g, EntityType.PIG, 1).m_21223_());
        sword(g.player, "tainted", 3);
        var pig = hit(g, EntityType.PIG, 1);
        // Tainted 3 leaves a pig at 10 with FLUX_TAINT at 2. A taint crawler only loses the 1 it
        // was hit for.
        assertEquals(10, pig.m_21223_());
        assertEquals(2, pig.m_21124_(TCEffects.FLUX_TAINT.get()).m_19564_());
        assertEquals(19, hit(g, TCEntities.TAINT_CRAWLER.get(), 1).m_21223_());
        var sword = sword(g.player, "elder_knowledge", 6);
        sword.m_41663_(ench("magic_touch"), 3);
        sword.m_41663_(ench("vaporising"), 5);
        // A hit of 100 with elder knowledge, magic touch and vaporising must give research points,
        // a primal aspect orb holding at least 1, and an essence crystal drop.
        hit(g, EntityType.COW, 100);
        assertTrue(points(g.player) > 0);
        var entities = g.level.entities();
        assertTrue(entities.stream().anyMatch(e -> e instanceof AspectOrbEntity o && o.aspect().isPrimal() && o.amount() >= 1));
        assertTrue(entities.stream().anyMatch(e -> e instanceof ItemEntity i && i.m_32055_().m_150930_(TCItems.ESSENCE_CRYSTAL.get())));
    }

    @Test
    void swordExpiringOnATaintedNodeIsTainted() {
        Game g = new Game();
        var pos = new BlockPos(3, 64, 3);
        g.place(pos, "thaumcraft:aura_node");
        ((AuraNodeBlockEntity) g.level.m_7702_(pos)).setNodeType(AuraNodeType.TAINTED);
        var item = new ItemEntity(g.level, 3.5, 64, 3.5, new ItemStack(Items.DIAMOND_SWORD));
        // Age is set one below lifespan, so the single tick is the item's last. Over the TAINTED
        // node the item is kept, and it comes back enchanted.
        item.age = item.lifespan - 1;
        g.level.m_7967_(item);
        g.tick(1);
        assertTrue(item.m_6084_() && item.m_32055_().m_41793_());
    }

    @Test
    void enchantmentRules() {
        // Eldritch bane cannot combine with f_44977_, and magic touch and vaporising exclude each
        // other. Bane and magic touch can combine, and tainted cannot be applied at the enchanting
        // table.
        assertFalse(ench("eldritch_bane").m_44695_(net.minecraft.world.item.enchantment.Enchantments.f_44977_) || ench("magic_touch").m_44695_(ench("vaporising")));
        assertTrue(ench("eldritch_bane").m_44695_(ench("magic_touch")));
        assertFalse(ench("tainted").canApplyAtEnchantingTable(new ItemStack(Items.DIAMOND_SWORD)));
    }
}
