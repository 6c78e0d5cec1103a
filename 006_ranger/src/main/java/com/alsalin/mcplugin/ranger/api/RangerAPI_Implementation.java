/*
 * Carries out the RangerAPI calls against two tables from the plugin's data provider. The player
 * table is keyed by player name, place name and world name, and the public table by place name and
 * world name. Shared generic helpers do remember, rename, forget and compass for either table, so
 * the private and public methods differ only in how they build the key. Each helper's boolean
 * becomes a status through status(), and the result objects carry nothing else. List and nearest
 * report whether places exist but return no names or locations.
 */
package com.alsalin.mcplugin.ranger.api;

import com.alsalin.mcplugin.common.baseclasses.PluginClientBase;
import com.alsalin.mcplugin.common.interfaces.TableProvider;
import com.alsalin.mcplugin.common.interfaces.TableProviderKey;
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

	/**
	 * Maps only to SUCCESS or FAILURE, so NOT_IMPLEMENTED is never produced here.
	 */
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
	private static <K extends TableProviderKey> boolean remember(TableProvider<?, K, PlaceNameLocation> theTable, K theKey, Location theLocation)
	{
		// exists is checked first, so create is skipped for a name that is taken. Only x, y and z
		// are stored, because the world lives in the key.
		return !theTable.exists(theKey) && theTable.create(theKey, new PlaceNameLocation(theLocation.getX(), theLocation.getY(), theLocation.getZ()));
	}

	/**
	 * Like the rename conversation, a new name that is taken leaves the place as it was.
	 */
	private static <K extends TableProviderKey> boolean rename(TableProvider<?, K, PlaceNameLocation> theTable, K theOldKey, K theNewKey)
	{
		if (!theTable.exists(theOldKey) || theTable.exists(theNewKey))
		{
			return false;
		}
		// The location is read before the delete, since afterwards the old key has nothing to
		// retrieve.
		PlaceNameLocation theLocation = theTable.retrieve(theOldKey);
		// If delete fails, create is not attempted and the result is FAILURE. If create fails
		// after the delete, the old entry is already gone.
		return theTable.delete(theOldKey) && theTable.create(theNewKey, theLocation);
	}

	private static <K extends TableProviderKey> boolean forget(TableProvider<?, K, PlaceNameLocation> theTable, K theKey)
	{
		// Returns false without calling delete when the place is not stored.
		return theTable.exists(theKey) && theTable.delete(theKey);
	}

	private static <K extends TableProviderKey> boolean compass(Player thePlayer, TableProvider<?, K, PlaceNameLocation> theTable, K theKey)
	{
		// retrieve is only called for an existing key, and a missing key or a null retrieval both
		// end as FAILURE.
		PlaceNameLocation thePlaceNameLocation = theTable.exists(theKey) ? theTable.retrieve(theKey) : null;
		if (thePlaceNameLocation == null)
		{
			return false;
		}
		// The target is built in the player's current world, whatever world the key named.
		thePlayer.setCompassTarget(new Location(thePlayer.getWorld(), thePlaceNameLocation.getX(), thePlaceNameLocation.getY(), thePlaceNameLocation.getZ()));
		return true;
	}

	private PlaceNameKey getKey(Player thePlayer, String thePlaceName)
	{
		// Uses the player's current world, so rename, forget and compass only reach places saved
		// in the world the player stands in.
		return new PlaceNameKey(thePlayer.getName(), thePlaceName, thePlayer.getWorld().getName());
	}

	@Override
	public RangerAPIRememberResult remember(Player thePlayer, String thePlaceName, Location theLocation)
	{
		// Unlike getKey, this takes the world from the location, so a place can be saved for a
		// world the player is not in.
		return new RangerAPIRememberResult(status(remember(getPlaces(),
				new PlaceNameKey(thePlayer.getName(), thePlaceName, theLocation.getWorld().getName()), theLocation)));
	}

	@Override
	public RangerAPIRenameResult rename(Player thePlayer, String theOriginalPlaceName, String theNewPlaceName)
	{
		return new RangerAPIRenameResult(status(rename(getPlaces(), getKey(thePlayer, theOriginalPlaceName), getKey(thePlayer, theNewPlaceName))));
	}

	@Override
	public RangerAPIForgetResult forget(Player thePlayer, String thePlaceName)
	{
		return new RangerAPIForgetResult(status(forget(getPlaces(), getKey(thePlayer, thePlaceName))));
	}

	/**
	 * Succeeds when the player has a place in this world to be nearest.
	 */
	@Override
	public RangerAPINearestResult nearest(Player thePlayer)
	{
		// Only emptiness is tested. Which place is nearest is not computed, and the player's
		// location is not read.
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
		// Any non-null list counts as SUCCESS, including an empty one when no names match the
		// filter.
		return new RangerAPIListResult(status(thePlaceNames != null));
	}

	@Override
	public RangerAPICompassResult compass(Player thePlayer, String thePlaceName)
	{
		return new RangerAPICompassResult(status(compass(thePlayer, getPlaces(), getKey(thePlayer, thePlaceName))));
	}

	@Override
	public RangerAPIRememberResult publicRemember(World theWorld, String thePlaceName, Location theLocation)
	{
		return new RangerAPIRememberResult(status(remember(getPublicPlaces(), new PublicPlaceNameKey(thePlaceName, theWorld.getName()), theLocation)));
	}

	@Override
	public RangerAPIRenameResult publicRename(World theWorld, String theOriginalPlaceName, String theNewPlaceName)
	{
		return new RangerAPIRenameResult(status(rename(getPublicPlaces(),
				new PublicPlaceNameKey(theOriginalPlaceName, theWorld.getName()), new PublicPlaceNameKey(theNewPlaceName, theWorld.getName()))));
	}

	@Override
	public RangerAPIForgetResult publicForget(World theWorld, String thePlaceName)
	{
		return new RangerAPIForgetResult(status(forget(getPublicPlaces(), new PublicPlaceNameKey(thePlaceName, theWorld.getName()))));
	}

	@Override
	public RangerAPINearestResult publicNearest(Player thePlayer)
	{
		// The world comes from the player, not from a World argument as in the other public calls.
		Map<String, PlaceNameLocation> thePlaces = getPublicPlaces().getPlaceNames(thePlayer.getWorld().getName());
		return new RangerAPINearestResult(status(thePlaces != null && !thePlaces.isEmpty()));
	}

	@Override
	public RangerAPIListResult publicList(World theWorld, String theFilter)
	{
		// Same null-or-empty filter rule as list, applied to the world's public names.
		List<String> thePlaceNames = theFilter == null || theFilter.isEmpty()
				? getPublicPlaces().retrievePlaceNames(theWorld.getName())
				: getPublicPlaces().retrieveFilteredPlacesNames(theWorld.getName(), theFilter);
		return new RangerAPIListResult(status(thePlaceNames != null));
	}

	@Override
	public RangerAPICompassResult publicCompass(Player thePlayer, String thePlaceName)
	{
		// Keyed by the player's world, so only public places there can become the compass target.
		return new RangerAPICompassResult(status(compass(thePlayer, getPublicPlaces(), new PublicPlaceNameKey(thePlaceName, thePlayer.getWorld().getName()))));
	}
}
