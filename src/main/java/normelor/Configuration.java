/*
 * Builds two Forge config specs from separate builders. One holds server values read during play;
 * the other holds recipe options handed to the configured data pack. Each value must be defined on
 * its builder before that builder's build(), and the field order ensures this.
 */
package normelor;

import net.minecraft.util.RandomSource;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * SPEC is the server config; RECIPE_SPEC holds the recipe options in their own common file.
 */
public final class Configuration {
    private static final ForgeConfigSpec.Builder SERVER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue TT_COMPAT = SERVER
            .comment("Offer this mod's enchantments to the other mod's enchanter through api/EnchantingCompatibility.")
            .define("thaumicTinkererCompatibility", true);
    public static final ForgeConfigSpec.IntValue POWDER_MIN = SERVER
            .comment("Fewest blaze powder a cooled pyrofluid block drops.")
            .defineInRange("pyrofluidPowderMin", 4, 0, 1024);
    public static final ForgeConfigSpec.IntValue POWDER_MAX = SERVER
            .comment("Most blaze powder a cooled pyrofluid block drops; below the minimum, the minimum is used.")
            .defineInRange("pyrofluidPowderMax", 8, 0, 1024);
    /**
     * Static fields initialize in textual order, so SPEC holds exactly the three values defined
     * above it; a value declared below this line would not be part of it.
     */
    public static final ForgeConfigSpec SPEC = SERVER.build();

    private static final ForgeConfigSpec.Builder RECIPES = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue PEARL = RECIPES
            .comment("The bright node focus is infused around a primal pearl; when false, around a primal charm at a higher cost.")
            .define("brightFocusUsesPearl", true);
    public static final ForgeConfigSpec.IntValue SHARDS = RECIPES
            .comment("Shards made by each shard alchemy recipe.")
            .defineInRange("shardYield", 4, 1, 64);
    /**
     * Built after both recipe values, for the same reason as SPEC.
     */
    public static final ForgeConfigSpec RECIPE_SPEC = RECIPES.build();

    /**
     * A uniform count from the minimum to the maximum, both included.
     */
    public static int powderCount(RandomSource random) {
        int min = POWDER_MIN.get();
        // A maximum below the minimum is raised to it, so the bound below is at least 1: with min
        // 4 and max 2, max becomes 4 and the count is always 4.
        int max = Math.max(min, POWDER_MAX.get());
        // With the defaults 4 and 8 the bound is 5, so a draw of 0 to 4 gives 4 to 8.
        return min + random.m_188503_(max - min + 1);
    }

    private Configuration() {
    }
}
