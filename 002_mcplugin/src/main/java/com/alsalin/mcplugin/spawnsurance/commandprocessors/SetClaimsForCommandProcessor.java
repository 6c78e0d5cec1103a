package com.alsalin.mcplugin.spawnsurance.commandprocessors;

import com.alsalin.mcplugin.common.ArgumentList;
import com.alsalin.mcplugin.common.baseclasses.CommandProcessorBase;
import com.alsalin.mcplugin.spawnsurance.SpawnSurance;

import org.bukkit.command.CommandSender;

/**
 * Sets the stored claim count for a named player, taken from the next two words.
 */
public class SetClaimsForCommandProcessor extends CommandProcessorBase<SpawnSurance>
{
	private final static String messageSuccess = "Claims for '%s' set to '%d'.";
	
	public SetClaimsForCommandProcessor(SpawnSurance thePlugin)
	{
		super(
			thePlugin,
			new String[] 
			{
				"/spawnsurance set claims-for (player name) (number) - sets the claims for a particular player (not the current player)", 
			});
	}

	@Override
	protected boolean specialProcessCommand(CommandSender theCommandSender,	String theSubCommand, ArgumentList theArgumentList)
	{
		// check permissions for administration
		if (!this.getPlugin().getPermissionChecker().checkPermission(theCommandSender, Property.CLAIMS_FOR.getSetPermission()))
			return false;
		
		try
		{
			// The first word after "claims-for" comes in as the sub-command and is the player
			// name.
			String thePlayerName = theSubCommand;
			// A missing count throws StackOverflowError and a non-numeric one an exception here;
			// both are caught, and nothing has been stored when that happens.
			Integer theClaims = Integer.parseInt(theArgumentList.pop());
			this.getPlugin().getDataProvider().setPlayerClaims(thePlayerName, theClaims);

			this.getPlugin().sendSuccessMessage(theCommandSender, String.format(messageSuccess, thePlayerName, theClaims));
			
			return true;
		}
		catch (Exception | StackOverflowError e)
		{
			// report it to the log
			this.getPlugin().getLogger().severe(e.getMessage());

			return false;
		}
	}
}
