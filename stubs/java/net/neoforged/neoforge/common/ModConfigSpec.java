// Stand-in for NeoForge 21.1: typed, ranged config values in a plain TOML file.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class ModConfigSpec {
    private final Map<String, ConfigValue<?>> values = new HashMap<>();
    private final StringBuilder defaults = new StringBuilder();
    private boolean loaded;

    public boolean isLoaded() { return loaded; }

    /** Reads the values that parse and fit; a missing file is first written with the defaults. */
    public void load(Path file) {
        // NeoForge has no such method, and its config tracker reads the TOML through NightConfig.
        // This stub only splits each line at the first '#' and '=', so a quoted value keeps its
        // quotes.
        final Map<String, String> read = new HashMap<>();
        String section = "";
        try {
            if (!Files.exists(file)) {
                Files.createDirectories(file.getParent());
                Files.writeString(file, defaults);
            }
            for (String line : Files.readAllLines(file)) {
                line = line.split("#", 2)[0].trim();
                final String[] pair = line.split("=", 2);
                if (line.startsWith("[")) {
                    section = line.substring(1, line.length() - 1).trim();
                } else if (pair.length == 2) {
                    read.put(section + "." + pair[0].trim(), pair[1].trim());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        values.forEach((path, value) -> value.load(read.get(path)));
        loaded = true;
    }

    public static final class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            path.add(name);
            spec.defaults.append(spec.defaults.isEmpty() ? "[" : "\n[").append(String.join(".", path)).append("]\n");
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n# ", lines);
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(), key, defaultValue, null, null, text -> text.matches("true|false") ? Boolean.valueOf(text) : null);
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(), key, defaultValue, min, max, Integer::valueOf);
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(), key, defaultValue, min, max, Double::valueOf);
        }

        public ModConfigSpec build() { return spec; }

        private <T extends Comparable<T>, V extends ConfigValue<T>> V add(V value, String key, T defaultValue, T min, T max,
                Function<String, T> parser) {
            final StringBuilder out = spec.defaults;
            if (comment != null) out.append("# ").append(comment).append('\n');
            if (min != null) out.append("# Range: ").append(min).append(" ~ ").append(max).append('\n');
            out.append(key).append(" = ").append(defaultValue).append('\n');
            comment = null;
            value.defaultValue = defaultValue;
            value.min = min;
            value.max = max;
            value.parser = parser;
            spec.values.put(String.join(".", path) + "." + key, value);
            return value;
        }
    }

    public static class ConfigValue<T extends Comparable<T>> {
        T defaultValue;
        T min;
        T max;
        Function<String, T> parser;
        private T value;

        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded");
            return value;
        }

        /** Stores value, or the default if it is null or out of range. */
        public void set(T value) {
            // NeoForge's ConfigValue.set writes the value without this range check, while this
            // stub puts the default in its place.
            final boolean fits = value != null && (min == null || value.compareTo(min) >= 0 && value.compareTo(max) <= 0);
            this.value = fits ? value : defaultValue;
        }

        public T getDefault() { return defaultValue; }

        private void load(String text) {
            try {
                set(text == null ? null : parser.apply(text));
            } catch (NumberFormatException e) {
                set(null);
            }
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {}
    public static class IntValue extends ConfigValue<Integer> {}
    public static class DoubleValue extends ConfigValue<Double> {}
}
