/*
 * Gives the cost item stack read from the "cost" config key and caches it after the first
 * successful read.
 */
package com.alsalin.mcplugin.tfbal;

import com.alsalin.mcplugin.common.baseclasses.MessageManagerBase;

import org.bukkit.inventory.ItemStack;

public class ConfigurationManager 
extends MessageManagerBase<TFBAL, TFBALMessages>
{
	private static final String COST_PATH = "cost";
	
	public ConfigurationManager(TFBAL thePlugin)
	{
		super(thePlugin);
	}

	//lazy instantiation
	private ItemStack cost = null;
	public ItemStack getCost()
	{
		// A null result from a missing key is not kept, so each later call reads the config again.
		if(cost == null)
		{
			cost = getPlugin().getConfig().getItemStack(COST_PATH);
		}
		
		return cost;
	}
}
