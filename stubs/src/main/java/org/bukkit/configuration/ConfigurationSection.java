package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

/** Stand-in for Bukkit's configuration section: values under dotted paths. */
public interface ConfigurationSection {
	Set<String> getKeys(boolean isDeep);
	Map<String, Object> getValues(boolean isDeep);
	boolean contains(String thePath);
	boolean isSet(String thePath);
	Object get(String thePath);
	void set(String thePath, Object theValue);
	String getString(String thePath);
	String getString(String thePath, String theDefault);
	boolean isString(String thePath);
	int getInt(String thePath);
	int getInt(String thePath, int theDefault);
	boolean isInt(String thePath);
	long getLong(String thePath);
	long getLong(String thePath, long theDefault);
	double getDouble(String thePath);
	double getDouble(String thePath, double theDefault);
	boolean getBoolean(String thePath);
	boolean getBoolean(String thePath, boolean theDefault);
	boolean isBoolean(String thePath);
	List<String> getStringList(String thePath);
	ConfigurationSection getConfigurationSection(String thePath);
	ItemStack getItemStack(String thePath);
	ItemStack getItemStack(String thePath, ItemStack theDefault);
}
