/*
 * Checks content registration and configuration after loading the game once through Game.LOADED.
 * It verifies that every literal block and item id in the sources resolves, and that setup
 * registered recipes, research and warp. It also checks that the powder count stays in its
 * configured range and that config files change options and generated recipes. Configuration
 * values are static and shared across tests, so each test that changes them puts the defaults
 * back.
 */
package normelor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.fml.loading.StandInLauncher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import normelor.api.EnchantingCompatibility;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.research.ResearchRegistry;

class ContentTest {
    static {
        // Touching Game.LOADED forces it to initialise before any test runs.
        Game.LOADED.toString();
    }

    @Test
    void everyIdTheSourcesAskForResolves() throws Exception {
        // Only literal ids made of lowercase letters, underscores and colons are matched; group 1
        // tells block from item.
        var ids = Pattern.compile("Content\\.(block|item)\\(\"([a-z_:]+)\"\\)");
        try (var files = Files.walk(Path.of("src/main/java"))) {
            for (var file : files.filter(Files::isRegularFile).toList()) {
                var matcher = ids.matcher(Files.readString(file));
                while (matcher.find()) {
                    String id = matcher.group(2);
                    // Unknown ids resolve to Blocks.f_50016_ or Items.f_41852_, as the
                    // no_such_item check below confirms for items.
                    if (matcher.group(1).equals("block")) assertNotEquals(Blocks.f_50016_, Content.block(id), id);
                    else assertNotEquals(Items.f_41852_, Content.item(id), id);
                }
            }
        }
        for (var plant : Content.PLANTS) {
            assertTrue(plant.stages() <= 8, plant.id());
            assertNotEquals(Items.f_41852_, Content.item(plant.seed()));
        }
        for (String mode : Content.NODE_MODES) assertNotEquals(Items.f_41852_, Content.item("node_focus_" + mode));
        // Each crystal id must have a matching knose_fragment_ item.
        for (String crystal : Content.CRYSTALS) assertNotEquals(Items.f_41852_, Content.item(crystal.replace("crystal_", "knose_fragment_")));
        assertEquals(Items.f_41852_, Content.item("no_such_item"));
    }

    @Test
    void setupRegistersTheModsWork() {
        var ingredient = CraftingHelper.getIngredient(JsonParser.parseString(
                "{\"type\":\"thaumicbases:revolver_upgrade\",\"upgrade\":\"thaumicbases:speed\",\"level\":0}"), false);
        // Level 0 of the speed upgrade matches a revolver that has no upgrades.
        assertTrue(ingredient.test(new ItemStack(Content.item("revolver"))));
        assertTrue(ResearchRegistry.research("TB.EntityDecAdv").isPresent());
        assertEquals(3, ThaumcraftApi.getWarp(new ResourceLocation("thaumicbases", "bracelet_primal")));
    }

    @Test
    void powderCountStaysInTheConfiguredRange() {
        RandomSource random = RandomSource.create(3);
        Configuration.POWDER_MIN.set(5);
        Configuration.POWDER_MAX.set(7);
        // Seed 3 makes the 50 draws repeatable.
        for (int i = 0; i < 50; i++) {
            int count = Configuration.powderCount(random);
            assertTrue(count >= 5 && count <= 7, "count " + count);
        }
        // A maximum below the minimum gives the minimum.
        Configuration.POWDER_MAX.set(2);
        assertEquals(5, Configuration.powderCount(random));
        Configuration.POWDER_MIN.set(Configuration.POWDER_MIN.getDefault());
        Configuration.POWDER_MAX.set(Configuration.POWDER_MAX.getDefault());
    }

    String shardRecipe() throws IOException {
        // Reads two recipe files from the thaumicbases_configured_data pack and joins them, so one
        // match can check both.
        var pack = Game.LOADED.packs.stream().filter(p -> p.m_10446_().equals("thaumicbases_configured_data")).findFirst().orElseThrow().m_10445_();
        var recipe = new ResourceLocation("thaumicbases", "recipes/alchemy/shards_terra.json");
        var bright = new ResourceLocation("thaumicbases", "recipes/equipment/brightfocirec.json");
        return new String(pack.m_214146_(PackType.SERVER_DATA, recipe).m_247737_().readAllBytes()) + new String(pack.m_214146_(PackType.SERVER_DATA, bright).m_247737_().readAllBytes());
    }

    @Test
    void configFilesSetTheOptions(@TempDir Path game) throws IOException {
        assertEquals(5, EnchantingCompatibility.entries().size());
        var server = Files.createDirectories(game.resolve("config")).resolve("thaumicbases-server.toml");
        var recipes = game.resolve("config/thaumicbases-recipes.toml");
        // pyrofluidPowderMin is not a number, so POWDER_MIN stays at 4, and
        // thaumicTinkererCompatibility false empties the compatibility entries.
        Files.writeString(server, "thaumicTinkererCompatibility = false\npyrofluidPowderMin = \"x\"\n");
        Files.writeString(recipes, "brightFocusUsesPearl = false\nshardYield = 16\n");
        System.setProperty("gameDir", game.toString());
        try {
            StandInLauncher.loadConfigs();
            assertTrue(EnchantingCompatibility.entries().isEmpty() && Configuration.POWDER_MIN.get() == 4);
            // brightFocusUsesPearl false swaps primal_pearl for primal_charm in the bright focus
            // recipe, and shardYield 16 sets the shard count.
            assertTrue(shardRecipe().matches(".*\"count\":16}.*primal_charm.*"));
            // Out of range keeps the default.
            Files.writeString(recipes, "shardYield = 65\n");
            StandInLauncher.loadConfigs();
            // The rewritten file no longer sets brightFocusUsesPearl, so primal_pearl returns
            // along with the default count of 4.
            assertTrue(shardRecipe().matches(".*\"count\":4}.*primal_pearl.*"));
            Files.delete(server);
            StandInLauncher.loadConfigs();
            assertFalse(EnchantingCompatibility.entries().isEmpty());
        } finally {
            System.clearProperty("gameDir");
            // Reloading without gameDir restores the configs that other tests expect.
            StandInLauncher.loadConfigs();
        }
    }
}
