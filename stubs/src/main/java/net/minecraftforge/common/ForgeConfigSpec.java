// Stand-in for Forge's ForgeConfigSpec: values defined with comments, kept in a night-config TOML file
// once the host binds one.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;
    private CommentedFileConfig file;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    /**
     * Reads the file, a missing one as empty; a value that is absent, out of range or refused by
     * its validator gets its default, as Forge corrects it, and the result is written back.
     */
    public void setConfig(CommentedFileConfig file) {
        this.file = file;
        file.load();
        for (ConfigValue<?> value : values) {
            if (!value.validator.test(file.get(value.path))) {
                file.set(value.path, value.defaultValue);
            }
        }
        comments.forEach(file::setComment);
        file.save();
    }

    public void save() {
        file.save();
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new HashMap<>();
        private final List<String> section = new ArrayList<>();
        private String comment;

        /** For the next section or value. */
        public Builder comment(String... lines) {
            // The comment is kept until the next call, so a later section or value with no comment
            // of its own reuses it, whereas Forge clears it after each push or define.
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            section.add(name);
            comments.put(List.copyOf(section), comment);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(name, new DoubleValue(defaultValue,
                    o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(name, new BooleanValue(defaultValue));
        }

        public <T> ConfigValue<T> define(String name, T defaultValue, Predicate<Object> validator) {
            return add(name, new ConfigValue<>(defaultValue, validator));
        }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            section.add(name);
            value.path = List.copyOf(section);
            section.remove(name);
            comments.put(value.path, comment);
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values, comments);
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final T defaultValue;
        private final Predicate<Object> validator;
        List<String> path;
        ForgeConfigSpec spec;

        ConfigValue(T defaultValue, Predicate<Object> validator) {
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        public T get() {
            // Reads the file on every call, where Forge caches the value; before setConfig the
            // file is null and this throws NullPointerException, where Forge throws
            // IllegalStateException.
            return spec.file.get(path);
        }

        public void set(T value) {
            spec.file.set(path, value);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double defaultValue, Predicate<Object> validator) {
            super(defaultValue, validator);
        }

        /** TOML reads a whole number such as 40 back as an integer. */
        @Override
        public Double get() {
            return spec.file.<Number>get(path).doubleValue();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue, o -> o instanceof Boolean);
        }
    }
}
