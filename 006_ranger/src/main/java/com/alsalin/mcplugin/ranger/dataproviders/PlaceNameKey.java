/*
 * Composite key of player, place name and world for the private place-name table. It supplies SQL
 * fragments for column definitions, insert columns, insert values and a WHERE match, so the
 * generic table provider can build its statements from them.
 */
package com.alsalin.mcplugin.ranger.dataproviders;

import com.alsalin.mcplugin.common.baseclasses.DataProviderBase;
import com.alsalin.mcplugin.common.interfaces.TableProviderKey;

/**
 * Composite key for PlaceNameTableProvider.
 */
public class PlaceNameKey implements TableProviderKey {
	
	/**
	 * These column names are also used directly in PlaceNameTableProvider's own queries, so
	 * renaming one changes both.
	 */
	public final static String FIELD_PLAYER = "player";
	public final static String FIELD_PLACE_NAME = "place_name";
	public final static String FIELD_WORLD = "world";
	
	/**
	 * All three key columns are TEXT NOT NULL.
	 */
	private final static String CREATE_FIELDS =
			"`" + FIELD_PLAYER + "` TEXT NOT NULL," +
			"`" + FIELD_PLACE_NAME + "` TEXT NOT NULL," +
			"`" + FIELD_WORLD + "` TEXT NOT NULL";
	
	private final static String INSERT_FIELDS =
			"`" + FIELD_PLAYER + "`," +
			"`" + FIELD_PLACE_NAME + "`," +
			"`" + FIELD_WORLD + "`"; 
	
	/**
	 * Each %s is wrapped in single quotes, and every value first passes through
	 * DataProviderBase.sqlSafeString.
	 */
	private final static String INSERT_VALUES_FORMAT =
			"'%s'," + 
			"'%s'," +
			"'%s'";
	
	/**
	 * A row matches only when all three columns match. For example, ("p1", "home", "w") gives
	 * `player`='p1' AND  `place_name`='home' AND  `world`='w'.
	 */
	private final static String WHERE_CLAUSE_FORMAT =
			"`" + FIELD_PLAYER + "`='%s'" +
					" AND  `" + FIELD_PLACE_NAME + "`='%s'" +
					" AND  `" + FIELD_WORLD + "`='%s'";
	
	private String player;
	private String placeName;
	private String world;
	
	/**
	 * The setters are private, so a key cannot change after construction.
	 */
	public PlaceNameKey(String thePlayer, String thePlaceName, String theWorld) {
		this.setPlayer(thePlayer);
		this.setPlaceName(thePlaceName);
		this.setWorld(theWorld);
	}
	
	private void setWorld(String theWorld) {
		this.world = theWorld;
	}

	private void setPlaceName(String thePlaceName) {
		this.placeName = thePlaceName;
	}

	private void setPlayer(String thePlayer) {
		this.player = thePlayer;
	}
	
	public String getPlayer() {
		return this.player;
	}
	
	public String getPlaceName() {
		return this.placeName;
	}
	
	public String getWorld() {
		return this.world;
	}

	@Override
	public String getCreateFields() {
		return CREATE_FIELDS;
	}

	@Override
	public String getInsertFields() {
		return INSERT_FIELDS;
	}

	@Override
	public String getInsertValues() {
		// The argument order player, place name, world must follow INSERT_FIELDS so that each
		// value lands in its own column.
		return String.format(INSERT_VALUES_FORMAT,
				DataProviderBase.sqlSafeString(this.getPlayer()),
				DataProviderBase.sqlSafeString(this.getPlaceName()),
				DataProviderBase.sqlSafeString(this.getWorld()));
	}

	@Override
	public String getWhereClause() {
		return String.format(WHERE_CLAUSE_FORMAT,
				DataProviderBase.sqlSafeString(this.getPlayer()),
				DataProviderBase.sqlSafeString(this.getPlaceName()),
				DataProviderBase.sqlSafeString(this.getWorld()));
	}

}
