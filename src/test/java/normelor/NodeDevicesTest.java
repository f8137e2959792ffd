/*
 * Tests the node manipulator and the node linker against aura nodes placed right under them. A
 * manipulator at M takes its mode from a focus clicked in. Once per step, where the first step is
 * 99 ticks and later ones are 100, it moves the node under it one stage toward that mode's target.
 * A linker given a donor by two wand uses moves aspects from the donor's node into its own node
 * every 20 ticks. place casts whatever block entity it finds, so the caller's declared type must
 * fit the id.
 */
package normelor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

import org.junit.jupiter.api.Test;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeModifier;
import tc4revival.content.AuraNodeType;

class NodeDevicesTest {
    static final BlockPos M = new BlockPos(4, 70, 4);
    static final String NODE = "thaumcraft:aura_node";
    static final Aspect AER = TCAspects.catalog().require("aer"), IGNIS = TCAspects.catalog().require("ignis");
    Game g = new Game();

    /**
     * Sums stack counts of every item entity in the level holding the item. PlantsTest reuses it.
     */
    static int dropped(Game g, String id) {
        return g.level.entities().stream()
                .mapToInt(e -> e instanceof ItemEntity i && i.m_32055_().m_150930_(Content.item(id)) ? i.m_32055_().m_41613_() : 0).sum();
    }

    @SuppressWarnings("unchecked")
    <T> T place(BlockPos pos, String id) {
        g.place(pos, id);
        return (T) g.level.m_7702_(pos);
    }

    NodeManipulator manipulator(String mode) {
        // Always builds at M, so a Game holds at most one manipulator.
        NodeManipulator m = place(M, "node_manipulator");
        m.setMode(mode);
        return m;
    }

    @Test
    void focusInSwapOutSaveAndBreak() {
        // Starting with an empty mode, clicking with two purity foci sets purity and uses up only
        // one of them.
        NodeManipulator m = manipulator("");
        ItemStack held = g.hold("node_focus_purity", 2);
        g.click(M);
        assertEquals("purity1", m.mode() + held.m_41613_());
        g.hold("node_focus_stability", 1);
        // Clicking with a different focus swaps them: the mode becomes stability and the purity
        // focus drops.
        g.click(M);
        assertEquals("stability1", m.mode() + dropped(g, "node_focus_purity"));
        g.hold("aurelia_petal", 1);
        assertEquals(InteractionResult.PASS, g.click(M));
        g.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // An empty hand takes the focus out, which empties the mode and drops the stability focus.
        g.click(M);
        assertEquals("1", m.mode() + dropped(g, "node_focus_stability"));
        m.setMode("destruction");
        // A tag saved from one manipulator and loaded into a new one keeps the destruction mode.
        var loaded = new NodeManipulator(M, m.m_58900_());
        loaded.m_142466_(m.m_187482_());
        assertEquals("destruction", loaded.mode());
        // Removing the block drops the focus that matches the mode it had.
        g.level.m_7471_(M, false);
        assertEquals(1, dropped(g, "node_focus_destruction"));
    }

    @Test
    void modesStepTheNodeBelow() {
        // Each row gives the mode, the starting value, and then the value expected after each
        // step. The string null means no modifier, so FADING brightens through PALE and none to
        // BRIGHT. UNSTABLE stops at NORMAL.
        String[][] cases = {{"brightness", "FADING", "PALE", "null", "BRIGHT"}, {"purity", "TAINTED", "NORMAL", "PURE"},
                {"purity", "DARK", "NORMAL"}, {"stability", "UNSTABLE", "NORMAL", "NORMAL"}, {"stability", "HUNGRY", "NORMAL"}};
        for (String[] c : cases) {
            // A new Game per row, so no node or manipulator carries over.
            g = new Game();
            manipulator(c[0]);
            AuraNodeBlockEntity node = place(M.m_7495_(), NODE);
            boolean bright = c[0].equals("brightness");
            if (bright) node.setModifier(AuraNodeModifier.valueOf(c[1]));
            else node.setNodeType(AuraNodeType.valueOf(c[1]));
            for (int i = 1; i < c.length; i++) {
                g.tick(i == 1 ? 99 : 100);
                assertEquals(c[i], String.valueOf(bright ? node.modifier() : node.nodeType()));
            }
        }
        g = new Game();
        manipulator("destruction");
        AuraNodeBlockEntity node = place(M.m_7495_(), NODE), far = place(M.m_6625_(2), NODE);
        // Destruction takes one ignis from the node right under M, 5 down to 4, and leaves far
        // alone.
        node.aspects().add(AER, 3);
        node.aspects().add(IGNIS, 5);
        far.aspects().add(AER, 3);
        g.tick(100);
        assertEquals("{aer=3, ignis=4}", "" + node.aspects().view());
        // No node directly below: nothing changes.
        g.level.m_7471_(M.m_7495_(), false);
        g.tick(200);
        assertEquals("{aer=3}", "" + far.aspects().view());
    }

    @Test
    void wandLinksDonorThatFeedsNodeBelow() {
        // b and c are each two m_122029_ steps further on. Only a and b have nodes under them.
        BlockPos a = M, b = M.m_122029_().m_122029_(), c = b.m_122029_().m_122029_();
        NodeLinker la = place(a, "node_linker"), lb = place(b, "node_linker"), lc = place(c, "node_linker");
        AuraNodeBlockEntity from = place(a.m_7495_(), NODE), to = place(b.m_7495_(), NODE);
        from.aspects().add(AER, 2);
        from.aspects().add(IGNIS, 4);
        var wand = new ItemStack(Content.item("thaumcraft:wand"));
        var use = new UseOnContext(g.level, g.player, InteractionHand.MAIN_HAND, wand, null);
        // The first wand use picks la. The second, on lb, links it with la as donor.
        la.onWandUseFirst(wand, use);
        lb.onWandUseFirst(wand, use);
        assertEquals(a, lb.donor());
        // Nothing moves in 19 ticks. On the 20th, one aer moves from the donor's node to lb's, and
        // ignis stays behind.
        g.tick(19);
        assertEquals("{}", "" + to.aspects().view());
        g.tick(1);
        assertEquals("{aer=1, ignis=4}{aer=1}", "" + from.aspects().view() + to.aspects().view());
        // Neither a linked linker nor itself can be a donor.
        lb.onWandUseFirst(wand, use);
        assertEquals(InteractionResult.FAIL, lc.onWandUseFirst(wand, use));
        lc.onWandUseFirst(wand, use);
        assertEquals(InteractionResult.FAIL, lc.onWandUseFirst(wand, use));
    }
}
