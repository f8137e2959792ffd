/*
 * A drinkable item, stacked to 16, that acts when the drink finishes on the server. It clears one
 * set of effects from the drinker and lowers the amplifier of a second set by one step. It then
 * uses up one syrup and gives back an empty phial. Using the item only starts the drink and holds
 * the stack, and the finishing callback returns whatever should stay in the hand.
 */
package normelor;

import java.util.ArrayList;
import java.util.Set;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import tc4revival.content.TCEffects;
import tc4revival.content.TCItems;

public final class RosehipSyrup extends Item {

    public RosehipSyrup() {
        super(new Properties().m_41487_(16));
    }

    @Override public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override public int m_8105_(ItemStack stack) {
        return 32;
    }

    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity living) {
        if (level.f_46443_) {
            return stack;
        }

        // Effects in remove are cleared outright, while effects in reduce drop one amplifier step,
        // so amplifier 2 becomes 1 and amplifier 0 is cleared with no replacement.
        Set<MobEffect> remove = Set.of(
                MobEffects.f_19610_, MobEffects.f_19604_, MobEffects.f_19599_, MobEffects.f_19612_,
                MobEffects.f_19597_, MobEffects.f_19614_, MobEffects.f_19613_, MobEffects.f_19615_);
        Set<MobEffect> reduce = Set.of(
                TCEffects.BLURRED_VISION.get(), TCEffects.INFECTIOUS_VIS_EXHAUST.get(),
                TCEffects.THAUMARHIA.get(), TCEffects.UNNATURAL_HUNGER.get(),
                TCEffects.VIS_EXHAUST.get(), TCEffects.FLUX_TAINT.get());
        // Loops over a copy, because removing and adding effects inside the loop changes the
        // entity's own effect collection.
        for (MobEffectInstance effect : new ArrayList<>(living.m_21220_())) {
            if (remove.contains(effect.m_19544_())) {
                living.m_21195_(effect.m_19544_());
            } else if (reduce.contains(effect.m_19544_())) {
                living.m_21195_(effect.m_19544_());
                if (effect.m_19564_() > 0) {
                    MobEffectInstance replacement = new MobEffectInstance(
                            effect.m_19544_(), effect.m_19557_(), effect.m_19564_() - 1, effect.m_19571_(),
                            effect.m_19572_(), effect.m_19575_());
                    // Carries the old effect's curative items over to the new instance.
                    replacement.setCurativeItems(effect.getCurativeItems().stream().map(ItemStack::m_41777_).toList());
                    living.m_7292_(replacement);
                }
            }
        }

        // Players who build instantly (creative) keep the syrup and get no phial.
        if (living instanceof Player player && player.m_150110_().f_35937_) {
            return stack;
        }

        stack.m_41774_(1);
        ItemStack empty = new ItemStack(TCItems.EMPTY_PHIAL.get());
        // If only one syrup was left, the stack is now empty, so the phial is returned to take its
        // place in the hand.
        if (stack.m_41619_()) {
            return empty;
        }
        if (living instanceof Player player) {
            // If the phial does not fit in the player's inventory, it is dropped instead. A
            // drinker that is not a player drops it at its own position.
            if (!player.m_36356_(empty)) {
                player.m_36176_(empty, false);
            }
        } else {
            living.m_19983_(empty);
        }
        return stack;
    }
}
