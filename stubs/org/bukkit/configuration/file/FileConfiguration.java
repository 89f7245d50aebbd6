// Stand-in for the Bukkit API: a YAML file read and written through snakeyaml, "." between sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	private Map<String, Object> root = new LinkedHashMap<>();

	public FileConfiguration(File file) {
		this.file = file;
		if (file.exists()) {
			// A file that cannot be read or parsed throws here, while Bukkit's
			// YamlConfiguration.loadConfiguration logs the error and returns an empty
			// configuration.
			try (Reader in = new FileReader(file)) {
				root = new Yaml().load(in);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public void save() {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file)) {
			new Yaml(options).dump(root, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Only the top-level keys: no caller asks for deep ones. */
	public Set<String> getKeys(boolean deep) {
		return root.keySet();
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map<?, ?> section ? section.get(key) : null;
		}
		return value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return get(path) instanceof Number n ? n.intValue() : 0;
	}

	public boolean isSet(String path) {
		return get(path) != null;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}
}
