/*
 * Ties one YAML file in the plugin's data folder to subclass hooks: at construction the file is
 * read and handed to loadFromYaml if it exists, otherwise loadDefaults runs. saveConfiguration
 * asks saveToYaml to fill a fresh document and writes it to the same file.
 */
package com.alsalin.mcplugin.common;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public abstract class ConfigurationBase<E extends PluginBase> extends PluginClient<E>
{
	private String configurationFileName;

	public ConfigurationBase(E thePlugin, String theConfigurationFileName)
	{
		super(thePlugin);
		
		setConfigurationFileName(theConfigurationFileName);
		
		// These hooks run inside the superclass constructor, before the subclass's field
		// initializers, so values set in the hooks can be overwritten by those initializers.
		loadConfiguration();
	}

	private void setConfigurationFileName(String theConfigurationFileName)
	{
		configurationFileName = theConfigurationFileName;
	}

	private void loadConfiguration()
	{
		getPlugin().ensureDataFolder();
		File theFile = new File(getPlugin().getDataFolder(), getConfigurationFileName());
		
		if (theFile.exists())
		{
			YamlConfiguration config = YamlConfiguration.loadConfiguration(theFile);
			loadFromYaml(config);
		}
		else
		{
			loadDefaults();
		}
	}
	
	protected abstract void saveToYaml(YamlConfiguration theConfiguration);
	protected abstract void loadDefaults();
	protected abstract void loadFromYaml(YamlConfiguration theConfiguration);

	private String getConfigurationFileName()
	{
		return configurationFileName;
	}

	protected void saveConfiguration()
	{
		getPlugin().ensureDataFolder();
		File theFile = new File(getPlugin().getDataFolder(), getConfigurationFileName());
		// A new document is written each time, so only keys that saveToYaml sets are kept; a write
		// error is printed, not thrown.
		YamlConfiguration config = new YamlConfiguration();
		
		saveToYaml(config);
		
		try {
			config.save(theFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
