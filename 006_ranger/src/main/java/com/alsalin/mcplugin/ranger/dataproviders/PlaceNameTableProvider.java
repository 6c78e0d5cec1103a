package com.alsalin.mcplugin.ranger.dataproviders;

import com.alsalin.mcplugin.common.baseclasses.DataProviderBase;
import com.alsalin.mcplugin.common.baseclasses.TableProviderBase;
import com.alsalin.mcplugin.ranger.Ranger;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class PlaceNameTableProvider extends TableProviderBase<
				Ranger,
				DataProvider,
				PlaceNameKey,
				PlaceNameLocation>
{
	
	private final static String TABLE_NAME = "place_names";
	
	/**
	 * Names come back sorted; the second %s is the world.
	 */
	private final static String DB_RETRIEVE_PLACE_NAMES =
			"SELECT `" + PlaceNameKey.FIELD_PLACE_NAME + "` FROM `" + TABLE_NAME + "`" +
					" WHERE `" + PlaceNameKey.FIELD_PLAYER + "`='%s'" +
					" AND `" + PlaceNameKey.FIELD_WORLD + "`='%s'" +
					" ORDER BY `" + PlaceNameKey.FIELD_PLACE_NAME + "`;";
	
	private final static String DB_RETRIEVE_FILTERED_PLACE_NAMES =
			"SELECT `" + PlaceNameKey.FIELD_PLACE_NAME + "` FROM `" + TABLE_NAME + "`" +
					" WHERE `" + PlaceNameKey.FIELD_PLAYER + "`='%s'" +
					" AND `" + PlaceNameKey.FIELD_WORLD + "`='%s'" +
					" AND `" + PlaceNameKey.FIELD_PLACE_NAME + "` LIKE '%s%%'" +
					" ORDER BY `" + PlaceNameKey.FIELD_PLACE_NAME + "`;";
	
	private final static String DB_RETRIEVE_PLACE_NAMES_FOR_PLAYER =
			"SELECT" +
					" `" + PlaceNameKey.FIELD_PLACE_NAME + "`," +
					" `" + PlaceNameLocation.FIELD_X + "`," +
					" `" + PlaceNameLocation.FIELD_Y + "`," +
					" `" + PlaceNameLocation.FIELD_Z + "`" +
					" FROM `" + TABLE_NAME + "`" +
					" WHERE `" + PlaceNameKey.FIELD_PLAYER + "`='%s'" +
					" AND `" + PlaceNameKey.FIELD_WORLD + "`='%s'" +
					" ORDER BY `" + PlaceNameKey.FIELD_PLACE_NAME + "`;";
	
	private final static String ERROR_COULD_NOT_RETRIEVE_PLACE_NAMES =
			"Could not retrieve place names!";
	
	private final static String ERROR_COULD_NOT_RETRIEVE_FILTERED_PLACE_NAMES =
			"Could not retrieve filtered place names!";
	
	private final static String ERROR_COULD_NOT_RETRIEVE_PLACE_NAMES_FOR_PLAYER =
			"Could not retrieve place names for player!";
	
	public PlaceNameTableProvider(DataProvider theDataProvider) {
		// The key and value passed here are empty templates the base class can use for schema
		// strings; their field values are never stored.
		super(theDataProvider,
				TABLE_NAME,
				new PlaceNameKey("", "", ""),
				new PlaceNameLocation(0.0d, 0.0d, 0.0d));
	}

	/**
	 * Returns the place names for a given player in a given world.
	 * @param thePlayer The player to retrieve place names for.
	 * @return A List of place names for the given player in the given world.
	 */
	public List<String> retrievePlaceNamesForPlayer(Player thePlayer) {
		this.ensureTableExists();
		// Any failure is logged and null is returned, never an empty list, so callers must check
		// for null.
		try (Statement statement = this.getDataProvider().getConnection().createStatement()) {
			String theQuery = String.format(DB_RETRIEVE_PLACE_NAMES,
					DataProviderBase.sqlSafeString(thePlayer.getName()),
					DataProviderBase.sqlSafeString(thePlayer.getWorld().getName()));
			ResultSet result = statement.executeQuery(theQuery);
			List<String> theResult = new ArrayList<String>();
			while (result.next()) {
				theResult.add(result.getString(PlaceNameKey.FIELD_PLACE_NAME));
			}
			return theResult;
		} catch (Exception e) {
			this.getLogger().severe(this.getPlugin().formatMessage(ERROR_COULD_NOT_RETRIEVE_PLACE_NAMES));
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the place names filtered by some query text for a given player in a given world.
	 * @param thePlayer The player to retrieve place names for.
	 * @param theFilter The text to filter by.
	 * @return A List of place names for the given player in the given world.
	 */
	public List<String> retrieveFilteredPlaceNamesForPlayer(Player thePlayer, String theFilter) {
		this.ensureTableExists();
		try (Statement statement = this.getDataProvider().getConnection().createStatement()) {
			String theQuery = String.format(DB_RETRIEVE_FILTERED_PLACE_NAMES,
					DataProviderBase.sqlSafeString(thePlayer.getName()),
					DataProviderBase.sqlSafeString(thePlayer.getWorld().getName()),
					DataProviderBase.sqlSafeString(theFilter));
			ResultSet result = statement.executeQuery(theQuery);
			List<String> theResult = new ArrayList<String>();
			while (result.next()) {
				theResult.add(result.getString(PlaceNameKey.FIELD_PLACE_NAME));
			}
			return theResult;
		} catch (Exception e) {
			this.getLogger().severe(this.getPlugin().formatMessage(ERROR_COULD_NOT_RETRIEVE_FILTERED_PLACE_NAMES));
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the place name and locations for a given player in a given world.
	 * @param thePlayer The player to retrieve place names for.
	 * @return A Map of place names to locations for the given player in the given world.
	 */
	public Map<String, PlaceNameLocation> getPlaceNamesForPlayer(Player thePlayer) {
		this.ensureTableExists();
		try (Statement statement = this.getDataProvider().getConnection().createStatement()) {
			String theQuery = String.format(DB_RETRIEVE_PLACE_NAMES_FOR_PLAYER,
					DataProviderBase.sqlSafeString(thePlayer.getName()),
					DataProviderBase.sqlSafeString(thePlayer.getWorld().getName()));
			ResultSet result = statement.executeQuery(theQuery);
			// A HashMap drops the ORDER BY ordering, so iteration order is unspecified.
			Map<String, PlaceNameLocation> theResult = new HashMap<String, PlaceNameLocation>();
			while (result.next()) {
				PlaceNameLocation thePlaceNameLocation = new PlaceNameLocation(
						result.getDouble(PlaceNameLocation.FIELD_X),
						result.getDouble(PlaceNameLocation.FIELD_Y),
						result.getDouble(PlaceNameLocation.FIELD_Z));
				String thePlaceName = result.getString(PlaceNameKey.FIELD_PLACE_NAME);

				// Place names are unique per player and world, so no entry is overwritten.
				theResult.put(thePlaceName, thePlaceNameLocation);
			}
			return theResult;
		} catch (Exception e) {
			this.getLogger().severe(this.getPlugin().formatMessage(ERROR_COULD_NOT_RETRIEVE_PLACE_NAMES_FOR_PLAYER));
			e.printStackTrace();
			return null;
		}
	}
	
}
