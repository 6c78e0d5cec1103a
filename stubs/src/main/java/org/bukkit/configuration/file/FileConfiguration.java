package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;

/** Stand-in for Bukkit's file configuration: a section that is read from and written to a file. */
public abstract class FileConfiguration extends MemorySection {
	public abstract void save(File theFile) throws IOException;

	public void save(String theFileName) throws IOException { save(new File(theFileName)); }

	public abstract void load(File theFile) throws IOException, InvalidConfigurationException;

	public void load(String theFileName) throws IOException, InvalidConfigurationException { load(new File(theFileName)); }
}
