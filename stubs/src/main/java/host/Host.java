package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in host: a small console server that loads the plugin jars in its plugins folder, enables them, and then
 * takes one line at a time, each a command or an event (see the README), printing what the plugins send.
 */
public class Host {
	private final File folder;
	private final Server server;
	private final MemoryEconomy economy = new MemoryEconomy();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, JavaPlugin> commands = new LinkedHashMap<String, JavaPlugin>();
	private final List<String> recent = new ArrayList<String>();
	private final List<PluginLoader> loaders = new ArrayList<PluginLoader>();

	public Host(File theFolder, Consumer<String> theOutput) {
		folder = theFolder;
		new File(folder, "plugins").mkdirs();
		server = new Server(theLine -> {
			recent.add(theLine);
			theOutput.accept(theLine);
		});
		Bukkit.setServer(server);
		JavaPlugin theVault = new JavaPlugin();
		theVault.initialize(server, new PluginDescriptionFile("Vault", "stand-in", null), new File(folder, "plugins/Vault"), null);
		server.getPluginManager().addPlugin(theVault);
		// Vault is only an empty plugin here that owns this registered in-memory economy; no Vault
		// jar is loaded.
		server.getServicesManager().register(Economy.class, economy, theVault, ServicePriority.Normal);
	}

	public Server getServer() { return server; }

	public MemoryEconomy getEconomy() { return economy; }

	/**
	 * Reads every jar in the plugins folder, then loads and enables them in name order, each after the plugins
	 * present that it names in depend or softdepend.
	 */
	public void loadPlugins() {
		File[] theJars = new File(folder, "plugins").listFiles((theDir, theName) -> theName.endsWith(".jar"));
		if (theJars == null) return;
		Arrays.sort(theJars);
		Map<String, PluginLoader> theWaiting = new LinkedHashMap<String, PluginLoader>();
		for (File theJar : theJars) {
			try {
				PluginLoader theLoader = new PluginLoader(theJar);
				if (theLoader.description != null) theWaiting.put(theLoader.description.getName(), theLoader);
			} catch (IOException | RuntimeException e) {
				server.print("[SEVERE] Could not load " + theJar + ": " + e);
			}
		}
		List<JavaPlugin> theLoaded = new ArrayList<JavaPlugin>();
		while (!theWaiting.isEmpty()) {
			PluginLoader theNext = theWaiting.values().iterator().next();
			for (PluginLoader theLoader : theWaiting.values()) {
				// A depend that is not among the waiting jars counts as met, so a plugin whose
				// hard depend is missing still loads. Bukkit refuses such a plugin with an
				// unknown-dependency error.
				if (Collections.disjoint(theWaiting.keySet(), theLoader.description.getDepend())
						&& Collections.disjoint(theWaiting.keySet(), theLoader.description.getSoftDepend())) {
					theNext = theLoader;
					break;
				}
			}
			theWaiting.remove(theNext.description.getName());
			JavaPlugin thePlugin = load(theNext);
			if (thePlugin != null) theLoaded.add(thePlugin);
		}
		for (JavaPlugin thePlugin : theLoaded) enable(thePlugin);
	}

	/** Loads one plugin from a jar or a classes folder holding plugin.yml, with a class loader of its own. */
	public JavaPlugin load(File theJarOrFolder) throws IOException {
		PluginLoader theLoader = new PluginLoader(theJarOrFolder);
		return theLoader.description == null ? null : load(theLoader);
	}

	private JavaPlugin load(PluginLoader theLoader) {
		PluginDescriptionFile theDescription = theLoader.description;
		JavaPlugin thePlugin;
		try {
			thePlugin = (JavaPlugin) Class.forName(theDescription.getMain(), true, theLoader).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
			server.print("[SEVERE] Could not load " + theLoader.getURLs()[0] + ": " + e);
			return null;
		}
		thePlugin.initialize(server, theDescription, new File(folder, "plugins/" + theDescription.getName()), theLoader);
		for (Permission thePermission : theDescription.getPermissions()) server.getPluginManager().addPermission(thePermission);
		for (String theCommand : theDescription.getCommands()) commands.put(theCommand.toLowerCase(), thePlugin);
		server.getPluginManager().addPlugin(thePlugin);
		plugins.add(thePlugin);
		return thePlugin;
	}

	public void enable(JavaPlugin thePlugin) {
		server.print("[INFO] Enabling " + thePlugin.getName() + " " + thePlugin.getDescription().getVersion());
		try {
			thePlugin.setEnabled(true);
		} catch (RuntimeException | Error e) {
			server.print("[SEVERE] Error while enabling " + thePlugin.getName() + ": " + e);
		}
		server.getPluginManager().callEvent(new PluginEnableEvent(thePlugin));
	}

	/** Disables every plugin, the last loaded first. */
	public void stop() {
		for (int index = plugins.size() - 1; index >= 0; index--) {
			JavaPlugin thePlugin = plugins.get(index);
			if (!thePlugin.isEnabled()) continue;
			thePlugin.setEnabled(false);
			server.getPluginManager().callEvent(new PluginDisableEvent(thePlugin));
			server.getPluginManager().unregisterEvents(thePlugin);
			server.getScheduler().cancelTasks(thePlugin);
			server.getServicesManager().unregisterAll(thePlugin);
		}
	}

	/** For tests: a host in theFolder that prints nothing, with the plugin in theJarOrFolder loaded and enabled. */
	public static Host withPlugin(File theFolder, File theJarOrFolder) throws IOException {
		Host theHost = new Host(theFolder, theLine -> { });
		theHost.enable(theHost.load(theJarOrFolder));
		return theHost;
	}

	/** Runs the lines and returns, one per line, all that was printed since the last call. */
	public String send(String... theLines) {
		for (String theLine : theLines) run(theLine);
		String theResult = String.join("\n", recent);
		recent.clear();
		return theResult;
	}

	/** Runs one line; returns false after stop. */
	public boolean run(String theLine) {
		String[] theWords = theLine.trim().split("\\s+");
		if (theWords[0].isEmpty()) return true;
		try {
			return runWords(theWords);
		} catch (RuntimeException | Error e) {
			server.print("[SEVERE] " + theLine + ": " + e);
			return true;
		}
	}

	private boolean runWords(String[] theWords) {
		switch (theWords[0].toLowerCase()) {
		case "stop":
			stop();
			return false;
		case "as":
			command(player(theWords[1]), Arrays.copyOfRange(theWords, 2, theWords.length));
			return true;
		case "op":
			player(theWords[1]).setOp(true);
			server.print(theWords[1] + " is an operator");
			return true;
		case "grant":
			player(theWords[1]).setPermission(theWords[2], theWords.length < 4 || Boolean.parseBoolean(theWords[3]));
			return true;
		case "give":
			player(theWords[1]).getInventory().addItem(item(theWords[2], Integer.parseInt(theWords[3])));
			return true;
		case "inv":
			server.print("inventory of " + theWords[1] + ": " + contents(player(theWords[1]).getInventory().getContents()));
			return true;
		case "money":
			if (theWords.length > 2) economy.setBalance(theWords[1], Double.parseDouble(theWords[2]));
			server.print("balance of " + theWords[1] + ": " + economy.format(economy.getBalance(theWords[1])));
			return true;
		case "die":
			die(player(theWords[1]));
			return true;
		case "respawn":
			server.getPluginManager().callEvent(new PlayerRespawnEvent(player(theWords[1])));
			server.print(theWords[1] + " respawned with " + contents(player(theWords[1]).getInventory().getContents()));
			return true;
		case "block":
			ItemStack theBlockItem = item(theWords[4], 1);
			block(theWords, 1).setType(theBlockItem.getType());
			block(theWords, 1).setData((byte) theBlockItem.getDurability());
			return true;
		case "place":
			place(player(theWords[1]), block(theWords, 2), Material.getMaterial(theWords[5]));
			return true;
		case "break":
			breakBlock(player(theWords[1]), block(theWords, 2));
			return true;
		case "click":
			click(player(theWords[1]), block(theWords, 2), theWords.length > 5 && theWords[5].equalsIgnoreCase("sneak"));
			return true;
		case "craft":
			craft(player(theWords[1]), Arrays.copyOfRange(theWords, 2, theWords.length));
			return true;
		case "chest":
			Block theChest = block(theWords, 1);
			theChest.setType(Material.CHEST);
			Inventory theContents = ((Chest) theChest.getState()).getInventory();
			for (int index = 4; index + 1 < theWords.length; index += 2) {
				theContents.setItem((index - 4) / 2, item(theWords[index], Integer.parseInt(theWords[index + 1])));
			}
			server.print("chest holds " + contents(theContents.getContents()));
			return true;
		case "tp":
			player(theWords[1]).teleport(new Location(server.getWorld("world"), Double.parseDouble(theWords[2]),
					Double.parseDouble(theWords[3]), Double.parseDouble(theWords[4]), theWords.length > 5 ? Float.parseFloat(theWords[5]) : 0, 0));
			server.print(theWords[1] + " is at " + player(theWords[1]).getLocation());
			return true;
		case "xp":
			player(theWords[1]).setTotalExperience(Integer.parseInt(theWords[2]));
			return true;
		case "sign":
			sign(player(theWords[1]), block(theWords, 2), String.join(" ", Arrays.copyOfRange(theWords, 5, theWords.length)).split("\\|", -1));
			return true;
		case "chat":
			String theText = String.join(" ", Arrays.copyOfRange(theWords, 2, theWords.length));
			if (player(theWords[1]).isConversing()) player(theWords[1]).acceptConversationInput(theText);
			else server.print("<" + theWords[1] + "> " + theText);
			return true;
		case "tick":
			for (int index = theWords.length > 1 ? Integer.parseInt(theWords[1]) : 1; index > 0; index--) server.getScheduler().tick();
			return true;
		default:
			command(server.getConsoleSender(), theWords);
			return true;
		}
	}

	private Player player(String theName) { return server.getOrCreatePlayer(theName); }

	/** The block at the x y z given from theWords[theIndex] on, in world world. */
	private Block block(String[] theWords, int theIndex) {
		return server.getWorld("world").getBlockAt(Integer.parseInt(theWords[theIndex]),
				Integer.parseInt(theWords[theIndex + 1]), Integer.parseInt(theWords[theIndex + 2]));
	}

	/** One item of each MATERIAL[:data] in the grid; a shapeless recipe with the same ingredients makes the result. */
	private void craft(Player thePlayer, String[] theItems) {
		List<String> theGrid = new ArrayList<String>();
		ItemStack[] theMatrix = new ItemStack[theItems.length];
		for (int index = 0; index < theItems.length; index++) {
			theMatrix[index] = item(theItems[index], 1);
			theGrid.add(theMatrix[index].getType() + ":" + theMatrix[index].getDurability());
		}
		CraftingInventory theInventory = new CraftingInventory(theMatrix);
		for (Recipe theRecipe : server.getRecipes()) {
			List<String> theIngredients = new ArrayList<String>();
			// Every registered recipe is cast to ShapelessRecipe and matched by sorted type:data
			// strings, so shaped recipes and grid positions play no part, unlike a Bukkit crafting
			// grid.
			for (ItemStack theItem : ((ShapelessRecipe) theRecipe).getIngredientList()) theIngredients.add(theItem.getType() + ":" + theItem.getDurability());
			theIngredients.sort(null);
			theGrid.sort(null);
			if (theIngredients.equals(theGrid)) {
				theInventory.setResult(theRecipe.getResult());
				server.getPluginManager().callEvent(new PrepareItemCraftEvent(theInventory, theRecipe, List.of(thePlayer), false));
				break;
			}
		}
		server.print(thePlayer.getName() + " crafts " + (theInventory.getResult() == null ? "nothing" : theInventory.getResult()));
	}

	/** A wall sign on the block, attached to the block north of it (z - 1); the lines stay blank when the event is cancelled. */
	private void sign(Player thePlayer, Block theBlock, String[] theText) {
		theBlock.setType(Material.WALL_SIGN);
		theBlock.setData((byte) 3);
		String[] theLines = Arrays.copyOf(theText, 4);
		for (int index = 0; index < 4; index++) theLines[index] = theLines[index] == null ? "" : theLines[index].trim();
		SignChangeEvent theEvent = new SignChangeEvent(theBlock, thePlayer, theLines);
		server.getPluginManager().callEvent(theEvent);
		for (int index = 0; index < 4; index++) ((Sign) theBlock.getState()).setLine(index, theEvent.isCancelled() ? "" : theLines[index]);
		server.print(thePlayer.getName() + (theEvent.isCancelled() ? " could not write the sign" : " wrote the sign"));
	}

	/** A right click on the block with what the player holds in hand (slot 0). */
	private void click(Player thePlayer, Block theBlock, boolean isSneaking) {
		thePlayer.setSneaking(isSneaking);
		PlayerInteractEvent theEvent = new PlayerInteractEvent(thePlayer, Action.RIGHT_CLICK_BLOCK,
				thePlayer.getInventory().getItemInHand(), theBlock);
		server.getPluginManager().callEvent(theEvent);
		thePlayer.setSneaking(false);
		server.print(thePlayer.getName() + " clicked " + theBlock.getType() + (theEvent.isCancelled() ? " (cancelled)" : ""));
	}

	/** The block takes its new type, and goes back to what it was when the event is cancelled. */
	private void place(Player thePlayer, Block theBlock, Material theMaterial) {
		Material theOldType = theBlock.getType();
		theBlock.setType(theMaterial);
		BlockPlaceEvent theEvent = new BlockPlaceEvent(theBlock, thePlayer);
		server.getPluginManager().callEvent(theEvent);
		if (theEvent.isCancelled()) theBlock.setType(theOldType);
		server.print(thePlayer.getName() + (theEvent.isCancelled() ? " could not place " : " placed ") + theMaterial);
	}

	/** The block keeps its type and lines while the event runs; it becomes air unless the event is cancelled. */
	private void breakBlock(Player thePlayer, Block theBlock) {
		BlockBreakEvent theEvent = new BlockBreakEvent(theBlock, thePlayer);
		server.getPluginManager().callEvent(theEvent);
		server.print(thePlayer.getName() + (theEvent.isCancelled() ? " could not break " : " broke ") + theBlock.getType());
		if (!theEvent.isCancelled()) {
			theBlock.setType(Material.AIR);
			theBlock.setData((byte) 0);
		}
	}

	/** MATERIAL or MATERIAL:data. */
	private static ItemStack item(String theText, int theAmount) {
		String[] theParts = theText.split(":");
		Material theMaterial = Material.getMaterial(theParts[0]);
		if (theMaterial == null) throw new IllegalArgumentException("unknown material " + theParts[0]);
		return new ItemStack(theMaterial, theAmount, theParts.length > 1 ? Short.parseShort(theParts[1]) : 0);
	}

	private static String contents(ItemStack[] theItems) {
		List<String> theParts = new ArrayList<String>();
		for (int index = 0; index < theItems.length; index++) {
			if (theItems[index] != null) theParts.add(index + "=" + theItems[index]);
		}
		return theParts.isEmpty() ? "nothing" : String.join(", ", theParts);
	}

	/** The death event sees the whole inventory; then only the drops fall and the inventory is emptied. */
	private void die(Player thePlayer) {
		List<ItemStack> theDrops = new ArrayList<ItemStack>();
		for (ItemStack theItem : thePlayer.getInventory().getContents()) if (theItem != null) theDrops.add(theItem.clone());
		for (ItemStack theItem : thePlayer.getInventory().getArmorContents()) if (theItem != null) theDrops.add(theItem.clone());
		// A plain EntityDeathEvent is fired, where Bukkit fires a PlayerDeathEvent for a player;
		// the drops are only printed, not spawned in the world.
		server.getPluginManager().callEvent(new EntityDeathEvent(thePlayer, theDrops));
		thePlayer.getInventory().clear();
		server.print(thePlayer.getName() + " died and dropped " + contents(theDrops.toArray(new ItemStack[0])));
	}

	private void command(CommandSender theSender, String[] theWords) {
		String theLabel = theWords[0].startsWith("/") ? theWords[0].substring(1) : theWords[0];
		JavaPlugin thePlugin = commands.get(theLabel.toLowerCase());
		// No command permission from plugin.yml is tested before onCommand, unlike Bukkit, which
		// refuses a sender lacking it.
		if (thePlugin == null || !thePlugin.isEnabled()) {
			server.print("Unknown command: " + theLabel);
			return;
		}
		if (!thePlugin.onCommand(theSender, new Command(theLabel.toLowerCase()), theLabel, Arrays.copyOfRange(theWords, 1, theWords.length))) {
			// On a false result Bukkit sends the usage text from plugin.yml; this host prints only
			// Usage: and the label.
			server.print("Usage: /" + theLabel);
		}
	}

	/** A plugin's class loader: the host's classes, then its own jar's, then those of the other plugins' jars. */
	private class PluginLoader extends URLClassLoader {
		private PluginDescriptionFile description;

		PluginLoader(File theJarOrFolder) throws IOException {
			super(new URL[] { theJarOrFolder.toURI().toURL() }, Host.class.getClassLoader());
			URL theYaml = findResource("plugin.yml");
			if (theYaml == null) return;
			try (InputStream theStream = theYaml.openStream()) {
				description = new PluginDescriptionFile(new String(theStream.readAllBytes(), StandardCharsets.UTF_8));
			}
			loaders.add(this);
		}

		@Override
		protected Class<?> findClass(String theName) throws ClassNotFoundException {
			try {
				return super.findClass(theName);
			} catch (ClassNotFoundException e) {
				for (PluginLoader theOther : loaders) {
					if (theOther == this) continue;
					try {
						return theOther.findOwnClass(theName);
					} catch (ClassNotFoundException eOther) {
						// not in that jar either
					}
				}
				throw e;
			}
		}

		/** A class of this jar, defined once whoever asks. */
		private Class<?> findOwnClass(String theName) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(theName)) {
				Class<?> theClass = findLoadedClass(theName);
				return theClass != null ? theClass : super.findClass(theName);
			}
		}
	}

	/** Starts the server in the given folder (default: server) and reads lines from standard input. */
	public static void main(String[] theArgs) throws IOException {
		Host theHost = new Host(new File(theArgs.length > 0 ? theArgs[0] : "server"), System.out::println);
		theHost.loadPlugins();
		BufferedReader theReader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String theLine;
		while ((theLine = theReader.readLine()) != null) {
			theHost.recent.clear();
			if (!theHost.run(theLine)) return;
		}
		theHost.stop();
	}
}
