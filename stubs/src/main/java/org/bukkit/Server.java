package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/** Stand-in for Bukkit's server: one world, the players, the plugin manager, services, scheduler and recipes. */
public class Server {
	private final Consumer<String> output;
	private final PluginManager pluginManager = new PluginManager(this);
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender(this);
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final List<Recipe> recipes = new ArrayList<Recipe>();

	public Server(Consumer<String> theOutput) {
		output = theOutput;
		worlds.put("world", new World("world"));
	}

	/** Prints a line on the console, without colour codes. */
	public void print(String theLine) { output.accept(ChatColor.stripColor(theLine)); }

	public PluginManager getPluginManager() { return pluginManager; }
	public ServicesManager getServicesManager() { return servicesManager; }
	public BukkitScheduler getScheduler() { return scheduler; }
	public ConsoleCommandSender getConsoleSender() { return console; }
	public World getWorld(String theName) { return worlds.get(theName); }

	/**
	 * Only an exact name, ignoring case, matches here; Bukkit's getPlayer also returns the closest
	 * online player whose name begins with the text given.
	 */
	public Player getPlayer(String theName) {
		for (Player thePlayer : players.values()) {
			if (thePlayer.getName().equalsIgnoreCase(theName)) return thePlayer;
		}
		return null;
	}

	/** The named player, who joins at the world's spawn on first mention. */
	public Player getOrCreatePlayer(String theName) {
		Player thePlayer = getPlayer(theName);
		if (thePlayer == null) {
			thePlayer = new Player(this, theName, getWorld("world").getSpawnLocation());
			players.put(theName, thePlayer);
		}
		return thePlayer;
	}

	public boolean addRecipe(Recipe theRecipe) { return recipes.add(theRecipe); }

	public List<Recipe> getRecipes() { return recipes; }
}
