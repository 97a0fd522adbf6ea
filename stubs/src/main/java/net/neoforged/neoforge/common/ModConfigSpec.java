// Stand-in for NeoForge 21.1's net.neoforged.neoforge.common.ModConfigSpec: only the members slashexpansion and the stand-in console call, written from those calls.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import net.neoforged.fml.config.IConfigSpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * A config layout: sections and typed values with defaults, comments and checks. Values can be
 * read only after {@link #load(Path)} (stand-in only; the console calls it) has read the TOML file.
 */
public class ModConfigSpec implements IConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModConfigSpec.class);

    /** Sections and values in the order they were defined. */
    private final List<Object> layout;
    private volatile boolean loaded;

    private ModConfigSpec(List<Object> layout) {
        this.layout = List.copyOf(layout);
        for (Object entry : this.layout) {
            if (entry instanceof ConfigValue<?> value) {
                value.spec = this;
            }
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Stand-in only. Reads the TOML file if it exists; each value missing from it, of the wrong
     * type, out of its range or failing its check takes its default (with a warning naming its
     * path). Then writes the whole file back: every section and value with its comments.
     */
    public void load(Path file) {
        CommentedConfig read = null;
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                read = new TomlParser().parse(reader);
            } catch (IOException | RuntimeException e) {
                Path backup = file.resolveSibling(file.getFileName() + ".bak");
                LOGGER.warn("Config file {} could not be read ({}); it is kept as {} and the defaults are used",
                        file, e.getMessage(), backup.getFileName());
                try {
                    Files.copy(file, backup, StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException copyError) {
                    LOGGER.warn("Could not keep a copy of {}: {}", file, copyError.getMessage());
                }
            }
        } else {
            LOGGER.info("Config file {} does not exist; writing it with the defaults", file);
        }

        CommentedConfig out = CommentedConfig.of(LinkedHashMap::new, TomlFormat.instance());
        for (Object entry : layout) {
            if (entry instanceof Section section) {
                out.set(section.path(), out.createSubConfig());
                if (section.comment() != null) {
                    out.setComment(section.path(), section.comment());
                }
            } else if (entry instanceof ConfigValue<?> value) {
                value.readFrom(read, file);
                out.set(value.path, value.value instanceof List<?> list ? new ArrayList<>(list) : value.value);
                if (value.fileComment != null) {
                    out.setComment(value.path, value.fileComment);
                }
            }
        }

        try {
            if (file.getParent() != null) {
                Files.createDirectories(file.getParent());
            }
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                new TomlWriter().write(out, writer);
            }
        } catch (IOException e) {
            LOGGER.warn("Could not write config file {}: {}", file, e.getMessage());
        }
        loaded = true;
    }

    private record Section(List<String> path, String comment) {
    }

    /** Turns a raw file value into the value's type, or throws with the reason it is not allowed. */
    @FunctionalInterface
    private interface Check<T> {
        T accept(Object raw);
    }

    /** One value of the config: its path, default, comment and check. */
    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String fileComment;
        private final Check<T> check;
        private ModConfigSpec spec;
        private T value;

        private ConfigValue(List<String> path, T defaultValue, String fileComment, Check<T> check) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.fileComment = fileComment;
            this.check = check;
        }

        @Override
        public T get() {
            if (spec == null || !spec.isLoaded()) {
                throw new IllegalStateException("Cannot get config value before config is loaded");
            }
            // Returns the value fixed by the last load call, while NeoForge reads from its loaded
            // config, which it reloads when the file changes.
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        private void readFrom(CommentedConfig read, Path file) {
            value = defaultValue;
            if (read == null) {
                return;
            }
            String name = String.join(".", path);
            Object raw;
            try {
                raw = read.get(path);
            } catch (RuntimeException e) {
                raw = null;
            }
            if (raw == null) {
                LOGGER.warn("Config value {} is missing from {}; using the default {}", name, file.getFileName(), defaultValue);
                return;
            }
            try {
                value = check.accept(raw);
            } catch (IllegalArgumentException e) {
                LOGGER.warn("Config value {} = {} in {} is {}; using the default {}",
                        name, raw, file.getFileName(), e.getMessage(), defaultValue);
            }
        }

        @Override
        public String toString() {
            return String.join(".", path);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        private BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment, raw -> {
                if (raw instanceof Boolean b) {
                    return b;
                }
                throw new IllegalArgumentException("not true or false");
            });
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private IntValue(List<String> path, int defaultValue, int min, int max, String comment) {
            super(path, defaultValue, comment, raw -> {
                if (!(raw instanceof Integer || raw instanceof Long || raw instanceof Short || raw instanceof Byte)) {
                    throw new IllegalArgumentException("not a whole number");
                }
                long v = ((Number) raw).longValue();
                // An out-of-range whole number falls back to the default here, while NeoForge's
                // range correction clamps it to min or max.
                if (v < min || v > max) {
                    throw new IllegalArgumentException("out of range " + min + " ~ " + max);
                }
                return (int) v;
            });
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private DoubleValue(List<String> path, double defaultValue, double min, double max, String comment) {
            super(path, defaultValue, comment, raw -> {
                if (!(raw instanceof Number n) || Double.isNaN(n.doubleValue())) {
                    throw new IllegalArgumentException("not a number");
                }
                double v = n.doubleValue();
                // As with whole numbers, an out-of-range number takes the default here instead of
                // being clamped to the nearer bound.
                if (v < min || v > max) {
                    throw new IllegalArgumentException("out of range " + min + " ~ " + max);
                }
                return v;
            });
        }
    }

    /** Builds a spec; sections nest with push and pop, a comment applies to the next define or push. */
    public static class Builder {
        private final List<String> current = new ArrayList<>();
        private final List<Object> layout = new ArrayList<>();
        private final Set<List<String>> taken = new HashSet<>();
        private String[] pendingComment;

        public Builder comment(String... lines) {
            this.pendingComment = lines;
            return this;
        }

        public Builder push(String name) {
            List<String> path = pathOf(name);
            String comment = takeComment(null);
            if (taken.add(path)) {
                layout.add(new Section(path, comment));
            }
            current.add(name);
            return this;
        }

        public Builder pop() {
            if (current.isEmpty()) {
                throw new IllegalArgumentException("Attempted to pop more sections than were pushed");
            }
            current.remove(current.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(claim(path), defaultValue, takeComment(null)));
        }

        /** A value of the default's class. */
        public <T> ConfigValue<T> define(String path, T defaultValue) {
            Class<?> type = defaultValue.getClass();
            return add(new ConfigValue<T>(claim(path), defaultValue, takeComment(null), raw -> {
                if (!type.isInstance(raw)) {
                    throw new IllegalArgumentException("not a " + type.getSimpleName());
                }
                @SuppressWarnings("unchecked")
                T value = (T) raw;
                return value;
            }));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(claim(path), defaultValue, min, max, takeComment("Range: " + min + " ~ " + max)));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(claim(path), defaultValue, min, max, takeComment("Range: " + min + " ~ " + max)));
        }

        /** A list whose every element passes the validator; an empty list is not allowed. */
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue,
                                                            Predicate<Object> elementValidator) {
            return list(path, defaultValue, elementValidator, false);
        }

        /** Like defineList, but an empty list is allowed. */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                                                                      Predicate<Object> elementValidator) {
            return list(path, defaultValue, elementValidator, true);
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(layout);
        }

        private <T> ConfigValue<List<? extends T>> list(String path, List<? extends T> defaultValue,
                                                        Predicate<Object> elementValidator, boolean allowEmpty) {
            return add(new ConfigValue<List<? extends T>>(claim(path), List.copyOf(defaultValue), takeComment(null), raw -> {
                if (!(raw instanceof List<?> list)) {
                    throw new IllegalArgumentException("not a list");
                }
                if (list.isEmpty() && !allowEmpty) {
                    throw new IllegalArgumentException("an empty list");
                }
                for (Object element : list) {
                    if (!elementValidator.test(element)) {
                        throw new IllegalArgumentException("a list with the element " + element + " that is not allowed");
                    }
                }
                @SuppressWarnings("unchecked")
                List<? extends T> value = (List<? extends T>) List.copyOf(list);
                return value;
            }));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            layout.add(value);
            return value;
        }

        private List<String> pathOf(String name) {
            List<String> path = new ArrayList<>(current);
            path.add(name);
            return path;
        }

        private List<String> claim(String name) {
            List<String> path = pathOf(name);
            if (!taken.add(path)) {
                throw new IllegalArgumentException("Config value " + String.join(".", path) + " is defined twice");
            }
            return path;
        }

        /** The pending comment lines plus an extra line, joined for the file; clears the pending comment. */
        private String takeComment(String extraLine) {
            List<String> lines = new ArrayList<>();
            if (pendingComment != null) {
                lines.addAll(List.of(pendingComment));
            }
            if (extraLine != null) {
                lines.add(extraLine);
            }
            pendingComment = null;
            return lines.isEmpty() ? null : String.join("\n", lines);
        }
    }
}
