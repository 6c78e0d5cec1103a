package com.alsalin.mcplugin.tfbal;

import com.alsalin.mcplugin.common.deprecated.DeprecatedPermissionCheckerBase;

import org.bukkit.command.CommandSender;

public class PermissionChecker 
extends DeprecatedPermissionCheckerBase<TFBAL>
{
	private static final String AVOID = "tfbal.avoid";
	
	public PermissionChecker(TFBAL thePlugin)
	{
		super(thePlugin);
		// Permission defaults to false, so only players explicitly granted "tfbal.avoid" have it.
		setDefault(AVOID, false);
	}
	
	public boolean checkAvoidPermission(CommandSender theCommandSender)
	{
		return checkPermission(theCommandSender, AVOID);
	}
	
	//This method causes us to not send "You do not have permission" messages.
	@Override
	protected boolean shouldSuppressNoPermissionMessages(String thePermissionName)
	{
		return true;
	}
}
