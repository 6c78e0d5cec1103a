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

/**
 * Every method returns null rather than a result object, so callers must handle null as well as
 * the status values.
 */
public class RangerAPI_Implementation implements RangerAPI
{

	/**
	 * Returns null instead of a result.
	 */
	@Override
	public RangerAPIRememberResult remember(Player thePlayer, String thePlaceName, Location theLocation)
	{
		return null;
	}

	@Override
	public RangerAPIRenameResult rename(Player thePlayer, String theOriginalPlaceName, String theNewPlaceName)
	{
		return null;
	}

	@Override
	public RangerAPIForgetResult forget(Player thePlayer, String thePlaceName)
	{
		return null;
	}

	@Override
	public RangerAPINearestResult nearest(Player thePlayer)
	{
		return null;
	}

	@Override
	public RangerAPIListResult list(Player thePlayer, String theFilter)
	{
		return null;
	}

	@Override
	public RangerAPICompassResult compass(Player thePlayer, String thePlaceName)
	{
		return null;
	}

	/**
	 * Returns null, like every other method here.
	 */
	@Override
	public RangerAPIRememberResult publicRemember(World theWorld, String thePlaceName, Location theLocation)
	{
		return null;
	}

	@Override
	public RangerAPIRenameResult publicRename(World theWorld, String theOriginalPlaceName, String theNewPlaceName)
	{
		return null;
	}

	@Override
	public RangerAPIForgetResult publicForget(World theWorld, String thePlaceName)
	{
		return null;
	}

	@Override
	public RangerAPINearestResult publicNearest(Player thePlayer)
	{
		return null;
	}

	@Override
	public RangerAPIListResult publicList(World theWorld, String theFilter)
	{
		return null;
	}

	@Override
	public RangerAPICompassResult publicCompass(Player thePlayer, String thePlaceName)
	{
		return null;
	}

}
