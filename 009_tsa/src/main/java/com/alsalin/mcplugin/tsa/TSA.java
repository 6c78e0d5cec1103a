/*
 * Bukkit plugin entry point that ties together the event listeners, the DataProvider and the /tsa
 * command. Each helper object is built lazily by its getter and kept until onDisable clears the
 * references, so a later enable builds new ones. onEnable registers the block, player and server
 * listeners with the server's plugin manager. onCommand parses the subcommand words: help requests
 * print fixed lines from Constants, while contraband tasks resolve an item name to a Material,
 * check the sender's permission and pass the work to DataProvider, then reply with a message for
 * the outcome. Permission checks apply only to players, so the console can run every task.
 */
package com.alsalin.mcplugin.tsa;

import java.util.HashSet;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class TSA extends JavaPlugin {
	/*
	 * Private Fields
	 */
	private Logger logger;
	/**
	 * Cached server plugin manager, used for listener registration and for adding permission nodes
	 * on demand.
	 */
	private PluginManager pluginManager;
	private TSABlockListener blockListener;
	private TSAPlayerListener playerListener;
	private TSAServerListener serverListener;
	private DataProvider dataProvider;

	/*
	 * Public Methods
	 */

	public Logger getLogger() {
		// Fetches a logger by the name held in Constants instead of the plugin's own logger and
		// caches it; DataProvider logs through this method as well, so both write to the same
		// logger.
		if (this.logger == null)
			this.logger = Logger.getLogger(Constants.loggerName);
		return this.logger;
	}

	public PluginManager getPluginManager() {
		if (this.pluginManager == null)
			this.pluginManager = this.getServer().getPluginManager();
		return this.pluginManager;
	}

	/**
	 * Each of these getters builds its object once and returns the same instance until onDisable
	 * sets the field back to null.
	 */
	public TSABlockListener getBlockListener() {
		if (this.blockListener == null)
			this.blockListener = new TSABlockListener(this);
		return this.blockListener;
	}

	public TSAPlayerListener getPlayerListener() {
		if (this.playerListener == null)
			this.playerListener = new TSAPlayerListener(this);
		return this.playerListener;
	}

	public TSAServerListener getServerListener() {
		if (this.serverListener == null)
			this.serverListener = new TSAServerListener(this);
		return this.serverListener;
	}

	/**
	 * Every data call in this class goes through this getter, so they share one DataProvider and
	 * therefore one database connection.
	 */
	public DataProvider getDataProvider() {
		if (this.dataProvider == null)
			this.dataProvider = new DataProvider(this);
		return this.dataProvider;
	}

	/*
	 * Event Handling
	 */

	public void onEnable() {
		getLogger().info(Constants.messageTSAEnabled);

		// Registration goes through the getters, so the listeners are created at this point, with
		// this plugin as their owner.
		this.getPluginManager()
				.registerEvents(this.getBlockListener(), this);
		this.getPluginManager().registerEvents(
				this.getPlayerListener(), this);
		this.getPluginManager().registerEvents(
				this.getServerListener(), this);
	}

	public void onDisable() {
		getLogger().info(Constants.messageTSADisabled);
		// Dropping the references means a re-enable starts with new listeners and a new
		// DataProvider; the logger and plugin manager stay cached.
		this.blockListener = null;
		this.playerListener = null;
		this.serverListener = null;
		this.dataProvider = null;
	}

	/*
	 * Code related to commands
	 */

	/*
	 * Command execution helpers
	 */
	private void showTSAGeneralHelp(CommandSender theCommandSender) {
		// Help text is sent one line per message, in array order.
		for (String line : Constants.helpGeneral) {
			theCommandSender.sendMessage(line);
		}
	}

	private void showArrivalSignHelp(CommandSender theCommandSender) {
		for (String line : Constants.helpArrivalSign) {
			theCommandSender.sendMessage(line);
		}
	}

	private void showDepartureSignHelp(CommandSender theCommandSender) {
		for (String line : Constants.helpDepartureSign) {
			theCommandSender.sendMessage(line);
		}
	}

	private void showContrabandHelp(CommandSender theCommandSender) {
		for (String line : Constants.helpContraband) {
			theCommandSender.sendMessage(line);
		}
	}

	/**
	 * If the plugin manager does not yet know the permission node, it is added with its default
	 * from Constants before the check, so players with no explicit setting get that default; the
	 * four helpers below repeat this pattern for their own nodes.
	 */
	private boolean hasContrabandCheck(Player player) {
		// make sure the permission is deployed
		if (this.getPluginManager().getPermission(Constants.permissionContrabandCheck) == null) {
			this.getPluginManager().addPermission(
					new Permission(Constants.permissionContrabandCheck,
							Constants.permissionDefaultContrabandCheck));
		}
		// return permission status
		return player.hasPermission(Constants.permissionContrabandCheck);
	}

	private boolean hasContrabandList(Player player) {
		// make sure the permission is deployed
		if (this.getPluginManager().getPermission(Constants.permissionContrabandList) == null) {
			this.getPluginManager().addPermission(
					new Permission(Constants.permissionContrabandList,
							Constants.permissionDefaultContrabandList));
		}
		// return permission status
		return player.hasPermission(Constants.permissionContrabandList);
	}

	private boolean hasContrabandPermit(Player player) {
		// make sure the permission is deployed
		if (this.getPluginManager().getPermission(Constants.permissionContrabandPermit) == null) {
			this.getPluginManager().addPermission(
					new Permission(Constants.permissionContrabandPermit,
							Constants.permissionDefaultContrabandPermit));
		}
		// return permission status
		return player.hasPermission(Constants.permissionContrabandPermit);
	}

	private boolean hasContrabandProhibit(Player player) {
		// make sure the permission is deployed
		if (this.getPluginManager().getPermission(Constants.permissionContrabandProhibit) == null) {
			this.getPluginManager().addPermission(
					new Permission(Constants.permissionContrabandProhibit,
							Constants.permissionDefaultContrabandProhibit));
		}
		// return permission status
		return player.hasPermission(Constants.permissionContrabandProhibit);
	}

	private boolean hasContrabandClear(Player player) {
		// make sure the permission is deployed
		if (this.getPluginManager().getPermission(Constants.permissionContrabandClear) == null) {
			this.getPluginManager().addPermission(
					new Permission(Constants.permissionContrabandClear,
							Constants.permissionDefaultContrabandClear));
		}
		// return permission status
		return player.hasPermission(Constants.permissionContrabandClear);
	}

	private void showContrabandList(CommandSender theCommandSender) {
		// validate permission
		if (theCommandSender instanceof Player) {
			Player thePlayer = (Player) theCommandSender;
			if (!this.hasContrabandList(thePlayer)) {
				thePlayer.sendMessage(Constants.errorNoPermissionToListContraband);
				return;
			}
		}
		// output the list
		HashSet<Material> materials = this.getDataProvider().listContraband();
		// A failed query (null) and an empty list both produce the no-contraband message.
		if (materials == null || materials.isEmpty()) {
			theCommandSender.sendMessage(Constants.messageNoContrabandList);
		} else {
			// Names are joined with commas and no spaces, and the first name gets no separator.
			// Each enum name is lowercased with underscores turned into spaces, so DIAMOND_SWORD
			// shows as diamond sword; the order follows the set's iteration.
			String theList = "";
			for (Material material : materials) {
				if (!theList.equalsIgnoreCase(""))
					theList += ",";
				theList += material.name().toLowerCase().replaceAll("_", " ");
			}
			theCommandSender.sendMessage(theList);
		}
	}

	private void permitContraband(CommandSender theCommandSender,
			Material theMaterial) {
		// validate permission
		if (theCommandSender instanceof Player) {
			Player thePlayer = (Player) theCommandSender;
			if (!this.hasContrabandPermit(thePlayer)) {
				thePlayer.sendMessage(Constants.errorNoPermissionToPermitContraband);
				return;
			}
		}
		// permit the contraband
		if (this.getDataProvider().permitContraband(theMaterial)) {
			theCommandSender.sendMessage(Constants.messagePermittedContraband);
		} else {
			theCommandSender
					.sendMessage(Constants.errorCouldNotPermitContraband);
		}
	}

	private void prohibitContraband(CommandSender theCommandSender,
			Material theMaterial) {
		// validate permission
		if (theCommandSender instanceof Player) {
			Player thePlayer = (Player) theCommandSender;
			if (!this.hasContrabandProhibit(thePlayer)) {
				thePlayer.sendMessage(Constants.errorNoPermissionToProhibitContraband);
				return;
			}
		}
		// prohibit the contraband
		if (this.getDataProvider().prohibitContraband(theMaterial)) {
			theCommandSender.sendMessage(Constants.messageProhibitedContraband);
		} else {
			theCommandSender
					.sendMessage(Constants.errorCouldNotProhibitContraband);
		}
	}

	private void checkContraband(CommandSender theCommandSender,
			Material theMaterial) {
		// validate permission
		if (theCommandSender instanceof Player) {
			Player thePlayer = (Player) theCommandSender;
			if (!this.hasContrabandCheck(thePlayer)) {
				thePlayer.sendMessage(Constants.errorNoPermissionToCheckContraband);
				return;
			}
		}
		// test the contraband
		if (this.getDataProvider().checkContraband(theMaterial)) {
			theCommandSender.sendMessage(Constants.messageItemIsProhibited);
		} else {
			theCommandSender.sendMessage(Constants.messageItemIsPermitted);
		}
	}

	private void clearContraband(CommandSender theCommandSender) {
		// validate permission
		if (theCommandSender instanceof Player) {
			Player thePlayer = (Player) theCommandSender;
			if (!this.hasContrabandClear(thePlayer)) {
				thePlayer.sendMessage(Constants.errorNoPermissionToClearContraband);
				return;
			}
		}
		// remove records
		this.getDataProvider().clearContraband();
		theCommandSender.sendMessage(Constants.messageContrabandListCleared);
	}

	/*
	 * Command Execution
	 */
	public boolean onCommand(CommandSender theCommandSender, Command theCommand,
			String theLabel, String[] theArgs) {
		// Compares the label actually typed, ignoring case; any other label falls through to the
		// final false.
		if (theLabel.equalsIgnoreCase("TSA")) {
			// The length test runs first, so the subcommand element is read only when at least one
			// argument exists.
			if (theArgs.length == Constants.argCountZero
					|| theArgs[Constants.argSubcommand]
							.equalsIgnoreCase(Constants.subcommandHelp)
					|| theArgs[Constants.argSubcommand].equalsIgnoreCase(Constants.subcommandQuestion)) {
				// show general help
				this.showTSAGeneralHelp(theCommandSender);
				return true;
			} else if (theArgs[Constants.argSubcommand]
					.equalsIgnoreCase(Constants.subcommandArrivalSign)) {
				// show instructions for the arrival sign
				this.showArrivalSignHelp(theCommandSender);
				return true;
			} else if (theArgs[Constants.argSubcommand]
					.equalsIgnoreCase(Constants.subcommandDepartureSign)) {
				// show the departure sign help
				this.showDepartureSignHelp(theCommandSender);
				return true;
			} else if (theArgs[Constants.argSubcommand]
					.equalsIgnoreCase(Constants.subcommandContraband)) {
				// show contraband help
				if (theArgs.length == Constants.argCountSingle) {
					this.showContrabandHelp(theCommandSender);
					return true;
				} else if (theArgs[Constants.argContrabandTask]
						.equalsIgnoreCase(Constants.contrabandTaskList)) {
					// list contraband items
					this.showContrabandList(theCommandSender);
					return true;
				} else if (theArgs[Constants.argContrabandTask]
						.equalsIgnoreCase(Constants.contrabandTaskClear)) {
					// clear all contraband items
					this.clearContraband(theCommandSender);
					return true;
				} else {
					// extract the item from the arguments
					String theItemName;
					// With too few words to hold an item name, the sender gets the error and false
					// is returned, which also makes Bukkit show the command's usage text.
					if (theArgs.length <= Constants.argCountDouble) {
						theCommandSender.sendMessage(Constants.errorNoItemName);
						return false;
					} else {
						theItemName = "";
						// Every word from argItemNameStart to the end is joined with single
						// spaces, so the words diamond and sword become the name diamond sword.
						for (Integer index = Constants.argItemNameStart; index < theArgs.length; index++) {
							if (!theItemName.equalsIgnoreCase(""))
								theItemName += " ";
							theItemName += theArgs[index];
						}
					}
					// extract the Material for the item
					Material theMaterial = Material.matchMaterial(theItemName);
					if (theMaterial == null) {
						theCommandSender
								.sendMessage(String
										.format(
												Constants.errorInvalidItemName,
												theItemName));
						return false;
					} else {
						// attempt to execute the command
						if (theArgs[Constants.argContrabandTask]
								.equalsIgnoreCase(Constants.contrabandTaskPermit)) {
							// permit the contraband item
							this.permitContraband(theCommandSender,
									theMaterial);
							return true;
						} else if (theArgs[Constants.argContrabandTask]
								.equalsIgnoreCase(Constants.contrabandTaskProhibit)) {
							// prohibit the contraband item
							this.prohibitContraband(theCommandSender,
									theMaterial);
							return true;
						} else if (theArgs[Constants.argContrabandTask]
								.equalsIgnoreCase(Constants.contrabandTaskCheck)) {
							// check whether the item is contraband
							this.checkContraband(theCommandSender, theMaterial);
							return true;
						} else {
							return false;
						}
					}
				}
			}
		}
		// Reached only for labels other than TSA.
		return false;
	}
}
