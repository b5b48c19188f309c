/*
 * Holds the YAML as nested maps. Unlike Bukkit, there are no default values to fall back on.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API: a plug-in's settings kept as YAML, where path "a.b" is key "b" in
 * section "a".
 */
public class FileConfiguration {

    private final File file;
    private final Map<String, Object> root;

    public FileConfiguration(File file) throws IOException {
        this.file = file;
        root = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        // A null value removes the key.
        section.compute(keys[keys.length - 1], (key, old) -> value);
    }

    public String getString(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value == null ? null : value.toString();
    }

    public void save() throws IOException {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml().dump(root));
    }
}
