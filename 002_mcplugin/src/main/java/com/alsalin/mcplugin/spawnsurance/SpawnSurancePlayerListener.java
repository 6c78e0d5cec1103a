/*
 * Restores a player's inventory through the plugin's data provider whenever that player respawns,
 * but only for players who pass the plugin's use-permission check; the plugin passed to the
 * constructor supplies the permission checker, data provider and logger.
 */
package com.alsalin.mcplugin.spawnsurance;

import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class SpawnSurancePlayerListener implements Listener
{
	private SpawnSurance plugin = null;
	
	private SpawnSurance getPlugin()
	{
		return this.plugin;
	}
	
	public SpawnSurancePlayerListener(SpawnSurance theParent)
	{
		this.plugin = theParent;
	}
	
	public Logger getLogger()
	{
		return this.getPlugin().getLogger();
	}

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent event)
	{
		// verify access permission
		if (!this.getPlugin().getPermissionChecker().hasUsePermission(event.getPlayer()))
			return;
		
		Player thePlayer = event.getPlayer();
		
		this.getPlugin().getDataProvider().restoreInventory(thePlayer);
	}
}
