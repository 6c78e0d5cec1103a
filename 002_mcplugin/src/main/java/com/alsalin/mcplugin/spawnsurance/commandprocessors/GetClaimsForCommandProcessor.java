/*
 * Reports the stored claim count for a named player to an admin; the word after claims-for arrives
 * as the sub-command and is used directly as the player name.
 */
package com.alsalin.mcplugin.spawnsurance.commandprocessors;

import com.alsalin.mcplugin.common.ArgumentList;
import com.alsalin.mcplugin.common.baseclasses.CommandProcessorBase;
import com.alsalin.mcplugin.spawnsurance.SpawnSurance;

import org.bukkit.command.CommandSender;

public class GetClaimsForCommandProcessor extends CommandProcessorBase<SpawnSurance>
{
	private final static String messageSuccess = "Player '%s' has '%d' claims.";
	
	public GetClaimsForCommandProcessor(SpawnSurance thePlugin)
	{
		super(
			thePlugin,
			new String[] 
			{
				"/spawnsurance get claims-for (player name) - gets the claims for a particular player name", 
			});
	}
	
	@Override
	protected boolean specialProcessCommand(CommandSender theCommandSender, String theSubCommand, ArgumentList theArgumentList)
	{
		// check permissions for administration
		if (!this.getPlugin().getPermissionChecker().checkPermission(theCommandSender, Property.CLAIMS_FOR.getGetPermission()))
			return false;
		
		try
		{
			String thePlayerName = theSubCommand;
			Integer theClaims = this.getPlugin().getDataProvider().retrievePlayerClaims(thePlayerName);
			this.getPlugin().sendSuccessMessage(theCommandSender, String.format(messageSuccess, thePlayerName, theClaims));
			return true;
		}
		catch (Exception e)
		{
			// report it to the log
			this.getPlugin().getLogger().severe(e.getMessage());

			return false;
		}
	}
}
