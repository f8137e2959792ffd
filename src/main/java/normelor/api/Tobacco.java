package normelor.api;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Public tobacco hook. A custom tobacco item implements this behavior,
 * which runs when it is smoked.
 */
public interface Tobacco {
    /**
     * Called with a server-side player, the pipe stack and the tobacco stack being smoked.
     */
    void smoke(ServerPlayer player, ItemStack pipe, ItemStack tobacco, boolean silverwood);
}
