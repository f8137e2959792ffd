// Stand-in for Minecraft 1.20.1: a text component with styles. Translations are not resolved:
// getString gives the key followed by its arguments.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    public final List<ChatFormatting> styles = new ArrayList<>();

    MutableComponent(String text, Object[] args) { this.text = text; this.args = args; }

    /**
     * Appends formats in order, keeping duplicates; Minecraft merges them into one style.
     */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        styles.addAll(Arrays.asList(formats));
        return this;
    }

    public boolean translatable() { return args != null; }

    @Override public String getString() {
        return args == null || args.length == 0 ? text : text + Arrays.toString(args);
    }

    /**
     * Ignores styles, which Minecraft's equality compares.
     */
    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && c.text.equals(text) && Arrays.equals(c.args, args);
    }
    @Override public int hashCode() { return text.hashCode(); }
    @Override public String toString() { return getString(); }
}
