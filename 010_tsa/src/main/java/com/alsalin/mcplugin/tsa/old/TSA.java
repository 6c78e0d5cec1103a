package com.alsalin.mcplugin.tsa.old;

import java.util.HashSet;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

///The TSA Plugin for Minecraft
public class TSA extends JavaPlugin {
	
	//Dependencies
	private PluginManager pluginManager;
	public PluginManager getPluginManager() {
		// Fetched once from the server and then cached.
		if (pluginManager == null)
			pluginManager = getServer().getPluginManager();
		return pluginManager;
	}
	
	//Components
		private TSABlockListener blockListener;
		/**
		 * Components are created lazily, so each getter must be used instead of the field, which
		 * onDisable sets back to null.
		 */
		public TSABlockListener getBlockListener() {
			if (blockListener == null)
				blockListener = new TSABlockListener(this);
			return blockListener;
		}
		
		private TSAPlayerListener playerListener;
		public TSAPlayerListener getPlayerListener() {
			if (playerListener == null)
				playerListener = new TSAPlayerListener(this);
			return playerListener;
		}
		
		private TSAServerListener serverListener;
		public TSAServerListener getServerListener() {
			if (serverListener == null)
				serverListener = new TSAServerListener(this);
			return serverListener;
		}
		
		private DataProvider dataProvider;
		public DataProvider getDataProvider() {
			if (dataProvider == null)
				dataProvider = new DataProvider(this);
			return dataProvider;
		}
	
	//Override methods for plugins
	/**
	 * We are starting up
	 */
	public void onEnable() {
		//Enable
		getLogger().info(Constants.messageTSAEnabled);
		
		//Register Event Listeners
		getPluginManager().registerEvents(getBlockListener(), this);
		getPluginManager().registerEvents(getPlayerListener(), this);
		getPluginManager().registerEvents(getServerListener(), this);
		
		return;
	}
	
	/**
	 * We are shutting down
	 */
	public void onDisable() {
		//Notify of disable
		getLogger().info(Constants.messageTSADisabled);
		
		//Set object handles to null
		blockListener = null;
		playerListener = null;
		serverListener = null;
		dataProvider = null;
		
		return;
	}
	
	//Help displays
	/**
	 * Show the general help display
	 * @param theCommandSender
	 */
	private void showTSAGeneralHelp(CommandSender theCommandSender) {
		for (String line : Constants.helpGeneral) {
			theCommandSender.sendMessage(line);
		}
		
		return;
	}
	
	/**
	 * Show the Arrival Sign help display
	 * @param theCommandSender
	 */
	private void showArrivalSignHelp(CommandSender theCommandSender) {
		for (String line : Constants.helpArrivalSign) {
			theCommandSender.sendMessage(line);
		}
		
		return;
	}
	
	/**
	 * Show the Departure Sign help display
	 * @param theCommandSender
	 */
	private void showDepartureSignHelp(CommandSender theCommandSender) {
		for (String line : Constants.helpDepartureSign) {
			theCommandSender.sendMessage(line);
		}
		
		return;
	}
	
	//Contraband commands
	/**
	 * Shows the contraband help page
	 * @param theCommandSender
	 */
	private void showContrabandHelp(CommandSender theCommandSender) {
		for (String line : Constants.helpContraband) {
			theCommandSender.sendMessage(line);
		}
		
		return;
	}
	
	//Permissions
	private boolean hasContrabandCheck (Player player) {
		// The permission node is registered on first check with its configured default, so later
		// checks and other plugins see the same node.
		if (getPluginManager().getPermission(Constants.permissionContrabandCheck) == null)
			getPluginManager().addPermission(new Permission(Constants.permissionContrabandCheck, Constants.permissionDefaultContrabandCheck));
		return player.hasPermission(Constants.permissionContrabandCheck);
	}
	
	private boolean hasContrabandList (Player player) {
		if (getPluginManager().getPermission(Constants.permissionContrabandList) == null)
			getPluginManager().addPermission(new Permission(Constants.permissionContrabandList, Constants.permissionDefaultContrabandList));
		return player.hasPermission(Constants.permissionContrabandList);
	}
	
	private boolean hasContrabandPermit (Player player) {
		if (getPluginManager().getPermission(Constants.permissionContrabandPermit) == null)
			getPluginManager().addPermission(new Permission(Constants.permissionContrabandPermit, Constants.permissionDefaultContrabandPermit));
		return player.hasPermission(Constants.permissionContrabandPermit);
	}
	
	private boolean hasContrabandProhibit (Player player) {
		if (getPluginManager().getPermission(Constants.permissionContrabandProhibit) == null)
			getPluginManager().addPermission(new Permission(Constants.permissionContrabandProhibit, Constants.permissionDefaultContrabandProhibit));
		return player.hasPermission(Constants.permissionContrabandProhibit);
	}
	
	private boolean hasContrabandClear (Player player) {
		if (getPluginManager().getPermission(Constants.permissionContrabandClear) == null)
			getPluginManager().addPermission(new Permission(Constants.permissionContrabandClear, Constants.permissionDefaultContrabandClear));
		return player.hasPermission(Constants.permissionContrabandClear);
	}
	
	private boolean hasContrabandExport (Player player) {
		if (getPluginManager().getPermission(Constants.permissionContrabandExport) == null)
			getPluginManager().addPermission(new Permission(Constants.permissionContrabandExport, Constants.permissionDefaultContrabandExport));
		return player.hasPermission(Constants.permissionContrabandExport);
	}
	
	private boolean hasContrabandImport (Player player) {
		if (getPluginManager().getPermission(Constants.permissionContrabandImport) == null)
			getPluginManager().addPermission(new Permission(Constants.permissionContrabandImport, Constants.permissionDefaultContrabandImport));
		return player.hasPermission(Constants.permissionContrabandImport);
	}
	
	//Contraband commands
	/**
	 * Shows the prohibited items list to the user
	 * @param theCommandSender
	 */
	private void showContrabandList(CommandSender theCommandSender) {
		
		//Check permission
		if (theCommandSender instanceof Player) {
			Player thePlayer = (Player)theCommandSender;
			if (!hasContrabandList(thePlayer)) {
				thePlayer.sendMessage(Constants.errorNoPermissionToListContraband);
				return;
			}
		}
		
		//Get listing
		HashSet<Material> materials = getDataProvider().listContraband();
		
		//Show listing, if not null
		if (materials == null || materials.isEmpty()) {
			// A failed lookup (null) and an empty list show the same message.
			theCommandSender.sendMessage(Constants.messageNoContrabandList);
		} else {
			String theList = "";
			for (Material material : materials) {
				// A comma goes before every entry except the first, e.g. STONE and DIRT become
				// "stone,dirt" in hash order, not sorted.
				if (!theList.equalsIgnoreCase("")) theList += ",";
				theList += material.name().toLowerCase().replaceAll("_", " ");
			}
			theCommandSender.sendMessage(theList);
		}
		
		//Done!
		return;
	}
	
	/**
	 * Permits an item that was previously prohibited
	 * @param theCommandSender
	 * @param theMaterial
	 */
	private void permitContraband(CommandSender theCommandSender, Material theMaterial) {
		
		//Check permission
		if (theCommandSender instanceof Player) {
			Player thePlayer = (Player)theCommandSender;
			if (!hasContrabandPermit(thePlayer)) {
				thePlayer.sendMessage(Constants.errorNoPermissionToPermitContraband);
				return;
			}
		}
		
		//Attempt to permit the item
		if (getDataProvider().permitContraband(theMaterial)) {
			theCommandSender.sendMessage(Constants.messagePermittedContraband);
		} else {
			theCommandSender.sendMessage(Constants.errorCouldNotPermitContraband);
		}
		return;
	}
	
	private void prohibitContraband (CommandSender theCommandSender, Material theMaterial) {
		
		//Check permission
		if (theCommandSender instanceof Player) {
			Player thePlayer = (Player)theCommandSender;
			if (!hasContrabandProhibit(thePlayer)) {
				thePlayer.sendMessage(Constants.errorNoPermissionToProhibitContraband);
				return;
			}
		}
		
		//Prohibit the item
		if (getDataProvider().prohibitContraband(theMaterial)) {
			theCommandSender.sendMessage(Constants.messageProhibitedContraband);
		} else {
			theCommandSender.sendMessage(Constants.errorCouldNotProhibitContraband);
		}
		
		//Done!
		return;
	}
	
	private void checkContraband(CommandSender theCommandSender, Material theMaterial) {
		
		//Check permission
		if (theCommandSender instanceof Player) {
			Player thePlayer = (Player)theCommandSender;
			if (!hasContrabandCheck(thePlayer)) {
				thePlayer.sendMessage(Constants.errorNoPermissionToCheckContraband);
				return;
			}
		}
		
		//Check the item and notify requestor
		if (getDataProvider().checkContraband(theMaterial)) {
			theCommandSender.sendMessage(Constants.messageItemIsProhibited);
		} else {
			theCommandSender.sendMessage(Constants.messageItemIsPermitted);
		}
		
		//Done!
		return;
	}

	
	private void clearContraband(CommandSender theCommandSender) {
		
		//Check permissions
		if (theCommandSender instanceof Player) {
			Player thePlayer = (Player)theCommandSender;
			if (!hasContrabandClear(thePlayer)) {
				thePlayer.sendMessage(Constants.errorNoPermissionToClearContraband);
				return;
			}
		}
		
		//Clear the list and notify the user
		getDataProvider().clearContraband();
		theCommandSender.sendMessage(Constants.messageContrabandListCleared);
		
		//Done!
		return;
	}
	
	/**
	 * Dispatches TSA commands
	 * @param theCommandSender
	 * @param theCommand
	 * @param theLabel
	 * @param theArgs
	 * @return
	 */
	public boolean onCommand(CommandSender theCommandSender, Command theCommand, String theLabel, String[] theArgs) {
		//Check for the general /TSA command
		if (theLabel.equalsIgnoreCase(Constants.commandTSA)) {
			
			//Show general help
			if (
				theArgs.length == Constants.argCountZero || (
					theArgs[Constants.argSubcommand].equalsIgnoreCase(Constants.subcommandHelp) ||
					theArgs[Constants.argSubcommand].equalsIgnoreCase(Constants.subcommandQuestion)
				)
			) {
				showTSAGeneralHelp(theCommandSender);
				return true;
			}
			
			//Show ArrivalSign Help
			else if (theArgs[Constants.argSubcommand].equalsIgnoreCase(Constants.subcommandArrivalSign)) {
				showArrivalSignHelp(theCommandSender);
				return true;
			} 
			
			//Show DepartureSign help
			else if (theArgs[Constants.argSubcommand].equalsIgnoreCase(Constants.subcommandDepartureSign)) {
				showDepartureSignHelp(theCommandSender);
				return true;
			} 
			
			//Process Contraband Command
			else if (theArgs[Constants.argSubcommand].equalsIgnoreCase(Constants.subcommandContraband)) {
				// Show contraband help
				if (theArgs.length == Constants.argCountSingle) {
					showContrabandHelp(theCommandSender);
					return true;
				} 
				
				// Show contraband list
				else if (theArgs[Constants.argContrabandTask].equalsIgnoreCase(Constants.contrabandTaskList)) {
					showContrabandList(theCommandSender);
					return true;
				} 
				
				//Import prohibited items list
				else if (theArgs[Constants.argContrabandTask].equalsIgnoreCase(Constants.contrabandTaskImport)) {
					importContrabandList(theCommandSender);
					return true;
				}
				
				//Export prohibited items list
				else if (theArgs[Constants.argContrabandTask].equalsIgnoreCase(Constants.contrabandTaskExport)) {
					exportContrabandList(theCommandSender);
					return true;
				}
				
				// Clear contraband list
				else if (theArgs[Constants.argContrabandTask].equalsIgnoreCase(Constants.contrabandTaskClear)) {
					clearContraband(theCommandSender);
					return true;
				}
				
				// Permit/Prohibit/Check with item name
				else {
					//Inform the user there is no item name if they didn't provide one
					if (theArgs.length <= Constants.argCountDouble) {
						theCommandSender.sendMessage(Constants.errorNoItemName);
						return false;
					}
					
					//Attempt to parse item name from the args
					String theItemName = "";
					// Remaining arguments are joined with spaces, e.g. "diamond" "sword" becomes
					// "diamond sword", for matchMaterial.
					for(Integer index = Constants.argItemNameStart; index < theArgs.length; index++) {
						if (!theItemName.equalsIgnoreCase("")) theItemName += " ";
						theItemName += theArgs[index];
					}
					
					//Get material name
					Material theMaterial = Material.matchMaterial(theItemName);
					
					//Nag the user if the item name was invalid
					if (theMaterial == null) {
						// An unrecognised task word with a valid item falls through every branch
						// below and also returns false.
						theCommandSender.sendMessage(String.format(Constants.errorInvalidItemName, theItemName));
						return false;
					}
					
					//Permit Item
					if (theArgs[Constants.argContrabandTask].equalsIgnoreCase(Constants.contrabandTaskPermit)) {
						permitContraband(theCommandSender, theMaterial);
						return true;
					
					//Prohibit item
					} else if (theArgs[Constants.argContrabandTask].equalsIgnoreCase(Constants.contrabandTaskProhibit)) {
						prohibitContraband(theCommandSender, theMaterial);
						return true;
						
					//Check item
					} else if (theArgs[Constants.argContrabandTask].equalsIgnoreCase(Constants.contrabandTaskCheck)) {
						checkContraband(theCommandSender, theMaterial);
						return true;
					}
				}
			}
		}
		
		//Unknown command issued if we reached here
		return false;
	}

	/**
	 * Exports the contraband list to the plugin data directory
	 * @param theCommandSender
	 */
	private void exportContrabandList(CommandSender theCommandSender) {
		
		//Check user's permissions
		if (theCommandSender instanceof Player) {
			Player thePlayer = (Player)theCommandSender;
			if (!hasContrabandExport(thePlayer)) {
				thePlayer.sendMessage(Constants.errorNoPermissionToExportContraband);
				return;
			}
		}
		
		//Ask data store to export
		getDataProvider().exportContraband(theCommandSender);
		
		//Done!
		return;
	}
	
	private void importContrabandList(CommandSender theCommandSender) {
		
		//Check user's permissions
		if (theCommandSender instanceof Player) {
			Player thePlayer = (Player)theCommandSender;
			if (!hasContrabandImport(thePlayer)) {
				thePlayer.sendMessage(Constants.errorNoPermissionToImportContraband);
				return;
			}
		}
		
		//Ask data store to import
		getDataProvider().importContraband(theCommandSender);
		
		//Done!
		return;
	}
}
