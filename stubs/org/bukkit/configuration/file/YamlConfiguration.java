// Stand-in for the server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** A YAML file read and written as UTF-8 through snakeyaml. */
public class YamlConfiguration {
	private Map<?, ?> root = new LinkedHashMap<>();

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (IOException | InvalidConfigurationException e) {
			// Prints to standard error; Bukkit logs the failure through the server's logger
			// instead.
			System.err.println("Cannot load " + file + ": " + e);
		}
		return config;
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		Object data;
		try {
			data = new Yaml().load(Files.readString(file.toPath()));
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e.getMessage());
		}
		if (data != null && !(data instanceof Map)) {
			throw new InvalidConfigurationException("top level is not a map: " + file);
		}
		root = data == null ? new LinkedHashMap<>() : (Map<?, ?>) data;
	}

	/**
	 * The parent folder must already exist here, unlike Bukkit, which creates it before writing.
	 */
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(root));
	}

	/** path: keys joined by dots, e.g. "message.mute" */
	public String getString(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null ? null : value.toString();
	}
}
