/*
 * Groups the smokable doses, the pipes that use them up, and a mortar that wears down in crafting.
 * A pipe begins a 64-tick use only if the inventory holds a Tobacco item. In the second half of
 * the use the client sends out smoke. When the use finishes, the server finds the first Tobacco
 * stack again, runs its smoke effect, takes one from it and bursts particles. The pipe's
 * silverwood flag goes into each smoke call and changes the odds and side effects of each dose
 * kind. Shared helpers apply effects and temporary warp.
 */
package normelor;

import java.util.ArrayList;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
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
import net.minecraft.world.phys.Vec3;

import normelor.api.Tobacco;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.TCEffects;
import tc4revival.content.TCEntities;
import tc4revival.content.WispEntity;

import thaumcraft.api.ThaumcraftApiHelper;

public final class TobaccoItems {
    /**
     * A dose whose effect is picked by matching its kind string inside smoke.
     */
    public static final class Dose extends Item implements Tobacco {
        private final String kind;

        public Dose(String kind) {
            super(new Item.Properties());
            this.kind = kind;
        }

        @Override
        public void smoke(ServerPlayer player, ItemStack pipe, ItemStack dose, boolean silverwood) {
            RandomSource random = player.m_217043_();
            switch (kind) {
                // Pile has a 30% chance with a silverwood pipe, otherwise 10%, to remove one
                // temporary warp.
                case "pile" -> { if (random.m_188501_() <= (silverwood ? 0.3f : 0.1f)) temporaryWarp(player, -1); }
                case "eldritch" -> {
                    // Eldritch always gives death gaze for 2000 ticks; only the plain pipe adds 3
                    // temporary warp.
                    effect(player, TCEffects.DEATH_GAZE.get(), 2000, 0);
                    if (!silverwood) temporaryWarp(player, 3);
                }
                case "fighting" -> {
                    // Fighting applies an effect at amplifier 1 for 8000 ticks; a silverwood pipe
                    // adds a 10% chance of a second effect.
                    effect(player, MobEffects.f_19600_, 8000, 1);
                    if (silverwood && random.m_188501_() <= 0.1f) effect(player, MobEffects.f_19606_, 8000, 0);
                }
                case "hunger" -> {
                    // Hunger passes 3 and 3.0 to the player's food data; only the plain pipe
                    // carries a 40% chance of a 200-tick effect.
                    player.m_36324_().m_38707_(3, 3f);
                    if (!silverwood && random.m_188501_() <= 0.4f) effect(player, MobEffects.f_19604_, 200, 0);
                }
                case "knowledge" -> {
                    // Draws 10 random aspects, or 20 with silverwood, and repeats are allowed;
                    // each draw gives 1 point, or 2 with silverwood, so a silverwood smoke gives
                    // 40 points in total. With the plain pipe, each taint draw adds 1 temporary
                    // warp.
                    ArrayList<Aspect> aspects = new ArrayList<>(TCAspects.catalog().all());
                    for (int i = 0; i < (silverwood ? 20 : 10); i++) {
                        thaumcraft.api.aspects.Aspect aspect = thaumcraft.api.aspects.Aspect.wrap(aspects.get(random.m_188503_(aspects.size())));
                        ThaumcraftApiHelper.addResearchPoints(player, aspect, (short) (silverwood ? 2 : 1));
                        if (aspect == thaumcraft.api.aspects.Aspect.TAINT && !silverwood) temporaryWarp(player, 1);
                    }
                }
                case "mining" -> {
                    // Mining mirrors fighting: an 8000-tick effect at amplifier 1, plus a 30%
                    // chance of a second effect with silverwood.
                    effect(player, MobEffects.f_19598_, 8000, 1);
                    if (silverwood && random.m_188501_() <= 0.3f) effect(player, MobEffects.f_19611_, 8000, 0);
                }
                case "sanity" -> {
                    // Sanity removes one temporary warp at 60% with silverwood or 40% otherwise;
                    // silverwood also makes a separate 10% roll to remove one sticky warp.
                    if (random.m_188501_() <= (silverwood ? 0.6f : 0.4f)) temporaryWarp(player, -1);
                    if (silverwood && random.m_188501_() <= 0.1f) ThaumcraftApiHelper.addStickyWarpToPlayer(player, -1);
                }
                case "tainted" -> {
                    if (silverwood) {
                        // With silverwood the tainted dose uses up the pipe: its stack shrinks by
                        // one, and since pipes stack to 1 this empties it.
                        player.m_21190_(player.m_7655_());
                        pipe.m_41774_(1);
                    } else {
                        // The roll yields 0 to 2, so this adds 1 to 3 warp.
                        temporaryWarp(player, 1 + random.m_188503_(3));
                        // On top of the temporary warp, a 40% chance adds one sticky warp.
                        if (random.m_188501_() <= 0.4f) ThaumcraftApiHelper.addStickyWarpToPlayer(player, 1);
                    }
                }
                case "wispy" -> {
                    ArrayList<Aspect> aspects = new ArrayList<>(TCAspects.catalog().all());
                    // Silverwood takes taint out of the choices before the wisp's aspect is
                    // picked.
                    if (silverwood) aspects.remove(thaumcraft.api.aspects.Aspect.TAINT.unwrap());
                    WispEntity wisp = TCEntities.WISP.get().m_20615_(player.m_9236_());
                    // The wisp spawns at the player's position with zero rotation, and only if it
                    // was created and at least one aspect is left to choose.
                    if (wisp != null && !aspects.isEmpty()) {
                        wisp.setAspectTag(aspects.get(random.m_188503_(aspects.size())).tag());
                        wisp.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), 0f, 0f);
                        player.m_9236_().m_7967_(wisp);
                    }
                }
                // An unknown kind string fails only when the dose is smoked, not when it is built.
                default -> throw new IllegalStateException("Unknown tobacco: " + kind);
            }
        }
    }

    public static final class Pipe extends Item {
        /**
         * Chooses the particle type and is passed to every dose, changing its odds and side
         * effects.
         */
        private final boolean silverwood;

        public Pipe(boolean silverwood) {
            super(new Item.Properties().m_41487_(1));
            this.silverwood = silverwood;
        }

        /**
         * Scans slots from index 0 and returns the first non-empty Tobacco stack, or the empty
         * stack. Both use and finish call this, so the dose taken is whichever comes first when
         * the use ends.
         */
        private ItemStack find(Player player) {
            for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
                ItemStack stack = player.m_150109_().m_8020_(slot);
                if (!stack.m_41619_() && stack.m_41720_() instanceof Tobacco) return stack;
            }
            return ItemStack.f_41583_;
        }

        @Override
        public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
            // With no tobacco the use fails at once and no use begins.
            if (find(player).m_41619_()) return InteractionResultHolder.m_19100_(player.m_21120_(hand));
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(player.m_21120_(hand));
        }

        @Override
        public UseAnim m_6164_(ItemStack stack) {
            return UseAnim.BOW;
        }

        @Override
        public int m_8105_(ItemStack stack) {
            // The use lasts 64 ticks; the particle check below starts once fewer than 32 ticks
            // remain.
            return 64;
        }

        @Override
        public void m_5929_(Level world, LivingEntity entity, ItemStack stack, int remaining) {
            if (world.f_46443_ && remaining < 32) {
                // Smoke starts 0.2 blocks along the entity's view vector and drifts along it at
                // 0.1.
                Vec3 position = entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(0.2));
                Vec3 motion = entity.m_20154_().m_82490_(0.1);
                world.m_7106_(silverwood ? ParticleTypes.f_123759_ : ParticleTypes.f_123762_, position.f_82479_, position.f_82480_, position.f_82481_, motion.f_82479_, motion.f_82480_, motion.f_82481_);
            }
        }

        @Override
        public ItemStack m_5922_(ItemStack stack, Level world, LivingEntity entity) {
            if (entity instanceof ServerPlayer player) {
                ItemStack dose = find(player);
                // Smoke runs before the dose is shrunk, so the stack passed in still holds the
                // item being used up.
                if (!dose.m_41619_() && dose.m_41720_() instanceof Tobacco tobacco) {
                    tobacco.smoke(player, stack, dose, silverwood);
                    dose.m_41774_(1);
                    Vec3 position = entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(0.2));
                    // Sends 100 particles at that point, with 0.03 spread on each axis and 0.03
                    // speed.
                    player.m_284548_().m_8767_(silverwood ? ParticleTypes.f_123759_ : ParticleTypes.f_123762_, position.f_82479_, position.f_82480_, position.f_82481_, 100, 0.03, 0.03, 0.03, 0.03);
                }
            }
            // The pipe stack comes back as it is, unless a tainted silverwood dose has already
            // shrunk it.
            return stack;
        }
    }

    public static final class Mortar extends Item {
        public Mortar() {
            // Durability of 256; each crafting use leaves a copy that is one point more damaged.
            super(new Item.Properties().m_41503_(256));
        }

        @Override
        public boolean hasCraftingRemainingItem(ItemStack stack) {
            // A remainder is left while the damage is below the maximum. With 255 and 256 the copy gets
            // 256, and at 256 nothing remains.
            return stack.m_41773_() < stack.m_41776_();
        }

        @Override
        public ItemStack getCraftingRemainingItem(ItemStack stack) {
            // A mortar already at maximum damage leaves nothing behind.
            if (!hasCraftingRemainingItem(stack)) return ItemStack.f_41583_;
            ItemStack result = stack.m_41777_();
            // Count is forced to 1, so the remainder is always a single mortar.
            result.m_41764_(1);
            result.m_41721_(stack.m_41773_() + 1);
            return result;
        }
    }

    private static void effect(Player player, MobEffect effect, int ticks, int amplifier) {
        // Effects are applied as ambient and visible.
        player.m_7292_(new MobEffectInstance(effect, ticks, amplifier, true, true));
    }

    private static void temporaryWarp(ServerPlayer player, int amount) {
        // The true flag makes the warp temporary; negative amounts lower it.
        ThaumcraftApiHelper.addWarpToPlayer(player, amount, true);
    }

    /**
     * Never built; the class only groups the item types and shared helpers.
     */
    private TobaccoItems() {}
}
