package normelor.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AnvilMenu;

public final class MagicalAnvilScreen extends AnvilScreen {
    private final Inventory inventory;

    public MagicalAnvilScreen(AnvilMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.inventory = inventory;
    }

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        int cost = f_97732_.m_39028_();
        // No cost label is shown when the cost is zero or below.
        if (cost <= 0) return;
        boolean result = f_97732_.m_38853_(2).m_6657_();
        // The "too expensive" text replaces the cost only at 60 or more, when there is no result
        // and the player cannot build instantly (not creative).
        Component text = !result && cost >= 60 && !inventory.f_35978_.m_150110_().f_35937_ ? Component.m_237115_("container.repair.expensive") : Component.m_237110_("container.repair.cost", cost);
        int x = f_97726_ - 8 - f_96547_.m_92852_(text);
        int width = f_97726_ - 6;
        // The first colour is used when a result exists and the player builds instantly or has
        // experience levels at least equal to the cost. The second colour is used otherwise.
        int color = result && (inventory.f_35978_.m_150110_().f_35937_ || inventory.f_35978_.f_36078_ >= cost) ? 8453920 : 16736352;
        graphics.m_280509_(x - 2, 67, width, 79, -12566464);
        graphics.m_280614_(f_96547_, text, x, 69, color, false);
    }
}
