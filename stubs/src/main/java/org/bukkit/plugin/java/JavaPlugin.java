package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** Stand-in for Bukkit's Java plugin: its server, description, data folder, config.yml and logger. */
public class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private URLClassLoader classLoader;
	private FileConfiguration config;
	private Logger logger;
	private boolean enabled;

	/** Called by the host before onEnable. */
	public final void initialize(Server theServer, PluginDescriptionFile theDescription, File theDataFolder, URLClassLoader theClassLoader) {
		server = theServer;
		description = theDescription;
		dataFolder = theDataFolder;
		classLoader = theClassLoader;
		logger = Logger.getLogger(theDescription.getName() + "@" + System.identityHashCode(this));
		logger.setUseParentHandlers(false);
		// Records print without the plugin-name prefix that Bukkit's plugin logger adds.
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord theRecord) { server.print("[" + theRecord.getLevel() + "] " + theRecord.getMessage()); }

			@Override
			public void flush() { }

			@Override
			public void close() { }
		});
	}

	public Server getServer() { return server; }

	@Override
	public PluginDescriptionFile getDescription() { return description; }

	@Override
	public String getName() { return description.getName(); }

	public File getDataFolder() { return dataFolder; }

	public Logger getLogger() { return logger; }

	@Override
	public boolean isEnabled() { return enabled; }

	public void setEnabled(boolean isEnabled) {
		if (enabled == isEnabled) return;
		enabled = isEnabled;
		if (isEnabled) onEnable();
		else onDisable();
	}

	public void onEnable() { }

	public void onDisable() { }

	public boolean onCommand(CommandSender theSender, Command theCommand, String theLabel, String[] theArgs) { return false; }

	public FileConfiguration getConfig() {
		// Bukkit's reload also sets the jar's config.yml as defaults; this one reads only the data
		// folder file.
		if (config == null) reloadConfig();
		return config;
	}

	/** Reads config.yml from the data folder again. */
	public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			logger.severe("Could not save config.yml: " + e);
		}
	}

	/** Copies the jar's config.yml into the data folder unless one is there already. */
	public void saveDefaultConfig() {
		File theFile = new File(dataFolder, "config.yml");
		URL theResource = classLoader == null ? null : classLoader.findResource("config.yml");
		// A config.yml missing from the jar is passed over here; Bukkit's saveResource throws
		// IllegalArgumentException.
		if (theFile.exists() || theResource == null) return;
		try (InputStream theStream = theResource.openStream()) {
			dataFolder.mkdirs();
			Files.copy(theStream, theFile.toPath());
		} catch (IOException e) {
			logger.severe("Could not save config.yml: " + e);
		}
	}
}
