/*
 * Contract that other plugins use to manage saved place names. The private half acts on one
 * player's places and the public half on places shared per world. Each call returns a result
 * object that carries only a status.
 */
package com.alsalin.mcplugin.ranger.api;

import com.alsalin.mcplugin.ranger.api.results.RangerAPICompassResult;
import com.alsalin.mcplugin.ranger.api.results.RangerAPIForgetResult;
import com.alsalin.mcplugin.ranger.api.results.RangerAPIListResult;
import com.alsalin.mcplugin.ranger.api.results.RangerAPINearestResult;
import com.alsalin.mcplugin.ranger.api.results.RangerAPIRememberResult;
import com.alsalin.mcplugin.ranger.api.results.RangerAPIRenameResult;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public interface RangerAPI
{
	//Private API.
	RangerAPIRememberResult remember(Player thePlayer, String thePlaceName, Location theLocation);
	/**
	 * In the implementation, rename works within the player's current world, while remember takes
	 * its world from the given location.
	 */
	RangerAPIRenameResult rename(Player thePlayer, String theOriginalPlaceName, String theNewPlaceName);
	RangerAPIForgetResult forget(Player thePlayer, String thePlaceName);
	RangerAPINearestResult nearest(Player thePlayer);
	RangerAPIListResult list(Player thePlayer, String theFilter);
	RangerAPICompassResult compass(Player thePlayer, String thePlaceName);


	//Public API.
	RangerAPIRememberResult publicRemember(World theWorld, String thePlaceName, Location theLocation);
	RangerAPIRenameResult publicRename(World theWorld, String theOriginalPlaceName, String theNewPlaceName);
	RangerAPIForgetResult publicForget(World theWorld, String thePlaceName);
	/**
	 * Nearest and compass take a player even in the public half, because the implementation uses
	 * that player's world and sets that player's compass.
	 */
	RangerAPINearestResult publicNearest(Player thePlayer);
	RangerAPIListResult publicList(World theWorld, String theFilter);
	RangerAPICompassResult publicCompass(Player thePlayer, String thePlaceName);
}
