// Stand-in for the server API.
package org.bukkit.configuration;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration extends ConfigurationSection {

	private final Map<String, Object>	defaults	= new LinkedHashMap<String, Object>();
	private boolean						copyDefaults;

	public FileConfiguration(Map<String, Object> values) {
		super(values);
	}

	public static FileConfiguration load(File file) {
		Map<String, Object> values = null;
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath())) {
				values = new Yaml().load(reader);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return new FileConfiguration(values == null ? new LinkedHashMap<String, Object>() : values);
	}

	public void save(File file) {
		if (copyDefaults) {
			defaults.keySet().forEach(path -> set(path, get(path)));
		}
		file.getParentFile().mkdirs();
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml().dump(values, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean value) {
		copyDefaults = value;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/**
	 * A null value is kept; Bukkit's set removes the key.
	 */
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = values;
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.compute(keys[i], (key, child) -> child instanceof Map ? child : new LinkedHashMap<String, Object>());
		}
		section.put(keys[keys.length - 1], value);
	}

	private Object get(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		}
		return value != null ? value : defaults.get(path);
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/**
	 * Every item is added via String.valueOf; Bukkit's keeps only strings and primitive wrappers.
	 */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			((List<Object>) value).forEach(item -> list.add(String.valueOf(item)));
		}
		return list;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}
}
