/*
 * Bukkit entry point for the questfor command: it passes that command to the command processor and
 * exposes lazily built shared helpers (quest manager, data provider, permission checker) that
 * other classes reach through the plugin. Each getter creates its object on first call, with this
 * plugin as owner, and returns that same object after that.
 */
package com.alsalin.mcplugin.questfor;

import com.alsalin.mcplugin.common.ArgumentList;
import com.alsalin.mcplugin.common.baseclasses.PluginBase;
import com.alsalin.mcplugin.questfor.commandprocessors.CommandProcessor;
import com.alsalin.mcplugin.questfor.config.PermissionChecker;
import com.alsalin.mcplugin.questfor.config.QuestsManager;
import com.alsalin.mcplugin.questfor.dataproviders.DataProvider;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class QuestFor extends PluginBase
{
	/**
	 * Compared case-insensitively with the command name, so the case used when the command is
	 * declared does not matter.
	 */
	private static final String COMMAND_QUESTFOR = "QUESTFOR";
	private QuestsManager questsManager = null;
	public QuestsManager getQuestsManager()
	{
		if (questsManager == null)
		{
			questsManager = new QuestsManager(this);
		}
		
		return questsManager;
	}
	
	private DataProvider dataProvider = null;
	public DataProvider getDataProvider()
	{
		if (dataProvider == null)
		{
			dataProvider = new DataProvider(this);
		}
		
		return dataProvider;
	}
	
	private CommandProcessor commandProcessor = null;
	private CommandProcessor getCommandProcessor()
	{
		if (commandProcessor == null)
		{
			commandProcessor = new CommandProcessor(this);
		}
		return commandProcessor;
	}

	private PermissionChecker permissionChecker = null;
	public PermissionChecker getPermissionChecker()
	{
		if (permissionChecker == null)
		{
			permissionChecker = new PermissionChecker(this);
		}
		return permissionChecker;
	}

	@Override
	protected void disablePlugin()
	{
				
	}

	@Override
	protected boolean enablePlugin()
	{
		// saveDefaultConfig writes the bundled config.yml only when none exists yet; the quest
		// manager is then built now rather than on the first command.
		saveDefaultConfig();
		getQuestsManager();
		return true;
	}

	@Override
	public boolean onCommand(CommandSender theCommandSender, Command theCommand, String theLabel, String[] theArgs)
	{
		// The arguments are wrapped before the name check, so an ArgumentList is built even for
		// commands this plugin ignores.
		ArgumentList theArgumentList = new ArgumentList(theArgs);

		if (theCommand.getName().equalsIgnoreCase(COMMAND_QUESTFOR))
		{
			return getCommandProcessor().processCommand(theCommandSender, theArgumentList);
		}
		else
		{
			// Returning false tells Bukkit that this plugin did not handle the command.
			return false;
		}
	}
}
