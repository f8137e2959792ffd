// Stand-in for Forge 1.20.1: a config spec with typed values, defaults, ranges and comments.
// Values read their default until set; a spec counts as loaded once the loader loads it, from
// its TOML file when there is one (read with tomlj).
package net.minecraftforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.tomlj.Toml;
import org.tomlj.TomlParseResult;

public final class ForgeConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger(ForgeConfigSpec.class);
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    public boolean isLoaded() { return loaded; }

    /**
     * Loads the spec from file: every value starts at its default, then takes the file's value at
     * its path. A missing file keeps every default; an unreadable file, or a value of the wrong
     * type or out of range, keeps the default and logs a warning.
     */
    public void load(Path file) {
        loaded = true;
        values.forEach(value -> value.value = null);
        if (!Files.exists(file)) return;
        TomlParseResult toml;
        try {
            toml = Toml.parse(file);
        } catch (IOException e) {
            LOGGER.warn("Cannot read config {}: {}", file, e.toString());
            return;
        }
        toml.errors().forEach(error -> LOGGER.warn("Config {}: {}", file, error.toString()));
        for (ConfigValue<?> value : values) {
            Object raw = toml.get(value.getPath());
            if (raw == null) continue;
            try {
                value.read(raw);
            } catch (RuntimeException e) {
                // The file keeps the bad entry here, because the invalid value is only logged,
                // unlike Forge, which corrects such entries to their defaults and writes the file
                // back.
                LOGGER.warn("Config {}: {} = {} is not valid, keeping the default {}", file, value.getPath(), raw, value.getDefault());
            }
        }
    }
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
        /**
         * The range check in IntValue.check runs here, so set throws for an out-of-range int,
         * unlike Forge, whose set stores the value without that check.
         */
        public void set(T value) { this.value = check(value); }
        T check(T value) { return value; }
        void read(Object raw) { throw new IllegalArgumentException(); }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue, String comment) { super(path, defaultValue, comment); }

        @Override void read(Object raw) { set((Boolean) raw); }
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

        @Override void read(Object raw) { set(Math.toIntExact((Long) raw)); }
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
