/*
 * Client event handlers that change the view while the local player sneaks with a revolver in the
 * main hand. The field-of-view modifier narrows with the stack's accuracy upgrade, and the
 * crosshair overlay is cancelled.
 */
package normelor.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import normelor.Revolver;
import normelor.ThaumicBases;
import normelor.api.RevolverUpgrades;

@Mod.EventBusSubscriber(modid = ThaumicBases.ID, value = Dist.CLIENT)
public final class RevolverEvents {
    @SubscribeEvent
    public static void zoom(ComputeFovModifierEvent event) {
        var player = event.getPlayer();
        // While sneaking with a revolver in the main hand, the FOV becomes 0.9 / (accuracy +
        // 1). Level 0 gives 0.9 and level 2 gives 0.3.
        if (player.m_6144_() && player.m_21205_().m_41720_() instanceof Revolver)
            event.setNewFovModifier(0.9f / (RevolverUpgrades.level(player.m_21205_(), "accuracy") + 1));
    }

    @SubscribeEvent
    public static void crosshair(RenderGuiOverlayEvent.Pre event) {
        var player = Minecraft.m_91087_().f_91074_;
        // The player check covers times with no local player, such as menus before joining a
        // world. Only the crosshair overlay is cancelled, and every other overlay draws as usual.
        if (player == null || !player.m_6144_() || !(player.m_21205_().m_41720_() instanceof Revolver) || !event.getOverlay().id().equals(VanillaGuiOverlay.CROSSHAIR.id())) return;
        event.setCanceled(true);
    }
}
