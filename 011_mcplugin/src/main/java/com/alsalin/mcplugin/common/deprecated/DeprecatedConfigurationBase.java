/*
 * Loads a plugin's YAML settings file from the plugin's data folder when the object is built, and
 * writes it back on request. Subclasses supply the mapping: loadFromYaml reads an existing file,
 * loadDefaults runs when the file is absent, and saveToYaml fills a new document for saving.
 */
package com.alsalin.mcplugin.common.deprecated;

import com.alsalin.mcplugin.common.baseclasses.PluginBase;
import com.alsalin.mcplugin.common.baseclasses.PluginClientBase;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public abstract class DeprecatedConfigurationBase<E extends PluginBase> extends PluginClientBase<E> {
	private String configurationFileName;
	
	public DeprecatedConfigurationBase(E thePlugin, String theConfigurationFileName) {
		super(thePlugin);
		
		this.setConfigurationFileName(theConfigurationFileName);
		
		// The subclass hooks run here, during construction, before the subclass's own constructor
		// body and field initializers.
		this.loadConfiguration();
	}
	
	private void setConfigurationFileName(String theConfigurationFileName) {
		this.configurationFileName = theConfigurationFileName;
	}
	
	private void loadConfiguration() {
		this.getPlugin().ensureDataFolder();
		
		File theFile = new File(this.getPlugin().getDataFolder(), this.getConfigurationFileName());
		
		// A missing file only yields defaults; nothing is written until saveConfiguration is
		// called.
		if (theFile.exists()) {
			YamlConfiguration config = YamlConfiguration.loadConfiguration(theFile);
			this.loadFromYaml(config);
		} else {
			this.loadDefaults();
		}
	}
	
	protected abstract void saveToYaml(YamlConfiguration config);
	protected abstract void loadDefaults();
	protected abstract void loadFromYaml(YamlConfiguration config);
	
	private String getConfigurationFileName() {
		return this.configurationFileName;
	}
	
	protected void saveConfiguration() {
		this.getPlugin().ensureDataFolder();
		
		File theFile = new File(this.getPlugin().getDataFolder(), this.getConfigurationFileName());
		
		// Starts from an empty document, so any key saveToYaml does not set is dropped from the
		// file.
		YamlConfiguration config = new YamlConfiguration();
		this.saveToYaml(config);
		
		try {
			config.save(theFile);
		} catch (IOException e) {
			// Write failures are printed and swallowed, so callers get no signal.
			e.printStackTrace();
		}
	}
}
