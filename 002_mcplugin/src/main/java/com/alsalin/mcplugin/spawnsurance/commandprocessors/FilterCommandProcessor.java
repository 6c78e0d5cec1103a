/*
 * Adds a material to the plugin configuration's filter list, or removes one from it, for senders
 * holding the admin configuration permission. The material name is checked before the sub-command,
 * so an unknown material is reported even when the sub-command is neither add nor remove.
 */
package com.alsalin.mcplugin.spawnsurance.commandprocessors;

import com.alsalin.mcplugin.common.ArgumentList;
import com.alsalin.mcplugin.common.baseclasses.CommandProcessorBase;
import com.alsalin.mcplugin.spawnsurance.Constants;
import com.alsalin.mcplugin.spawnsurance.PermissionChecker;
import com.alsalin.mcplugin.spawnsurance.SpawnSurance;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;

public class FilterCommandProcessor extends CommandProcessorBase<SpawnSurance>
{
	private final static String ADD = "ADD";
	private final static String REMOVE = "REMOVE";
	private final static String messageSuccessAdd = "You have successfully added %s to the filter.";
	private final static String messageSuccessRemove = "You have successfully removed %s from the filter.";
    
	public FilterCommandProcessor(SpawnSurance thePlugin)
	{
		super(
			thePlugin, 
			new String[] 
			{
				"/spawnsurance filter add (material)", 
				"/spawnsurance filter remove (material)", 
			});
	}

	@Override
	protected boolean specialProcessCommand(CommandSender theCommandSender, String theSubCommand, ArgumentList theArgumentList)
	{
		// check permissions for administration
		if (!this.getPlugin().getPermissionChecker().checkPermission(theCommandSender, PermissionChecker.permissionAdminConfiguration))
			return false;

		String theValue = theArgumentList.popAll();
		// Material.getMaterial is case-sensitive and returns null for an unknown name, which is
		// refused before anything is changed.
		Material theMaterial = Material.getMaterial(theValue);
		if (theMaterial == null)
		{
			theCommandSender.sendMessage(Constants.errorInvalidMaterial);
			// True is returned because the sender has already received an error message.
			return true;
		}
		
		// Sub-command matching ignores case, so add, Add and ADD all add; for example, 'filter
		// remove STONE' takes the remove branch and reports STONE.
		if (theSubCommand.equalsIgnoreCase(ADD))
		{
			// add the material to the filter materials
			this.getPlugin().getPluginConfiguration().addFilterMaterial(theMaterial);
			this.getPlugin().sendSuccessMessage(theCommandSender, String.format(messageSuccessAdd, theMaterial.toString()));
		}
		else if (theSubCommand.equalsIgnoreCase(REMOVE))
		{
			// remove the material from the filter materials
			this.getPlugin().getPluginConfiguration().removeFilterMaterial(theMaterial);
			this.getPlugin().sendSuccessMessage(theCommandSender, String.format(messageSuccessRemove, theMaterial.toString()));
		}
		else
		{
			// Any other sub-command stores nothing and returns false, even after a valid material
			// was found.
			return false;
		}
		
		return true;
	}
}
