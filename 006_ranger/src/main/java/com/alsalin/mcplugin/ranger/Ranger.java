/*
 * Bukkit plugin entry point that owns the data provider, command processor, permission checker and
 * conversation factory. Each is created by its getter on the first call and reused afterwards.
 * Enabling registers the public API service. Every /ranger command is wrapped in an ArgumentList
 * and handed to the command processor, and other commands are refused.
 */
package com.alsalin.mcplugin.ranger;

import com.alsalin.mcplugin.common.ArgumentList;
import com.alsalin.mcplugin.common.baseclasses.PluginBase;
import com.alsalin.mcplugin.ranger.api.RangerAPI;
import com.alsalin.mcplugin.ranger.api.RangerAPI_Implementation;
import com.alsalin.mcplugin.ranger.commandprocessors.CommandProcessor;
import com.alsalin.mcplugin.ranger.conversations.RangerConversationFactory;
import com.alsalin.mcplugin.ranger.dataproviders.DataProvider;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.ServicePriority;

public class Ranger extends PluginBase {
	private static final String COMMAND_RANGER = "RANGER";
	/**
	 * Stays null until getDataProvider is first called, so code that needs it must go through the
	 * getter, not the field.
	 */
	private DataProvider dataProvider = null;

	public DataProvider getDataProvider() {
		if (dataProvider == null) {
			dataProvider = new DataProvider(this);
		}
		return dataProvider;
	}

	private CommandProcessor commandProcessor = null;

	private CommandProcessor getCommandProcessor() {
		if (commandProcessor == null) {
			// The processor is given this plugin and is built only when the first command arrives.
			commandProcessor = new CommandProcessor(this);
		}
		return commandProcessor;
	}

	private PermissionChecker permissionChecker = null;

	public PermissionChecker getPermissionChecker() {
		if (permissionChecker == null) {
			permissionChecker = new PermissionChecker(this);
		}
		return permissionChecker;
	}

	private RangerConversationFactory rangerConversationFactory = null;

	public RangerConversationFactory getConversationFactory() {
		if (rangerConversationFactory == null) {
			rangerConversationFactory = new RangerConversationFactory(this);
		}
		return rangerConversationFactory;
	}

	@Override
	protected void disablePlugin() {
		//do nothing
	}

	/**
	 * Writes the bundled default config only if none exists yet and registers the API; returning
	 * true reports a successful enable to the base class.
	 */
	@Override
	protected boolean enablePlugin() {
		saveDefaultConfig();
		// Offered to other plugins, which find it through RangerAPIAdapter.
		getServer().getServicesManager().register(RangerAPI.class, new RangerAPI_Implementation(this), this, ServicePriority.Normal);
		return true;
	}

	public boolean onCommand(CommandSender theCommandSender, Command theCommand, String theLabel, String[] theArgs) {
		ArgumentList theArgumentList = new ArgumentList(theArgs);

		// Matching ignores case, so a command registered as ranger matches RANGER. Returning false
		// for any other command tells Bukkit it was not handled here.
		if (theCommand.getName().equalsIgnoreCase(COMMAND_RANGER)) {
			return getCommandProcessor().processCommand(theCommandSender, theArgumentList);
		}

		return false;
	}
}
