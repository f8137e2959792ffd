// Stand-in for Forge 1.20.1: a config spec with typed values, defaults, ranges and comments.
// Values read their default until set; a spec counts as loaded once the loader loads it.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

public final class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    public boolean isLoaded() { return loaded; }
    public void load() { loaded = true; }
    public List<ConfigValue<?>> values() { return values; }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final String comment;
        private T value;

        ConfigValue(String path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        public String getPath() { return path; }
        public String comment() { return comment; }
        public T get() { return value == null ? defaultValue : value; }
        public T getDefault() { return defaultValue; }
        public void set(T value) { this.value = check(value); }
        T check(T value) { return value; }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue, String comment) { super(path, defaultValue, comment); }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(String path, int defaultValue, int min, int max, String comment) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        @Override Integer check(Integer value) {
            if (value < min || value > max) throw new IllegalArgumentException(getPath() + " must be in " + min + ".." + max);
            return value;
        }
    }

    public static final class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> path = new ArrayList<>();
        private String comment = "";

        public Builder comment(String... lines) { comment = String.join("\n", lines); return this; }
        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }

        private String key(String name) { return path.isEmpty() ? name : String.join(".", path) + "." + name; }
        private <V extends ConfigValue<?>> V add(V value) { values.add(value); comment = ""; return value; }

        public BooleanValue define(String name, boolean defaultValue) { return add(new BooleanValue(key(name), defaultValue, comment)); }
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            if (defaultValue < min || defaultValue > max) throw new IllegalArgumentException("Default out of range: " + name);
            return add(new IntValue(key(name), defaultValue, min, max, comment));
        }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }
}
