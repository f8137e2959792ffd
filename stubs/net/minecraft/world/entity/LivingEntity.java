// Stand-in for Minecraft 1.20.1: a living entity with health, effects, equipment and item use.
// hurt posts Forge's LivingHurtEvent, then LivingDeathEvent when health reaches 0.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private float health;
    private boolean dead;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    /**
     * Seeded with 1, so every living entity here draws the same sequence, unlike the game, where
     * entity randomness is not fixed.
     */
    private final RandomSource random = RandomSource.create(1);
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand useHand = InteractionHand.MAIN_HAND;
    private int useRemaining;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = m_21233_();
    }

    public float m_21233_() { return 20; }
    public float m_21223_() { return health; }
    public void m_21153_(float health) { this.health = Math.max(0, Math.min(m_21233_(), health)); }
    public boolean m_21224_() { return dead || health <= 0; }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }
    public MobType m_6336_() { return m_6095_().undead() ? MobType.f_21641_ : MobType.f_21640_; }
    public RandomSource m_217043_() { return random; }

    /**
     * There is no armour, no invulnerability time and no LivingAttackEvent or LivingDamageEvent
     * here: health drops by the LivingHurtEvent amount at once.
     */
    @Override public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || m_21224_()) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0) return false;
        m_21153_(health - event.getAmount());
        if (health <= 0 && !dead) {
            dead = true;
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        }
        return true;
    }

    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    /**
     * Here an equal or higher amplifier replaces the old effect outright, even with a shorter
     * duration, whereas the game keeps the longer duration and returns false when nothing changes.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.m_19544_());
        if (old != null && old.m_19564_() > effect.m_19564_()) return false;
        effects.put(effect.m_19544_(), effect);
        return true;
    }
    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }
    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }
    public boolean m_6162_() { return false; }
    public void m_21190_(InteractionHand hand) {}

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        useHand = hand;
        useRemaining = stack.m_41779_();
    }
    public boolean m_6117_() { return !useItem.m_41619_(); }
    public InteractionHand m_7655_() { return useHand; }
    public ItemStack m_21211_() { return useItem; }
    public int m_21212_() { return useRemaining; }
    public void m_5810_() { useItem = ItemStack.f_41583_; useRemaining = 0; }

    /** Counts down the item in use; at the end the item finishes and its result goes to the hand. */
    @Override public void m_8119_() {
        super.m_8119_();
        if (!m_6117_()) return;
        if (m_21120_(useHand) != useItem) { m_5810_(); return; }
        useItem.m_41731_(m_9236_(), this, --useRemaining);
        if (useRemaining <= 0) {
            ItemStack result = useItem.m_41671_(m_9236_(), this);
            InteractionHand hand = useHand;
            m_5810_();
            m_21008_(hand, result);
        }
    }
}
