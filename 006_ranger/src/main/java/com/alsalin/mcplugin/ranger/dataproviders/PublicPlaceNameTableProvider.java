package com.alsalin.mcplugin.ranger.dataproviders;

import com.alsalin.mcplugin.common.baseclasses.TableProviderBase;
import com.alsalin.mcplugin.ranger.Ranger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicPlaceNameTableProvider 
				extends TableProviderBase<Ranger, DataProvider, PublicPlaceNameKey, PlaceNameLocation> {
	// table name
	private static final String TABLE_NAME = "public_place_names";

	// database queries
	private static final String DB_RETRIEVE_PLACE_NAMES = "SELECT `place_name` "
			+ "FROM `public_place_names` WHERE `world`=? ORDER BY `place_name`;";
	/**
	 * This query differs from the unfiltered one only in the LIKE clause, so both return names
	 * sorted by place_name.
	 */
	private static final String DB_RETRIEVE_FILTERED_PLACE_NAMES = "SELECT `place_name` "
			+ "FROM `public_place_names` WHERE `world`=? AND `place_name` LIKE ? ORDER BY `place_name`;";
	/**
	 * Despite the name, nothing here narrows by player; every public place in the world is
	 * returned along with its coordinates.
	 */
	private static final String DB_RETRIEVE_PLACE_NAME_LOCATIONS = "SELECT `place_name`, `x`, `y`, `z` "
			+ "FROM `public_place_names` WHERE `world`=? ORDER BY `place_name`;";

	// error messages
	private static final String ERROR_COULD_NOT_RETRIEVE_PLACE_NAMES = "Could not retrieve public place names!";
	private static final String ERROR_COULD_NOT_RETRIEVE_FILTERED_PLACE_NAMES = "Could not retrieve filtered public place names!";
	/**
	 * This holds the same text as the plain retrieval error, so the log line alone cannot show
	 * which of the two queries failed.
	 */
	private static final String ERROR_COULD_NOT_RETRIEVE_PLACE_NAME_LOCATIONS = "Could not retrieve public place names!";
	
	// constructor
	public PublicPlaceNameTableProvider(DataProvider theDataProvider) {
		// The default key and value instances are handed to the base class for this table.
		super(theDataProvider, TABLE_NAME, PublicPlaceNameKey.defaultInstance(),
													  PlaceNameLocation.defaultInstance());
	}
	
	/**
	 * return a list of all place names in the given world
	 * null: error is retrieving place names
	 * 
	 * @param theWorld name of world
	 * @return List of all place names in the given world
	 */
	public List<String> retrievePlaceNames(String theWorld) {
		this.ensureTableExists();
		try (PreparedStatement statement = getDataProvider().getConnection().prepareStatement(DB_RETRIEVE_PLACE_NAMES)) {
			statement.setString(1, theWorld);
			ResultSet result = statement.executeQuery();

			List<String> theResult = new ArrayList<>();
			while(result.next()) {
				theResult.add(result.getString(PublicPlaceNameKey.FIELD_PLACE_NAME));
			}
			return theResult;
		} catch (Exception e) {
			this.getLogger().severe(getPlugin().formatMessage(ERROR_COULD_NOT_RETRIEVE_PLACE_NAMES));
			e.printStackTrace();
		}
		// Null is reached only after an exception has been logged, so callers must tell null
		// (failure) apart from an empty list (no places in that world).
		return null;
	}

	/**
	 * return a list of all place names in the given world matching the given filter
	 * null: if an error occurred while retrieving the filtered place names 
	 * 
	 * @param theWorld name of world
	 * @param theFilter filter string for place names
	 * @return List of all filtered place names in the given world
	 */
	public List<String> retrieveFilteredPlacesNames(String theWorld, String theFilter) {
		this.ensureTableExists();
		try (PreparedStatement statement = getDataProvider().getConnection().prepareStatement(DB_RETRIEVE_FILTERED_PLACE_NAMES)) {
			statement.setString(1, theWorld);
			// Appending "%" makes LIKE a prefix match: a filter of "sp" matches "spawn" and
			// "spire". Any "%" or "_" inside the filter itself still acts as a wildcard, and an
			// empty filter matches every name in the world.
			statement.setString(2, theFilter + "%");
			ResultSet result = statement.executeQuery();

			List<String> theResult = new ArrayList<>();
			while(result.next()) {
				theResult.add(result.getString(PublicPlaceNameKey.FIELD_PLACE_NAME));
			}
			return theResult;
		} catch (Exception e) {
			this.getLogger().severe(getPlugin().formatMessage(ERROR_COULD_NOT_RETRIEVE_FILTERED_PLACE_NAMES));
			e.printStackTrace();
		}
		return null;
	}	
	
	/**
	 * return a mapping of all place names and associated locations
	 * null: error retrieving place name data
	 * 
	 * @param theWorld name of world
	 * @return mapping of all place names to associated PlaceNameLocations
	 */
	public Map<String, PlaceNameLocation> getPlaceNames(String theWorld) {
		this.ensureTableExists();
		try (PreparedStatement statement = getDataProvider().getConnection().prepareStatement(DB_RETRIEVE_PLACE_NAME_LOCATIONS)) {
			statement.setString(1, theWorld);
			ResultSet result = statement.executeQuery();

			// HashMap drops the ORDER BY ordering, so callers get names in no set order. If a
			// world holds the same place name twice, the row read last replaces the earlier
			// location.
			Map<String, PlaceNameLocation> theResult = new HashMap<>();
			while(result.next()) {
				PlaceNameLocation thePlaceNameLocation = new PlaceNameLocation(result.getDouble(PlaceNameLocation.FIELD_X),
																			   result.getDouble(PlaceNameLocation.FIELD_Y),
																			   result.getDouble(PlaceNameLocation.FIELD_Z));
				String thePlaceName = result.getString(PublicPlaceNameKey.FIELD_PLACE_NAME);
				theResult.put(thePlaceName, thePlaceNameLocation);
			}
			return theResult;
		} catch (Exception e) {
			this.getLogger().severe(getPlugin().formatMessage(ERROR_COULD_NOT_RETRIEVE_PLACE_NAME_LOCATIONS));
			e.printStackTrace();
		}
		return null;
	}
}
