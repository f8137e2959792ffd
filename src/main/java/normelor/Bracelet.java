/*
 * A single-stack item that casts the wand focus attached to it. A use with a focus starts a held
 * use in the bow pose and has the focus cast once, on the server. A use without one passes, so
 * other handling can run. The client draws it with the shared bracelet renderer, and texture()
 * builds that renderer's texture path from the kind.
 */
package normelor;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import normelor.client.BraceletRenderer;

import tc4revival.content.WandFocusItem;

/**
 * Casting bracelet: holds a wand focus and casts it when used. The kind names its texture.
 */
public final class Bracelet extends Item {
    private final String kind;

    public Bracelet(String kind) {
        super(new Properties().m_41487_(1));
        this.kind = kind;
    }

    /**
     * For kind "primal" this gives thaumicbases:textures/models/bracelet/bracelet_primal.png.
     */
    public String texture() {
        return "thaumicbases:textures/models/bracelet/bracelet_" + kind + ".png";
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Without a focus there is nothing to cast, so the use does not start.
        if (!(WandFocusItem.attached(stack).m_41720_() instanceof WandFocusItem focus)) {
            return InteractionResultHolder.m_19098_(stack);
        }
        // The use is held while the hand shows the cast pose; the focus acts once, on the server.
        player.m_6672_(hand);
        if (!level.f_46443_) {
            focus.cast(level, player, stack);
        }
        // Sided success: success on the client, which swings the arm, and consume on the server.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /**
     * 72000 ticks is an hour at 20 ticks per second, so the use lasts until the player lets go.
     */
    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return BraceletRenderer.instance();
            }
        });
    }
}
