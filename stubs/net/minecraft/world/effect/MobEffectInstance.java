// Stand-in for Minecraft 1.20.1 (with Forge's curative items): an effect with duration and amplifier.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class MobEffectInstance {
    private final MobEffect effect;
    private final int duration, amplifier;
    private final boolean ambient, visible, showIcon;
    private List<ItemStack> curativeItems;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }

    public MobEffect m_19544_() { return effect; }
    public int m_19557_() { return duration; }
    public int m_19564_() { return amplifier; }
    public boolean m_19571_() { return ambient; }
    public boolean m_19572_() { return visible; }
    public boolean m_19575_() { return showIcon; }

    public List<ItemStack> getCurativeItems() {
        // Always starts from a milk bucket, whereas Forge takes the default list from the effect's
        // own getCurativeItems, which an effect can override.
        if (curativeItems == null) curativeItems = new ArrayList<>(List.of(new ItemStack(Items.MILK_BUCKET)));
        return curativeItems;
    }
    public void setCurativeItems(List<ItemStack> items) { curativeItems = new ArrayList<>(items); }
}
