/*
 * Decides whether a command sender may use a named permission. Players are checked against the
 * permission as registered with the server's plugin manager and get an error message when refused;
 * other senders, such as the console, get a per-permission default kept in a map, false when none
 * is set.
 */
package com.alsalin.mcplugin.common;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;

public class PermissionCheckerBase<E extends PluginBase> extends PluginClient<E>
{	
	public PermissionCheckerBase(E thePlugin)
	{
		super(thePlugin);
	}

	private Map<String, Boolean> defaults = new HashMap<String, Boolean>();
	private static final String errorNoPermission = "You do not have permission '%s'.";
	private static final String errorNotFromConsole = "You cannot do that from the console.";

	protected void setDefault(String thePermission, boolean theDefault)
	{
		defaults.put(thePermission, theDefault);
	}

	protected boolean checkPermission(CommandSender theCommandSender, String thePermissionName, boolean theDefault)
	{
		boolean theResult = false;

		if (theCommandSender instanceof Player)
		{
			Player thePlayer = (Player)theCommandSender;
			Permission thePermission = getPlugin().getServer().getPluginManager().getPermission(thePermissionName);
			// A name the plugin manager has not registered yields null here, which refuses the
			// player.
			theResult = thePermission != null && thePlayer.hasPermission(thePermission);

			if (!theResult)
			{
				getPlugin().sendErrorMessage(theCommandSender, String.format(errorNoPermission, thePermissionName)); 
			}
		}
		else
		{
			theResult = theDefault;

			// Console denials go to the server log, not to the sender.
			if (!theResult)
			{
				getPlugin().getLogger().info(errorNotFromConsole);
			}
		}

		return theResult;
	}

	public boolean checkPermission(CommandSender theCommandSender, String thePermission)
	{
		boolean theDefault = false;

		// The map is read on each call, so a default set later takes effect on the next check.
		if (defaults.containsKey(thePermission))
		{
			theDefault = defaults.get(thePermission).booleanValue();
		}

		return checkPermission(theCommandSender, thePermission, theDefault);
	}
}
