package normelor.api;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Small behavior extension point for custom revolver upgrades.
 * The modifier passed to shotsPerEssentia starts at 2 + Efficiency for
 * revolvers without Primal; with Primal it is 1 at Efficiency 5 and −1 otherwise.
 */
public interface RevolverBehavior {
    /**
     * Each hook gets the value produced so far and returns the next one. RevolverUpgrades chains
     * active behaviors in registration order.
     */
    default float damageStart(LivingEntity target, Player shooter, ItemStack gun, int level, float damage) {
        return damage;
    }
    default float damageEnd(LivingEntity target, Player shooter, ItemStack gun, int level, float damage) {
        return damage;
    }
    default boolean afterHit(LivingEntity target, Player shooter, ItemStack gun, int level, float damage) {
        return true;
    }
    default boolean passesBlocks(Player shooter, ItemStack gun, int level) {
        return false;
    }
    /**
     * A final -1 passes through RevolverUpgrades.shotsPerEssentia unchanged. Any other result is
     * clamped to 1..1024.
     */
    default int shotsPerEssentia(ItemStack gun, int level, int shots) {
        return shots;
    }
    /**
     * The final result is clamped to 0.01..16, and a non-finite one becomes 1.
     */
    default double speedMultiplier(ItemStack gun, int level, double multiplier) {
        return multiplier;
    }
    default ResourceLocation texture(ItemStack gun, int level, String part) {
        return null;
    }
}
