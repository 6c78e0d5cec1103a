package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's plugin.yml: name, version, main class, depend, softdepend, commands and permissions. */
public class PluginDescriptionFile {
	private final String name;
	private final String version;
	private final String main;
	private final List<String> depend = new ArrayList<String>();
	private final List<String> softDepend = new ArrayList<String>();
	private final List<String> commands = new ArrayList<String>();
	private final List<Permission> permissions = new ArrayList<Permission>();

	public PluginDescriptionFile(String theName, String theVersion, String theMain) {
		name = theName;
		version = theVersion;
		main = theMain;
	}

	/** Reads a plugin.yml; a permission's default is true, false, op or not op, op when left out. */
	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(String theYaml) {
		Map<String, Object> theMap = new Yaml().load(theYaml);
		// A missing key becomes the text null here; Bukkit throws InvalidDescriptionException for
		// a missing name, version or main.
		name = String.valueOf(theMap.get("name"));
		version = String.valueOf(theMap.get("version"));
		main = String.valueOf(theMap.get("main"));
		depend.addAll((List<String>) theMap.getOrDefault("depend", new ArrayList<String>()));
		softDepend.addAll((List<String>) theMap.getOrDefault("softdepend", new ArrayList<String>()));
		Map<String, Object> theCommands = (Map<String, Object>) theMap.getOrDefault("commands", new LinkedHashMap<String, Object>());
		commands.addAll(theCommands.keySet());
		Map<String, Object> thePermissions = (Map<String, Object>) theMap.getOrDefault("permissions", new LinkedHashMap<String, Object>());
		for (Map.Entry<String, Object> theEntry : thePermissions.entrySet()) {
			Object theDefault = theEntry.getValue() instanceof Map ? ((Map<String, Object>) theEntry.getValue()).get("default") : null;
			PermissionDefault theValue = theDefault == null ? PermissionDefault.OP : PermissionDefault.getByName(String.valueOf(theDefault));
			// An unknown default falls back to op here; Bukkit rejects the permission's default
			// value.
			permissions.add(new Permission(theEntry.getKey(), theValue == null ? PermissionDefault.OP : theValue));
		}
	}

	public String getName() { return name; }
	public String getVersion() { return version; }
	public String getMain() { return main; }
	public List<String> getDepend() { return depend; }
	public List<String> getSoftDepend() { return softDepend; }
	public List<String> getCommands() { return commands; }
	public List<Permission> getPermissions() { return permissions; }
}
