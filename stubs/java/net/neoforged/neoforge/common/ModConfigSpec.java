// Stand-in for NeoForge 21.1: a spec of typed, ranged config values kept in a plain TOML file.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.neoforged.fml.config.IConfigSpec;

public final class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private final Map<String, String> sectionComments = new HashMap<>();
    private boolean loaded;

    private ModConfigSpec() {}

    public boolean isLoaded() { return loaded; }

    /** Takes each value from file when it fits its type and range, else its default; a missing file is written with defaults. */
    public void load(Path file) {
        loaded = true;
        try {
            final Map<String, Object> read = Files.exists(file) ? read(Files.readAllLines(file)) : Map.of();
            for (ConfigValue<?> v : values) v.setRaw(read.get(String.join(".", v.path)));
            if (!Files.exists(file)) {
                if (file.getParent() != null) Files.createDirectories(file.getParent());
                Files.writeString(file, write());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, Object> read(List<String> lines) {
        final Map<String, Object> out = new HashMap<>();
        String section = "";
        for (String line : lines) {
            line = stripComment(line).trim();
            final int eq = line.indexOf('=');
            if (line.startsWith("[") && line.endsWith("]")) {
                section = line.substring(1, line.length() - 1).trim();
            } else if (eq > 0) {
                final String key = line.substring(0, eq).trim(), quoted = unquote(key);
                out.put((section.isEmpty() ? "" : section + ".") + (quoted != null ? quoted : key), value(line.substring(eq + 1).trim()));
            }
        }
        return out;
    }

    private static String stripComment(String s) {
        char quote = 0;
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            if (quote == 0 && c == '#') return s.substring(0, i);
            if (c == '"' || c == '\'') quote = quote == 0 ? c : quote == c ? 0 : quote;
        }
        return s;
    }

    private static String unquote(String s) {
        final boolean quoted = s.length() >= 2 && (s.charAt(0) == '"' || s.charAt(0) == '\'') && s.charAt(s.length() - 1) == s.charAt(0);
        return quoted ? s.substring(1, s.length() - 1) : null;
    }

    /** A Boolean, Long, Double or String, or null if the text is none of these. */
    private static Object value(String s) {
        if (s.equals("true") || s.equals("false")) return Boolean.valueOf(s);
        final String quoted = unquote(s), n = s.replace("_", "");
        if (quoted != null) return quoted;
        try {
            if (n.matches("[+-]?\\d+")) return Long.valueOf(n);
            if (n.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?")) return Double.valueOf(n);
        } catch (NumberFormatException e) {
            // too large: not a fitting value
        }
        return null;
    }

    private String write() {
        final Map<String, List<ConfigValue<?>>> sections = new LinkedHashMap<>();
        sections.put("", new ArrayList<>());
        for (ConfigValue<?> v : values) {
            sections.computeIfAbsent(String.join(".", v.path.subList(0, v.path.size() - 1)), k -> new ArrayList<>()).add(v);
        }
        final StringBuilder sb = new StringBuilder();
        sections.forEach((section, vs) -> {
            if (vs.isEmpty()) return;
            if (!section.isEmpty()) {
                if (sb.length() > 0) sb.append('\n');
                comment(sb, sectionComments.get(section));
                sb.append('[').append(section).append("]\n");
            }
            for (ConfigValue<?> v : vs) {
                comment(sb, v.comment);
                comment(sb, v.range());
                sb.append(v.path.get(v.path.size() - 1)).append(" = ")
                        .append(v.def instanceof String s ? '"' + s + '"' : v.def).append('\n');
            }
        });
        return sb.toString();
    }

    private static void comment(StringBuilder sb, String text) {
        if (text != null) for (String line : text.split("\n")) sb.append("# ").append(line).append('\n');
    }

    public static final class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            path.addAll(List.of(name.split("\\.")));
            if (comment != null) spec.sectionComments.put(String.join(".", path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String key, boolean def) {
            return add(new BooleanValue(spec, path(key), def, comment));
        }

        public IntValue defineInRange(String key, int def, int min, int max) {
            return add(new IntValue(spec, path(key), def, comment, min, max));
        }

        public DoubleValue defineInRange(String key, double def, double min, double max) {
            return add(new DoubleValue(spec, path(key), def, comment, min, max));
        }

        public ModConfigSpec build() { return spec; }

        private List<String> path(String key) {
            final List<String> p = new ArrayList<>(path);
            p.addAll(List.of(key.split("\\.")));
            return List.copyOf(p);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            spec.values.add(value);
            comment = null;
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final ModConfigSpec spec;
        private final List<String> path;
        private final T def;
        private final String comment;
        private T value;

        ConfigValue(ModConfigSpec spec, List<String> path, T def, String comment) {
            this.spec = spec;
            this.path = path;
            this.def = def;
            this.comment = comment;
        }

        public T get() {
            if (!spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded");
            return value != null ? value : def;
        }

        /** Stores value; one of the wrong type or out of range stores the default instead. */
        public void set(T value) { setRaw(value); }

        public T getDefault() { return def; }
        public List<String> getPath() { return path; }

        /** raw as a fitting value of this type and range, or null. */
        @SuppressWarnings("unchecked")
        T check(Object raw) { return def.getClass().isInstance(raw) ? (T) raw : null; }

        String range() { return null; }

        private void setRaw(Object raw) {
            final T checked = raw == null ? null : check(raw);
            value = checked != null ? checked : def;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ModConfigSpec spec, List<String> path, boolean def, String comment) {
            super(spec, path, def, comment);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(ModConfigSpec spec, List<String> path, int def, String comment, int min, int max) {
            super(spec, path, def, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer check(Object raw) {
            if (!(raw instanceof Integer || raw instanceof Long)) return null;
            final long v = ((Number) raw).longValue();
            return v >= min && v <= max ? Integer.valueOf((int) v) : null;
        }

        @Override
        String range() { return "Range: " + min + " ~ " + max; }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(ModConfigSpec spec, List<String> path, double def, String comment, double min, double max) {
            super(spec, path, def, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        Double check(Object raw) {
            if (!(raw instanceof Number n)) return null;
            final double v = n.doubleValue();
            return v >= min && v <= max ? Double.valueOf(v) : null;
        }

        @Override
        String range() { return "Range: " + min + " ~ " + max; }
    }
}
