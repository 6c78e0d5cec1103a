/*
 * Gives the plugin access to its SQLite database and creates one table provider per table on first
 * use. Each table provider is built with this DataProvider and reused afterwards.
 */
package com.alsalin.mcplugin.ranger.dataproviders;

import com.alsalin.mcplugin.common.baseclasses.DataProviderBase;
import com.alsalin.mcplugin.ranger.Ranger;

import java.io.File;

/**
 * Provides access to all data for the ranger plugin.
 */
public class DataProvider extends DataProviderBase<Ranger> {
	
	/**
	 * The URI format to the ranger database file.
	 */
	private final static String CONNECTION_STRING = "jdbc:sqlite:%s" + File.separator + "ranger.db";
	/**
	 * The field stays null until the first getPlaceNameTableProvider call, which creates the
	 * provider once and returns the same instance later.
	 */
	private PlaceNameTableProvider placeNameTableProvider = null;

	public PlaceNameTableProvider getPlaceNameTableProvider() {
		if (placeNameTableProvider == null) {
			placeNameTableProvider = new PlaceNameTableProvider(this);
		}
		return placeNameTableProvider;
	}

	/**
	 * CONNECTION_STRING still holds its %s before the path separator and "ranger.db" when the base
	 * class receives it.
	 */
	public DataProvider(Ranger thePlugin) {
		super(thePlugin, CONNECTION_STRING);
	}
	
	private PublicPlaceNameTableProvider publicPlaceNameTableProvider = null;
	
	public PublicPlaceNameTableProvider getPublicPlaceNameTableProvider() {
		if (publicPlaceNameTableProvider == null) {
			publicPlaceNameTableProvider = new PublicPlaceNameTableProvider(this);
		}
		return publicPlaceNameTableProvider;
	}

}
