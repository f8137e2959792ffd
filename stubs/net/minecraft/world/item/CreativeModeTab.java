// Stand-in for Minecraft 1.20.1: a creative tab with its title, icon and listed items.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Component title, Supplier<ItemStack> icon, DisplayItemsGenerator generator) {
        this.title = title;
        this.icon = icon;
        this.generator = generator;
    }

    public static Builder builder() { return new Builder(); }

    public Component m_40786_() { return title; }
    public ItemStack m_40787_() { return icon.get(); }
    public List<ItemStack> m_261235_() {
        List<ItemStack> items = new ArrayList<>();
        // Reruns the generator on every call with null parameters, unlike Minecraft, which fills
        // the list only when the tab's contents are built and passes real display parameters.
        generator.m_257865_(null, item -> items.add(new ItemStack(item)));
        return items;
    }

    @FunctionalInterface
    public interface Output { void m_246326_(ItemLike item); }

    @FunctionalInterface
    public interface DisplayItemsGenerator { void m_257865_(Object parameters, Output output); }

    public static final class Builder {
        private Component title = Component.m_237113_("");
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator generator = (parameters, output) -> {};

        public Builder m_257941_(Component title) { this.title = title; return this; }
        public Builder m_257737_(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        public Builder m_257501_(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(title, icon, generator); }
    }
}
