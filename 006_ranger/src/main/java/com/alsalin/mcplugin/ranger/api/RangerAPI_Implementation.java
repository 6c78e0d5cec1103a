package com.alsalin.mcplugin.ranger.api;

import com.alsalin.mcplugin.common.baseclasses.PluginClientBase;
import com.alsalin.mcplugin.ranger.Ranger;
import com.alsalin.mcplugin.ranger.api.results.RangerAPICompassResult;
import com.alsalin.mcplugin.ranger.api.results.RangerAPIForgetResult;
import com.alsalin.mcplugin.ranger.api.results.RangerAPIListResult;
import com.alsalin.mcplugin.ranger.api.results.RangerAPINearestResult;
import com.alsalin.mcplugin.ranger.api.results.RangerAPIRememberResult;
import com.alsalin.mcplugin.ranger.api.results.RangerAPIRenameResult;
import com.alsalin.mcplugin.ranger.api.results.RangerAPIResultStatus;
import com.alsalin.mcplugin.ranger.dataproviders.PlaceNameKey;
import com.alsalin.mcplugin.ranger.dataproviders.PlaceNameLocation;
import com.alsalin.mcplugin.ranger.dataproviders.PlaceNameTableProvider;
import com.alsalin.mcplugin.ranger.dataproviders.PublicPlaceNameKey;
import com.alsalin.mcplugin.ranger.dataproviders.PublicPlaceNameTableProvider;

import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Does what each /ranger command does, through the plugin's own data providers, and answers with
 * SUCCESS or FAILURE; nothing is sent to the player.
 */
public class RangerAPI_Implementation extends PluginClientBase<Ranger> implements RangerAPI
{
	public RangerAPI_Implementation(Ranger thePlugin)
	{
		super(thePlugin);
	}

	private static RangerAPIResultStatus status(boolean isSuccess)
	{
		return isSuccess ? RangerAPIResultStatus.SUCCESS : RangerAPIResultStatus.FAILURE;
	}

	private PlaceNameTableProvider getPlaces()
	{
		return getPlugin().getDataProvider().getPlaceNameTableProvider();
	}

	private PublicPlaceNameTableProvider getPublicPlaces()
	{
		return getPlugin().getDataProvider().getPublicPlaceNameTableProvider();
	}

	/**
	 * Like the command, an existing name is never overwritten.
	 */
	@Override
	public RangerAPIRememberResult remember(Player thePlayer, String thePlaceName, Location theLocation)
	{
		PlaceNameKey theKey = new PlaceNameKey(thePlayer.getName(), thePlaceName, theLocation.getWorld().getName());
		return new RangerAPIRememberResult(status(!getPlaces().exists(theKey)
				&& getPlaces().create(theKey, new PlaceNameLocation(theLocation.getX(), theLocation.getY(), theLocation.getZ()))));
	}

	/**
	 * Like the rename conversation, a new name that is taken leaves the place as it was.
	 */
	@Override
	public RangerAPIRenameResult rename(Player thePlayer, String theOriginalPlaceName, String theNewPlaceName)
	{
		String theWorld = thePlayer.getWorld().getName();
		PlaceNameKey theOldKey = new PlaceNameKey(thePlayer.getName(), theOriginalPlaceName, theWorld);
		PlaceNameKey theNewKey = new PlaceNameKey(thePlayer.getName(), theNewPlaceName, theWorld);
		if (!getPlaces().exists(theOldKey) || getPlaces().exists(theNewKey))
		{
			return new RangerAPIRenameResult(RangerAPIResultStatus.FAILURE);
		}
		PlaceNameLocation theLocation = getPlaces().retrieve(theOldKey);
		return new RangerAPIRenameResult(status(getPlaces().delete(theOldKey) && getPlaces().create(theNewKey, theLocation)));
	}

	@Override
	public RangerAPIForgetResult forget(Player thePlayer, String thePlaceName)
	{
		PlaceNameKey theKey = new PlaceNameKey(thePlayer.getName(), thePlaceName, thePlayer.getWorld().getName());
		return new RangerAPIForgetResult(status(getPlaces().exists(theKey) && getPlaces().delete(theKey)));
	}

	/**
	 * Succeeds when the player has a place in this world to be nearest.
	 */
	@Override
	public RangerAPINearestResult nearest(Player thePlayer)
	{
		Map<String, PlaceNameLocation> thePlaces = getPlaces().getPlaceNamesForPlayer(thePlayer);
		return new RangerAPINearestResult(status(thePlaces != null && !thePlaces.isEmpty()));
	}

	/**
	 * A null or empty filter lists every place of the player in this world.
	 */
	@Override
	public RangerAPIListResult list(Player thePlayer, String theFilter)
	{
		List<String> thePlaceNames = theFilter == null || theFilter.isEmpty()
				? getPlaces().retrievePlaceNamesForPlayer(thePlayer)
				: getPlaces().retrieveFilteredPlaceNamesForPlayer(thePlayer, theFilter);
		return new RangerAPIListResult(status(thePlaceNames != null));
	}

	@Override
	public RangerAPICompassResult compass(Player thePlayer, String thePlaceName)
	{
		PlaceNameKey theKey = new PlaceNameKey(thePlayer.getName(), thePlaceName, thePlayer.getWorld().getName());
		return new RangerAPICompassResult(status(setCompassTarget(thePlayer, getPlaces().exists(theKey) ? getPlaces().retrieve(theKey) : null)));
	}

	private static boolean setCompassTarget(Player thePlayer, PlaceNameLocation thePlaceNameLocation)
	{
		if (thePlaceNameLocation == null)
		{
			return false;
		}
		thePlayer.setCompassTarget(new Location(thePlayer.getWorld(), thePlaceNameLocation.getX(), thePlaceNameLocation.getY(), thePlaceNameLocation.getZ()));
		return true;
	}

	@Override
	public RangerAPIRememberResult publicRemember(World theWorld, String thePlaceName, Location theLocation)
	{
		PublicPlaceNameKey theKey = new PublicPlaceNameKey(thePlaceName, theWorld.getName());
		return new RangerAPIRememberResult(status(!getPublicPlaces().exists(theKey)
				&& getPublicPlaces().create(theKey, new PlaceNameLocation(theLocation.getX(), theLocation.getY(), theLocation.getZ()))));
	}

	@Override
	public RangerAPIRenameResult publicRename(World theWorld, String theOriginalPlaceName, String theNewPlaceName)
	{
		PublicPlaceNameKey theOldKey = new PublicPlaceNameKey(theOriginalPlaceName, theWorld.getName());
		PublicPlaceNameKey theNewKey = new PublicPlaceNameKey(theNewPlaceName, theWorld.getName());
		if (!getPublicPlaces().exists(theOldKey) || getPublicPlaces().exists(theNewKey))
		{
			return new RangerAPIRenameResult(RangerAPIResultStatus.FAILURE);
		}
		PlaceNameLocation theLocation = getPublicPlaces().retrieve(theOldKey);
		return new RangerAPIRenameResult(status(getPublicPlaces().delete(theOldKey) && getPublicPlaces().create(theNewKey, theLocation)));
	}

	@Override
	public RangerAPIForgetResult publicForget(World theWorld, String thePlaceName)
	{
		PublicPlaceNameKey theKey = new PublicPlaceNameKey(thePlaceName, theWorld.getName());
		return new RangerAPIForgetResult(status(getPublicPlaces().exists(theKey) && getPublicPlaces().delete(theKey)));
	}

	@Override
	public RangerAPINearestResult publicNearest(Player thePlayer)
	{
		Map<String, PlaceNameLocation> thePlaces = getPublicPlaces().getPlaceNames(thePlayer.getWorld().getName());
		return new RangerAPINearestResult(status(thePlaces != null && !thePlaces.isEmpty()));
	}

	@Override
	public RangerAPIListResult publicList(World theWorld, String theFilter)
	{
		List<String> thePlaceNames = theFilter == null || theFilter.isEmpty()
				? getPublicPlaces().retrievePlaceNames(theWorld.getName())
				: getPublicPlaces().retrieveFilteredPlacesNames(theWorld.getName(), theFilter);
		return new RangerAPIListResult(status(thePlaceNames != null));
	}

	@Override
	public RangerAPICompassResult publicCompass(Player thePlayer, String thePlaceName)
	{
		PublicPlaceNameKey theKey = new PublicPlaceNameKey(thePlaceName, thePlayer.getWorld().getName());
		return new RangerAPICompassResult(status(setCompassTarget(thePlayer, getPublicPlaces().exists(theKey) ? getPublicPlaces().retrieve(theKey) : null)));
	}
}
