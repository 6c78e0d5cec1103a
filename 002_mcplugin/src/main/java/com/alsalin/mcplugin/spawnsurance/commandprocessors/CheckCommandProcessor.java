/*
 * Answers a player's coverage query by asking the data provider whether that player is covered,
 * then sends an informational or a warning message to match.
 */
package com.alsalin.mcplugin.spawnsurance.commandprocessors;

import com.alsalin.mcplugin.common.ArgumentList;
import com.alsalin.mcplugin.common.baseclasses.CommandProcessorBase;
import com.alsalin.mcplugin.spawnsurance.SpawnSurance;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CheckCommandProcessor extends CommandProcessorBase<SpawnSurance>
{
	public CheckCommandProcessor(SpawnSurance thePlugin)
	{
		super(thePlugin, new String[] {}, false);
	}

	/**
	 * "/spawnsurance check" takes no further word, so the check runs here.
	 */
	@Override
	protected void showDefault(CommandSender theCommandSender)
	{
		// The nulls are never read, because the check uses only the sender.
		specialProcessCommand(theCommandSender, null, null);
	}

	private final static String MESSAGE_COVERED = "You are covered!";
	private final static String MESSAGE_NOT_COVERED = "You are not covered!";
	
	@Override
	protected boolean specialProcessCommand(CommandSender theCommandSender, String theSubCommand, ArgumentList theArgumentList)
	{
		// Only a player can be covered, so any other sender, such as the console, gets false and
		// no message.
		if (theCommandSender instanceof Player)
		{
			Player thePlayer = (Player)theCommandSender;
			
			// check to see if the player has insurance coverage
			if (this.getPlugin().getDataProvider().isPlayerCovered(thePlayer))
				this.getPlugin().sendInformationalMessage(theCommandSender, MESSAGE_COVERED);
			else
				this.getPlugin().sendWarningMessage(theCommandSender, MESSAGE_NOT_COVERED);
			
			// True tells the caller the command was handled, whichever message was sent.
			return true;
		}
		
		return false;
	}
}
