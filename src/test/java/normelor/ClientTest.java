/*
 * Runs client-side checks against a client started once in a temporary directory. Item and entity
 * renders are counted through the vertex positions collected in builder, and screens are checked
 * through the draw calls that GuiGraphics records. OBJ parsing, GUI fitting, the aspect generator
 * and experience extraction are checked directly. sources() replaces builder on every call, so a
 * count always refers to the most recent render. The tests share Minecraft.m_91087_() and its
 * f_91074_, which local overwrites.
 */
package normelor;

import static normelor.api.ExperienceSources.extract;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import automagy.content.ExperienceJarBlockEntity;

import normelor.api.ExperienceSource;
import normelor.api.RevolverUpgrades;
import normelor.client.MagicalAnvilScreen;
import normelor.client.OverchanterScreen;
import normelor.client.RevolverScreen;
import normelor.resources.GuiModelFit;
import normelor.resources.ObjMesh;

import tc4revival.content.TCItems;
import tc4revival.content.WandFocusItem;

class ClientTest {
    @BeforeAll
    static void start(@TempDir Path game) throws IOException {
        ResourcesTest.startClient(game);
    }

    static BufferBuilder builder;

    static MultiBufferSource sources() {
        builder = new BufferBuilder();
        return MultiBufferSource.m_109898_(builder);
    }

    static int item(String id) {
        // Draws the item in the GUI context at 0,0 and returns how many vertex positions were
        // written.
        Minecraft.m_91087_().m_91291_().m_269128_(new ItemStack(Content.item(id)), ItemDisplayContext.GUI, 0, 0, new PoseStack(), sources(), null, 0);
        return builder.positions.size();
    }

    static LocalPlayer local(ItemStack held) {
        // Replaces the client's f_91074_, so later event handlers see this player.
        var player = Minecraft.m_91087_().f_91074_ = new LocalPlayer(new ClientLevel(), new GameProfile(null, "l"));
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        return player;
    }

    @Test
    void braceletCasts() {
        var g = new Game();
        var pig = EntityType.PIG.m_20615_(g.level);
        pig.m_6034_(0.5, 66, 3);
        g.level.m_7967_(pig);
        var stack = g.hold("bracelet_primal", 1);
        stack.m_41720_().m_7203_(g.level, g.player, InteractionHand.MAIN_HAND);
        // Without a focus, the use call leaves m_6117_ false.
        assertEquals(false, g.player.m_6117_());
        WandFocusItem.attach(stack, new ItemStack(TCItems.FOCUS_FIRE.get()));
        stack.m_41720_().m_7203_(g.level, g.player, InteractionHand.MAIN_HAND);
        // With the fire focus attached, the same use call sets m_6117_ and affects the pig,
        // leaving m_20094_ at 100 and m_21223_ at 18.
        assertEquals(List.of(true, 100, 18F), List.of(g.player.m_6117_(), pig.m_20094_(), pig.m_21223_()));
    }

    @Test
    void braceletDraws() {
        assertEquals(12, item("bracelet_primal"));
        var renderer = Minecraft.m_91087_().m_91290_().skins.get("default");
        var stack = new ItemStack(Content.item("bracelet_primal"));
        var player = local(stack);
        player.m_21008_(InteractionHand.OFF_HAND, stack);
        renderer.m_7392_(player, 0, 0, new PoseStack(), sources(), 0);
        // One bracelet draws 12 positions, so a bracelet in each hand gives 24.
        assertEquals(24, builder.positions.size());
        var event = new RenderHandEvent(InteractionHand.OFF_HAND, new PoseStack(), sources(), 0, 0, 0.3F, 0, stack);
        MinecraftForge.EVENT_BUS.post(event);
        // The off-hand event is cancelled, and 12 positions are written for that one bracelet.
        assertEquals(List.of(true, 12), List.of(event.isCanceled(), builder.positions.size()));
    }

    @Test
    void nodeDevicesDraw() {
        assertEquals(List.of(8, 12), List.of(item("node_manipulator"), item("node_linker")));
        var g = new Game();
        BlockPos at = new BlockPos(0, 70, 0), donor = new BlockPos(3, 70, 0);
        // Each linker sits on an aura_node, with the donor 3 blocks along x.
        for (var pos : List.of(at, donor)) {
            g.place(pos, "node_linker");
            g.place(pos.m_7495_(), "thaumcraft:aura_node");
        }
        var tag = new CompoundTag();
        // The donor position is stored as a long under Donor and then loaded into the linker at
        // at.
        tag.m_128356_("Donor", donor.m_121878_());
        g.level.m_7702_(at).m_142466_(tag);
        var event = new EntityRenderersEvent.RegisterRenderers();
        // Renderers are registered by posting the event to the thaumicbases mod bus, and one
        // renderer is then built from the factory for Content.LINKER.
        Game.LOADED.mods.get("thaumicbases").post(event);
        BlockEntityRenderer renderer = event.blockEntities.get(Content.LINKER.get()).m_173570_(null);
        renderer.m_6922_(g.level.m_7702_(at), 0, new PoseStack(), sources(), 0, 0);
        // Position 13 has x 3.5, which is the centre of the donor block three blocks from at.
        assertEquals(List.of(18, 3.5F), List.of(builder.positions.size(), builder.positions.get(13).x));
    }

    @Test
    void anvilRevolverAndScreens() {
        var anvil = new ItemStack(Content.item("void_anvil"));
        anvil.m_41698_("BlockStateTag").m_128359_("damage", "2");
        assertEquals(2, ItemProperties.m_117829_(anvil.m_41720_(), new ResourceLocation("thaumicbases", "anvil_damage")).m_142187_(anvil, null, null, 0));

        // The revolver fills the GUI slot, centred: its larger side spans 0.08 to 0.92.
        item("revolver");
        var x = builder.positions.stream().mapToDouble(v -> v.x).summaryStatistics();
        var y = builder.positions.stream().mapToDouble(v -> v.y).summaryStatistics();
        // After rounding to 4 decimals, the larger side spans 0.84, and min plus max equals 1 on
        // both axes, which puts the centre at 0.5.
        assertEquals(List.of(0.84, 1.0, 1.0), List.of(Math.max(x.getMax() - x.getMin(), y.getMax() - y.getMin()), x.getMax() + x.getMin(), y.getMax() + y.getMin()).stream().map(d -> Math.round(d * 1e4) / 1e4).toList());
        var gun = new ItemStack(Content.item("revolver"));
        gun.m_41784_().m_128405_(RevolverUpgrades.nbtKey("thaumicbases:accuracy"), 2);
        local(gun).m_20260_(true);
        var fov = new ComputeFovModifierEvent(Minecraft.m_91087_().f_91074_, 1);
        var crosshair = new RenderGuiOverlayEvent.Pre(VanillaGuiOverlay.CROSSHAIR.type());
        List.of(fov, crosshair).forEach(MinecraftForge.EVENT_BUS::post);
        // With accuracy at level 2 and m_20260_(true), the FOV modifier goes from 1 to 0.3 and the
        // crosshair overlay is cancelled.
        assertEquals(List.of(0.9F / 3, true), List.of(fov.getNewFovModifier(), crosshair.isCanceled()));
        var g = new Game();
        var inventory = g.player.m_150109_();
        var title = Component.m_237113_("t");
        // The fifth recorded call must end with the dispenser texture blit at those coordinates.
        assertTrue(render(new OverchanterScreen(new Overchanter.Menu(0, inventory), inventory, title)).get(4).endsWith("dispenser.png 129 69 7 83 18 18"));
        assertTrue(render(new RevolverScreen(new Revolver.Menu(0, inventory, 2), inventory, title)).contains("blit thaumicbases:textures/gui/revolver.png 44 142 240 0 16 16"));
        var menu = new MagicalAnvil.Menu(0, inventory, false);
        menu.setMaximumCost(60);
        assertTrue(render(new MagicalAnvilScreen(menu, inventory, title)).contains("text container.repair.expensive 12 69 16736352"));
    }

    static List<String> render(Screen screen) {
        var graphics = new GuiGraphics();
        // Initialises the screen at 276 by 266, renders it at mouse 0,0, and returns the calls
        // that GuiGraphics recorded.
        screen.m_6575_(Minecraft.m_91087_(), 276, 266);
        screen.m_88315_(graphics, 0, 0, 0);
        return graphics.calls;
    }

    @Test
    void objMeshesAndFit() throws IOException {
        // The input holds five vertices (the last with a trailing comment), one texture
        // coordinate, one normal, an unnamed g giving the default group, a five-corner face, and
        // then group part with a face using negative indices.
        var mesh = ObjMesh.read(new StringReader("v 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\nv 0 0 1 # c\nvt 0.25 0.25\nvn 0 0 -1\ng\nf 1/1 2 3 4 5\no part\nf -1//1 -2/ -3"));
        var fan = mesh.groups().get("default");
        var part = mesh.groups().get("part").get(0);
        // The five-corner face fans into 3 triangles, and the part face gives 1.
        assertEquals(List.of(3, 1), mesh.groups().values().stream().map(List::size).toList());
        var up = new ObjMesh.Point(0, 0, 1);
        // A vt v of 0.25 reads back as 0.75, and a corner without vt gets u 0. A face without vn
        // gets the normal of its winding, here (1,0,0) × (1,1,0) = (0,0,1). The third fan triangle
        // ends at vertex 5, index -1 also picks vertex 5, and //1 gives the listed normal
        // (0,0,-1).
        assertEquals(List.of(0.75F, 0F, up, up, up, new ObjMesh.Point(0, 0, -1)), List.of(fan.get(0).a().uv().v(), fan.get(0).b().uv().u(), fan.get(0).a().normal(), fan.get(2).c().position(), part.a().position(), part.a().normal()));
        // These inputs are rejected: a face with two corners, a zero index, a non-numeric
        // coordinate, and a face with 65 corners.
        for (var bad : List.of("f 1 2", "v 0 0 0\nf 1 1 0", "v x 0 0", "v 0 0 0\nf" + " 1".repeat(65)))
            assertThrows(IOException.class, () -> ObjMesh.read(new StringReader(bad)));
        // An empty mesh keeps scale 1. In the next check the larger projected side of 2 maps to
        // 0.84, which gives a scale of 0.42.
        assertEquals(1, GuiModelFit.of(ObjMesh.read(new StringReader(""))).scale);
        // Projects to a 2 by 1 box.
        assertEquals(0.42F, GuiModelFit.of(ObjMesh.read(new StringReader("v 0 0 0\nv -1.41421 0 1.41421\nv .18301 .96593 .18301\nf 1 2 3"))).scale, 1e-5);
    }

    @Test
    void aspectGenerator(@TempDir Path dir) throws Exception {
        var files = List.of(".tooling/aspect-generation-input.json", "src/main/resources/data/thaumicbases/item_aspects/derived.json", "src/main/resources/normelor/bright-aspects.json", "docs/aspect-generation.json");
        for (var file : files) Files.createDirectories(dir.resolve(file).getParent());
        // Only the generator's input is copied, so every output must come from the run.
        Files.copy(Path.of(files.get(0)), dir.resolve(files.get(0)));
        String classPath = System.getProperty("java.class.path"), main = "normelor.data.GenerateItemAspects";
        assertEquals(0, ResourcesTest.java(dir, classPath, main));
        // Each output must match, as text, the file in the working tree.
        for (var file : files) assertEquals(Files.readString(Path.of(file)), Files.readString(dir.resolve(file)), file);
        Files.writeString(dir.resolve(files.get(1)).resolveSibling("explicit.json"), "{}");
        // An extra explicit.json beside the derived output makes the run exit with 1.
        assertEquals(1, ResourcesTest.java(dir, classPath, main));
    }

    @Test
    void experienceSources() {
        class Source extends ExperienceJarBlockEntity implements ExperienceSource {
            Source() {
                super(BlockPos.f_121853_, null);
            }

            @Override
            public int extractExperience(int maximum) {
                // This returns 30 for 10 and -30 for 30, so the expected 10 and 0 show extract
                // holding the result to the request and to zero.
                return 60 - 3 * maximum;
            }
        }
        var jar = new ExperienceJarBlockEntity(BlockPos.f_121853_, null);
        var source = new Source();
        for (var tile : List.of(jar, source)) {
            tile.fill(30);
            tile.m_142339_(new Game().level);
        }
        // The plain jar yields the requested 20 from its 30.
        assertEquals(List.of(20, 10, 0), List.of(extract(jar, 20), extract(source, 10), extract(source, 30)));
        jar.m_7651_();
        source.m_142339_(new ClientLevel());
        // null, a jar after m_7651_, and a source whose level is a ClientLevel all give 0.
        assertEquals(List.of(0, 0, 0), List.of(extract(null, 5), extract(jar, 5), extract(source, 10)));
    }
}
