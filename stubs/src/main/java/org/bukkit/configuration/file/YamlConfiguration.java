package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's YAML configuration, read and written with SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {
	/** A missing or broken file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File theFile) {
		YamlConfiguration theConfig = new YamlConfiguration();
		// Bukkit logs a failed load other than a missing file; this stub stays silent on every
		// failure.
		try {
			theConfig.load(theFile);
		} catch (IOException | InvalidConfigurationException e) {
			// an empty configuration, as the callers expect
		}
		return theConfig;
	}

	/**
	 * Header comments are dropped; Bukkit keeps them as the header option.
	 */
	public void loadFromString(String theText) throws InvalidConfigurationException {
		Object theValues;
		try {
			theValues = new Yaml().load(theText);
		} catch (RuntimeException e) {
			throw new InvalidConfigurationException(e);
		}
		if (theValues != null && !(theValues instanceof Map)) {
			throw new InvalidConfigurationException(new IllegalArgumentException("not a mapping"));
		}
		map.clear();
		if (theValues != null) fill((Map<?, ?>) theValues);
	}

	@Override
	public void load(File theFile) throws IOException, InvalidConfigurationException {
		loadFromString(new String(Files.readAllBytes(theFile.toPath()), StandardCharsets.UTF_8));
	}

	public String saveToString() {
		DumperOptions theOptions = new DumperOptions();
		theOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(theOptions).dump(toPlainMap());
	}

	@Override
	public void save(File theFile) throws IOException {
		if (theFile.getParentFile() != null) theFile.getParentFile().mkdirs();
		Files.write(theFile.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}
}
