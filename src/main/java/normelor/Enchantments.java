/*
 * Registers five weapon enchantments through a single class that branches on its id, and applies
 * them through Forge event handlers that act only when the event's source entity is a
 * ServerPlayer. The hurt handler raises damage and may apply a status effect, and the death
 * handler turns the target's resolved aspects into research points, aspect orbs or essence
 * crystals. The expire handler converts an untainted sword lying in a tainted aura node instead of
 * letting it vanish. Every handler reads levels through the level helper, which looks entries up
 * by the same literal ids used at registration.
 */
package normelor;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.DamageEnchantment;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.item.ItemExpireEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.TCAspects;
import tc4revival.aspect.entity.EntityAspectResolver;
import tc4revival.aspect.entity.EntityAspects;
import tc4revival.content.AspectOrbEntity;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeType;
import tc4revival.content.EldritchMob;
import tc4revival.content.EssenceCrystalItem;
import tc4revival.content.TCEffects;
import tc4revival.content.TCItems;
import tc4revival.content.TaintedMob;

import thaumcraft.api.ThaumcraftApiHelper;

/**
 * Elder knowledge, eldritch bane, magic touch, tainted and vaporising enchantments.
 */
@Mod.EventBusSubscriber(modid = ThaumicBases.ID)
public final class Enchantments {
    public static final DeferredRegister<Enchantment> REGISTER =
            DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, ThaumicBases.ID);
    /**
     * Keyed by the literal ids that the handlers pass to level, so renaming an id here means
     * renaming every lookup as well.
     */
    public static final Map<String, RegistryObject<Enchantment>> ENTRIES = new LinkedHashMap<>();

    static {
        for (String id : List.of("elder_knowledge", "eldritch_bane", "magic_touch", "tainted", "vaporising")) {
            // The supplier captures id, so each registry object builds a Kind that carries its own
            // id.
            ENTRIES.put(id, REGISTER.register(id, () -> new Kind(id)));
        }
    }

    public static final class Kind extends Enchantment {
        private final String id;

        private Kind(String id) {
            // eldritch_bane and vaporising are UNCOMMON and the other three are COMMON; all five
            // use the WEAPON category with every equipment slot.
            super(id.equals("eldritch_bane") || id.equals("vaporising") ? Rarity.UNCOMMON : Rarity.COMMON,
                    EnchantmentCategory.WEAPON, EquipmentSlot.values());
            this.id = id;
        }

        @Override public int m_6586_() {
            return id.equals("elder_knowledge") || id.equals("eldritch_bane") ? 5 : 3;
        }

        @Override public int m_6183_(int level) {
            // For elder_knowledge and eldritch_bane the value starts at 6 and grows by 5 per
            // level, so level 1 gives 6 and level 3 gives 16; the other ids keep the inherited
            // formula.
            return id.equals("elder_knowledge") || id.equals("eldritch_bane") ? 1 + level * 5
                    : super.m_6183_(level);
        }

        @Override public boolean m_6081_(ItemStack stack) {
            // tainted is rejected here, at the enchanting table and by both flag methods below;
            // the expire handler adds it to a stack directly instead.
            return !id.equals("tainted") && super.m_6081_(stack);
        }

        @Override public boolean canApplyAtEnchantingTable(ItemStack stack) {
            return !id.equals("tainted") && super.canApplyAtEnchantingTable(stack);
        }

        public boolean m_6592_() {
            return !id.equals("tainted");
        }

        public boolean m_6594_() {
            return !id.equals("tainted");
        }

        protected boolean m_5975_(Enchantment other) {
            if (other == this) return false;
            // Traced: eldritch_bane returns false only for a DamageEnchantment. Any other Kind
            // returns true for non-Kind enchantments and for eldritch_bane, but false for the
            // other four Kinds, so no two of those four pair with each other.
            return id.equals("eldritch_bane") ? !(other instanceof DamageEnchantment) : !(other instanceof Kind kind) || kind.id.equals("eldritch_bane");
        }
    }

    private static int level(ItemStack stack, String id) {
        // The level is capped at 255; callers treat 0 as absent, and the multipliers below scale
        // from the capped value.
        return Math.min(255, EnchantmentHelper.m_44843_(ENTRIES.get(id).get(), stack));
    }

    @SubscribeEvent
    public static void hurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7640_() instanceof ServerPlayer player)) return;
        ItemStack weapon = player.m_21205_();
        LivingEntity target = event.getEntity();
        int eldritch = level(weapon, "eldritch_bane");
        int tainted = level(weapon, "tainted");
        if (eldritch > 0 && (target instanceof EnderMan || target instanceof EldritchMob)) {
            // Example: eldritch_bane at level 3 against an EnderMan adds 15. The tainted bonus
            // below then stacks on this already raised amount.
            event.setAmount(event.getAmount() + 5.0F * eldritch);
        }
        if (tainted > 0 && !(target instanceof TaintedMob)) {
            event.setAmount(event.getAmount() + 3.0F * tainted);
            // Math.max keeps the bound at least 1: tainted level 1 passes 3, level 2 passes 2, and
            // level 3 or higher passes 1.
            if (player.m_217043_().m_188503_(Math.max(1, 4 - tainted)) == 0) {
                // The amplifier is the level minus one, so tainted level 1 gives amplifier 0; the
                // duration is a fixed 200.
                target.m_7292_(new MobEffectInstance(TCEffects.FLUX_TAINT.get(), 200, tainted - 1, true, true));
            }
        }
    }

    @SubscribeEvent
    public static void death(LivingDeathEvent event) {
        if (!(event.getSource().m_7640_() instanceof ServerPlayer player)) return;
        LivingEntity target = event.getEntity();
        ServerLevel level = player.m_284548_();
        RandomSource random = level.f_46441_;
        ItemStack weapon = player.m_21205_();
        Optional<EntityAspectResolver.Result> resolved = EntityAspects.resolve(target);
        // A target with no resolved aspects yields nothing from any of the three enchantments.
        if (resolved.isEmpty()) return;
        AspectAmounts aspects = resolved.get().aspects();
        int elder = level(weapon, "elder_knowledge");
        int touch = level(weapon, "magic_touch");
        int vapor = level(weapon, "vaporising");

        if (elder > 0 && random.m_188503_(Math.max(1, 7 - elder)) == 0) {
            for (Aspect aspect : aspects.aspects()) {
                ThaumcraftApiHelper.addResearchPoints(player, thaumcraft.api.aspects.Aspect.wrap(aspect), (short) 1);
                // The loop can stop after any aspect on a coin flip, so aspects earlier in the
                // list receive points more often.
                if (random.m_188499_()) break;
            }
        }
        if (touch > 0) {
            // Orbs come from the summed primal reduction of the target's aspects, not from the
            // compound aspects themselves.
            AspectAmounts primals = TCAspects.catalog().toPrimals(aspects, AspectCatalog.Reduction.SUM);
            // Each pass may drop one orb for each primal with a positive amount, sized 1 plus a
            // draw bounded by that amount; there are at most touch passes, and a coin flip after
            // each pass can end them early.
            for (int pass = 0; pass < touch; pass++) {
                for (Aspect aspect : primals.aspects()) {
                    if (primals.amount(aspect) > 0 && random.m_188499_()) {
                        level.m_7967_(new AspectOrbEntity(level, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                                aspect, 1 + random.m_188503_(primals.amount(aspect))));
                    }
                }
                if (random.m_188499_()) break;
            }
        }
        if (vapor > 0 && random.m_188503_(Math.max(1, 5 - vapor)) == 0) {
            for (Aspect aspect : aspects.aspects()) {
                if (aspects.amount(aspect) > 0 && !random.m_188499_()) {
                    // Drop the crystals in stacks of at most 64
                    for (int remaining = Math.max(1, (1 + random.m_188503_(aspects.amount(aspect))) / 2); remaining > 0; remaining -= Math.min(64, remaining)) {
                        target.m_5552_(((EssenceCrystalItem) TCItems.ESSENCE_CRYSTAL.get()).of(aspect, Math.min(64, remaining)), target.m_20192_());
                    }
                }
                // A higher vaporising level widens this bound, so the loop tends to visit more
                // aspects before it stops.
                if (random.m_188503_(2 + vapor) == 0) break;
            }
        }
    }

    @SubscribeEvent
    public static void expire(ItemExpireEvent event) {
        ItemEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;
        ItemStack stack = entity.m_32055_();
        // Only SwordItem stacks that are not already tainted qualify; anything else expires
        // normally.
        if (!(stack.m_41720_() instanceof SwordItem) || level(stack, "tainted") > 0) return;
        // The block entity at the item's position must be an aura node whose type is TAINTED.
        if (!(entity.m_9236_().m_7702_(entity.m_20183_()) instanceof AuraNodeBlockEntity node)
                || node.nodeType() != AuraNodeType.TAINTED) return;
        Enchantment taint = ENTRIES.get("tainted").get();
        // If any existing enchantment fails m_44695_ against taint, the method returns and the
        // item expires as usual.
        for (Enchantment entry : EnchantmentHelper.m_44831_(stack).keySet()) {
            if (!entry.m_44695_(taint)) return;
        }
        // Adds tainted at level 1 plus a draw bounded by 3, and writes the stack back to the
        // entity. Cancelling with extra life then keeps the converted sword in the world instead
        // of removing it.
        stack.m_41663_(taint, 1 + entity.m_9236_().f_46441_.m_188503_(3));
        entity.m_32045_(stack);
        event.setExtraLife(1000);
        event.setCanceled(true);
    }

    private Enchantments() {
    }
}
