package com.alsalin.mcplugin.tsa.old;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

///Provides the data store and logic/methods to handle underlying data store access
public class DataProvider {
	
	// Dependencies
	private TSA plugin;
	public TSA getPlugin() {
		return plugin;
	}
	public Logger getLogger() {
		return getPlugin().getLogger();
	}
	
	// Helpers
	private com.alsalin.mcplugin.common.deprecated.BlockProtector blockProtector = null;
	private Connection connection;
	
	//Getters
	private com.alsalin.mcplugin.common.deprecated.BlockProtector getBlockProtector() {
		// Created on first use and reused afterwards, so it shares this provider's single
		// connection; it must not be built before a connection can open.
		if (blockProtector == null)
			blockProtector = new com.alsalin.mcplugin.common.deprecated.BlockProtector(getConnection(), getLogger(), Constants.pluginName, Constants.tablePrefix);
		return blockProtector;
	}
	
	/**
	 * Ensures the data folder is present
	 */
	private void ensureDataFolder() {
		File folder = getPlugin().getDataFolder();
		if (!folder.exists()) {
			if (folder.mkdir()) 
				getLogger().info(Constants.messageCreatedDataFolder);
			else
				getLogger().severe(Constants.errorCouldNotCreateDataFolder);
		}
	}
	
	///Gets a connection to the Data Store, if possible. Returns null otherwise
	public Connection getConnection() {
		// The connection is opened once and cached. A failed open leaves it null, so the next call
		// tries again, and callers receive null rather than an exception.
		if (connection == null) {
			//Make sure the data folder exists
			ensureDataFolder();
			
			//Load SQLite
			try {
				// Loading the driver class registers it with DriverManager; without it the sqlite
				// URL below cannot be resolved.
				Class.forName(Constants.classNameSQLite);
			} catch (Exception e) {
				getLogger().info(Constants.errorCouldNotLoadSQLite);
				e.printStackTrace();
				return null;
			}
			
			//Open Connection
			try {
				// The data folder path is formatted into the connection string, so the database
				// file sits beside the plugin's other data and needs ensureDataFolder to run
				// first.
				connection = DriverManager.getConnection(String.format(Constants.connectionString, getPlugin().getDataFolder().toString()));
			} catch (Exception e) {
				getLogger().info(Constants.errorCouldNotConnectToDatabase);
				e.printStackTrace();
				connection = null;
				return null;
			}
		}
		
		return connection;
	}
	
	// Private helpers
	/**
	 * Ensure the arrivals table is present
	 */
	private void ensureArrivalsTable() {
		try (java.sql.Statement statement = getConnection().createStatement()) {
			//Check if the table exists
			// Queries sqlite_master so creation and default seeding happen only when the table is
			// missing, not on every call.
			java.sql.ResultSet result = statement.executeQuery("SELECT `name` FROM `sqlite_master` WHERE `type`='table' AND `name`='tsa_arrivals';");
			
			//Create if it doesn't exist
			if (!result.next()) {
				statement.execute(
					"CREATE TABLE IF NOT EXISTS `tsa_arrivals` (" +
						"`arrival_name` TEXT UNIQUE, " +
						"`arrival_world` TEXT, " +
						"`arrival_location_x` REAL, " +
						"`arrival_location_y` REAL, " +
						"`arrival_location_z` REAL" +
					");"
				);
			}
		} catch (Exception e) {
			getLogger().info(Constants.errorCouldNotCreateArrivalsTable);
			e.printStackTrace();
		}
	}
	
	///Ensure the contraband table and default contraband
	private void ensureContrabandTable() {
		try (java.sql.Statement statement = getConnection().createStatement()) {
			//Check if the table exists
			// Seeding the defaults depends on this check: the defaults are added only when the
			// table did not exist yet, so an emptied list stays empty.
			java.sql.ResultSet result = statement.executeQuery("SELECT `name` FROM `sqlite_master` WHERE `type`='table' AND `name`='tsa_contraband';");
			
			//Create if it doesn't exist
			if (!result.next()) {
				statement.execute(
					"CREATE TABLE IF NOT EXISTS 'tsa_contraband' (" +
						"'material_id' INTEGER UNIQUE" +
					");"
				);
				
				//Add default material
				for (Material material : Constants.defaultContraband) {
					// prohibitContraband calls back into ensureContrabandTable, but the table now
					// exists, so the recursion stops after one existence check per material.
					prohibitContraband(material);
				}
			}
		} catch (Exception e) {
			getLogger().info(Constants.errorCouldNotCreateContrabandTable);
			e.printStackTrace();
		}
	}
	
	private String sqlSafeName(String theName) {
		// Doubles single quotes so names with an apostrophe stay inside the SQL string literal,
		// e.g. O'Hare becomes O''Hare.
		return theName.replaceAll("'", "''");
	}
	
	///Creates a new Arrival Point, if possible
	/**
	 * 
	 * @param arrivalName	The name by which to refer to the Arrival Point
	 * @param arrivalLocation	The Location to send players to upon arrival
	 * @return					true if successful. false otherwise
	 */
	public boolean createArrival(String arrivalName, org.bukkit.Location arrivalLocation) {
		//Make sure arrivals exist
		ensureArrivalsTable();
		
		//Ensure we haven't already registered with the name
		if (retrieveArrival(arrivalName) != null) { 
			// Names are unique in the table, so an existing name is rejected here instead of
			// failing the insert.
			return false;
		}
		
		//Attempt to create the arrival point
		try (java.sql.Statement statement = getConnection().createStatement()) {
			// Coordinates go through %f, which keeps six decimal places with a point in the root
			// locale, so finer fractions are rounded on storage.
			statement.execute(String.format(Locale.ROOT,
					"INSERT INTO `tsa_arrivals` (" +
					"`arrival_name`," +
					"`arrival_world`," +
					"`arrival_location_x`," +
					"`arrival_location_y`," +
					"`arrival_location_z`" +
					") VALUES (" +
					"'%s'," +
					"'%s'," +
					"%f," +
					"%f," +
					"%f" +
					");",
					sqlSafeName(arrivalName),
					sqlSafeName(arrivalLocation.getWorld().getName()),
					arrivalLocation.getX(),
					arrivalLocation.getY(),
					arrivalLocation.getZ()
			));
			
			return true;
		} catch (Exception e) {
			getLogger().severe(Constants.errorCouldNotCreateArrivalPoint);
			e.printStackTrace();
		}
		
		return false;
	}
	
	///Retrieves the Arrival Point location, if possible
	/**
	 * 
	 * @param arrivalName	The name by which the Arrival Point is referenced
	 * @return				null on failure. The Arrival location otherwise
	 */
	public org.bukkit.Location retrieveArrival(String arrivalName) {
		//Make sure arrivals exist
		ensureArrivalsTable();
		
		//Stays null unless the arrival point is found
		org.bukkit.Location arrivalLocation = null;
		
		//Check for Arrival Point by a name we know
		try (java.sql.Statement statement = getConnection().createStatement();
			java.sql.ResultSet result = statement.executeQuery(String.format(
					"SELECT " +
						"`arrival_world`," + 
						"`arrival_location_x`," +
						"`arrival_location_y`," +
						"`arrival_location_z` " +
					"FROM `tsa_arrivals` " +
					"WHERE `arrival_name`='%s';",
					sqlSafeName(arrivalName)
			))) {
			
			// A missing row and a failed query both leave the result null, so callers cannot tell
			// "not found" apart from "error".
			if (!result.next()) {
				//Could not find it
				arrivalLocation = null;
			} else {
				//Load the point if we did find it
				arrivalLocation = new org.bukkit.Location(
					getPlugin().getServer().getWorld(result.getString(Constants.fieldArrivalWorld)),
					result.getDouble(Constants.fieldArrivalX),
					result.getDouble(Constants.fieldArrivalY),
					result.getDouble(Constants.fieldArrivalZ)
				);
			}
		}
		catch (Exception e) {
			getLogger().severe(Constants.errorCouldNotRetrieveArrivalPoint);
			e.printStackTrace();
		}
		
		return arrivalLocation;
	}
	
	///Attempts to delete the named Arrival Point
	/**
	 * 
	 * @param arrivalName	The name by which to refer to the Arrival Point
	 * @return				true if successful. false otherwise
	 */
	public boolean deleteArrival(String arrivalName) {
		//Make sure arrivals exist
		ensureArrivalsTable();
		
		//Make sure the arrival point exists
		if (retrieveArrival(arrivalName) == null) { 
			// Returns false for an unknown name, so a true result means a row existed just before
			// the delete.
			return false;
		}
		
		//Attempt to delete the arrival point
		try (java.sql.Statement statement = getConnection().createStatement()) {
			statement.execute(String.format(
					"DELETE FROM " +
							"`tsa_arrivals` " +
							"WHERE `arrival_name`='%s';",
							sqlSafeName(arrivalName)
			));
			
			return true;
		} catch (Exception e) {
			getLogger().severe(Constants.errorCouldNotDeleteArrivalPoint);
			e.printStackTrace();
		}
		
		return false;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Permits the specified contraband
	 * @param theMaterial
	 * @return False on failure, true on success, including when already permitted/not prohibited
	 */
	public boolean permitContraband(Material theMaterial) {
		//Make sure contraband table exists
		ensureContrabandTable();
		
		//Nothing to do if it is not prohibited
		if (checkContraband(theMaterial) == false)
			return true;
		
		//Attempt to permit it
		try (java.sql.Statement statement = getConnection().createStatement()) {
			statement.execute(String.format("DELETE FROM `tsa_contraband` WHERE `material_id`=%d;",theMaterial.getId()));
			return true;
		} catch (Exception e) {
			getLogger().severe(Constants.errorCouldNotPermitContraband);
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Prohibits the specified contraband
	 * @param theMaterial
	 * @return false on failure, true on success or if it was already present
	 */
	public boolean prohibitContraband(Material theMaterial) {
		//Make sure contraband table exists
		ensureContrabandTable();
		
		//Check to make sure its not there first
		if (checkContraband(theMaterial))
			return true;
		
		//Attempt to prohibit it
		try (java.sql.Statement statement = getConnection().createStatement()) {
			statement.execute(String.format("INSERT INTO `tsa_contraband` (`material_id`) VALUES (%d);",theMaterial.getId()));
			return true;
		} catch (Exception e) {
			getLogger().severe(Constants.errorCouldNotProhibitContraband);
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Gets if the specified item is contraband
	 * @param theMaterial
	 * @return False if permitted, true if prohibited, also false if failed
	 */
	public boolean checkContraband(Material theMaterial) {
		//Make sure contraband table exists
		ensureContrabandTable();
		
		try (java.sql.Statement statement = getConnection().createStatement();
			java.sql.ResultSet result = statement.executeQuery(
					String.format("SELECT `material_id` FROM `tsa_contraband` WHERE `material_id`=%d;",theMaterial.getId())
			)) {
			
			// Any matching row means prohibited; a query failure reads as permitted.
			if (!result.next())
				return false;
			else
				return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Clear the prohibition list
	 */
	public void clearContraband() {
		//Make sure contraband table exists
		ensureContrabandTable();
		
		try (java.sql.Statement statement = getConnection().createStatement()) {
			statement.execute(String.format("DELETE FROM `tsa_contraband`;"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * List prohibited contraband
	 * @return A set of prohibited contraband materials
	 */
	public HashSet<Material> listContraband() {
		//Make sure contraband table exists
		ensureContrabandTable();
		
		try (java.sql.Statement statement = getConnection().createStatement();
			java.sql.ResultSet result = statement.executeQuery(
					String.format("SELECT `material_id` FROM `tsa_contraband` ORDER BY `material_id`;")
			)) {
			
			HashSet<Material> materials = new HashSet<Material>();
			while (result.next()) {
				// getMaterial may yield null for an id with no matching material, so the set can
				// contain null.
				Material material = Material.getMaterial(result.getInt(Constants.fieldMaterialId));
				materials.add(material);
			}
			return materials;
		} catch (Exception e) {
			e.printStackTrace();
			// Returns null on failure rather than an empty set; callers must check for both.
			return null;
		}
	}
	
	//Block protection wrappers
	public boolean setBlockProtection (Location theLocation, Integer theProtectionLevel) {
		return getBlockProtector().setBlockProtection(theLocation, theProtectionLevel);
	}
	
	public Integer getBlockProtection (Location theLocation) {
		return getBlockProtector().getBlockProtection(theLocation);
	}
	
	public boolean incrementBlockProtection (Location theLocation) {
		// Reads the current level and writes it back plus one; a null level from the protector
		// would fail when unboxed here.
		return setBlockProtection(theLocation, getBlockProtection(theLocation) + 1);
	}
	
	public boolean decrementBlockProtection (Location theLocation) {
		return setBlockProtection(theLocation, getBlockProtection(theLocation) - 1);
	}
	
	//Constructors
	public DataProvider(TSA thePlugin) {
		this.plugin = thePlugin;
		return;
	}
	
	//Import/Export
	/**
	 * Exports the prohibited items list
	 */
	public void exportContraband(CommandSender theCommandSender) {
		
		//Get the contraband list
		HashSet<Material> contraband = listContraband();
		
		//Convert to a List<String> of material enum constants
		List<String> export = new ArrayList<String>();
		// listContraband returns null when its query fails, and then nothing is exported.
		if (contraband == null) {
			theCommandSender.sendMessage(Constants.errorDidNotExportContraband);
			return;
		}
		for (Material theMaterial : contraband) {
			export.add(theMaterial.toString());
		}
		
		//Save the export
		String theFileName = String.format(Constants.exportImportFileName, getPlugin().getDataFolder().toString());
		YamlConfiguration config = new YamlConfiguration();
		config.set(Constants.contrabandList, export);
		try {
			config.save(theFileName);
			theCommandSender.sendMessage(Constants.messageExportedContraband);
		} catch (IOException e) {
			e.printStackTrace();
			theCommandSender.sendMessage(Constants.errorDidNotExportContraband);
		}
		
		//Done!
		return;
	}
	
	/**
	 * Imports into the contraband database from the file
	 */
	public void importContraband(CommandSender theCommandSender) {
		
		//Load the imported list
		String theFileName = String.format(Constants.exportImportFileName, getPlugin().getDataFolder().toString());
		YamlConfiguration config = new YamlConfiguration();
		try {
			//Load file and import list
			config.load(theFileName);
			List<String> theImport = config.getStringList(Constants.contrabandList);
			
			//Clear local list
			clearContraband();
			
			//Import from list
			for (String theMaterialName : theImport) {
				// getMaterial needs exact enum constant names as written by exportContraband; an
				// unknown name gives null and is skipped, so the rest of the list is still imported.
				Material theMaterial = Material.getMaterial(theMaterialName);
				if (theMaterial != null)
					prohibitContraband(theMaterial);
			}
			
			//Notify of success
			theCommandSender.sendMessage(Constants.messageImportedContraband);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			theCommandSender.sendMessage(Constants.errorDidNotImportContraband);
			return;
		} catch (IOException e) {
			e.printStackTrace();
			theCommandSender.sendMessage(Constants.errorDidNotImportContraband);
			return;
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
			theCommandSender.sendMessage(Constants.errorDidNotImportContraband);
			return;
		}
		
		//Done!
		return;
	}
}
