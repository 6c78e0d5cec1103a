/*
 * Builds the top level of the spawnsurance command: it holds the general help lines and registers
 * four sub-processors under upper-case keys, one each for get, set, check and filter.
 */
package com.alsalin.mcplugin.spawnsurance.commandprocessors;

import com.alsalin.mcplugin.common.ArgumentList;
import com.alsalin.mcplugin.common.baseclasses.CommandProcessorBase;
import com.alsalin.mcplugin.spawnsurance.SpawnSurance;

import org.bukkit.command.CommandSender;

public class CommandProcessor  extends CommandProcessorBase<SpawnSurance>
{
	public CommandProcessor(SpawnSurance thePlugin)
	{
		super(thePlugin, new String[]
		{
			"/spawnsurance       - general help", 
			"/spawnsurance get   - help with getting properties",
			"/spawnsurance set   - help with setting properties",
			"/spawnsurance check - checking for spawnsurance coverage",
			"/spawnsurance filter - filter modification",
		});
		
		// Each sub-processor gets the same plugin instance, so they all read and change the same
		// configuration and data provider.
		this.setSubProcessor(subcommandGet, new GetCommandProcessor(thePlugin));
		this.setSubProcessor(subcommandSet, new SetCommandProcessor(thePlugin));
		this.setSubProcessor(subcommandCheck, new CheckCommandProcessor(thePlugin));
		this.setSubProcessor(subcommandFilter, new FilterCommandProcessor(thePlugin));
	}
	
	private final static String subcommandGet = "GET";
	private final static String subcommandSet = "SET";
	private final static String subcommandCheck = "CHECK";
	private final static String subcommandFilter = "FILTER";
	
	@Override
	protected boolean specialProcessCommand(
			CommandSender theCommandSender, 
			String theSubCommand,
			ArgumentList theArgumentList)
	{
		// This level handles no command of its own and always returns false, so every word it can
		// act on goes through the sub-processors.
		return false;
	}
}
