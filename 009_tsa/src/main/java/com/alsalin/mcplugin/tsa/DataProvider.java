/*
 * Stores plugin data in a SQLite database in the plugin's data folder: named arrival locations, a
 * list of prohibited materials by numeric id, and a protection level for each block, keyed by
 * world and coordinates. One connection is opened lazily by getConnection and reused by every
 * query. Each public operation first calls the matching ensure method, which creates its table on
 * first use and seeds the contraband table with the default list. It then builds its SQL by
 * formatting values into the text, with single quotes in names doubled. Failures are logged or
 * printed and turned into false, null or the zero protection level rather than thrown.
 */
package com.alsalin.mcplugin.tsa;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Locale;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;

/*
* Provides access to the data store.
*/
public class DataProvider {
	/*
	 * Private fields
	 */
	private TSA plugin;
	/**
	 * Opened on the first getConnection call and shared by all later queries; it stays null after
	 * a failed attempt, so the next call tries again.
	 */
	private Connection connection;

	/*
	 * Accessors and helpers
	 */

	public TSA getPlugin() {
		return this.plugin;
	}

	public Logger getLogger() {
		return this.getPlugin().getLogger();
	}

	/**
	 * mkdir creates only the last folder level; the outcome is logged either way, and a failure
	 * does not stop the caller.
	 */
	private void ensureDataFolder() {
		File folder = this.getPlugin().getDataFolder();
		if (!folder.exists()) {
			if (folder.mkdir())
				this.getLogger().info(Constants.messageCreatedDataFolder);
			else
				this.getLogger().severe(Constants.errorCouldNotCreateDataFolder);
		}
	}

	/*
	 * Connection and table management
	 */

	public Connection getConnection() {
		// The driver load and the connection run only while no connection is cached; either
		// failure returns null instead of throwing.
		if (this.connection == null) {
			// The database file lives inside the data folder, so the folder has to exist before
			// the driver tries to open the file.
			this.ensureDataFolder();
			try {
				Class.forName(Constants.classNameSQLite);
			} catch (Exception e) {
				this.getLogger().info(Constants.errorCouldNotLoadSQLite);
				e.printStackTrace();
				return null;
			}
			try {
				// The connection string is a format pattern filled with the data folder path,
				// which places the database file under that folder.
				connection = DriverManager.getConnection(String.format(
						Constants.connectionString, getPlugin()
								.getDataFolder().toString()));
			} catch (Exception e) {
				this.getLogger().info(
						Constants.errorCouldNotConnectToDatabase);
				e.printStackTrace();
				this.connection = null;
				return null;
			}
		}
		return connection;
	}

	private void ensureArrivalsTable() {
		try (Statement statement = getConnection().createStatement()) {
			// The table is looked up in sqlite_master first, so the CREATE runs only when the
			// table is absent; errors are logged and swallowed.
			ResultSet result = statement
					.executeQuery("SELECT `name` FROM `sqlite_master` WHERE `type`='table' AND `name`='tsa_arrivals';");
			if (result.next()) {
				return;
			}
			statement
					.execute("CREATE TABLE IF NOT EXISTS `tsa_arrivals` (`arrival_name` TEXT UNIQUE, `arrival_world` TEXT, `arrival_location_x` REAL, `arrival_location_y` REAL, `arrival_location_z` REAL);");
		} catch (Exception e) {
			this.getLogger().info(Constants.errorCouldNotCreateArrivalsTable);
			e.printStackTrace();
			return;
		}
	}

	private void ensureContrabandTable() {
		try (Statement statement = this.getConnection().createStatement()) {
			ResultSet result = statement
					.executeQuery("SELECT `name` FROM `sqlite_master` WHERE `type`='table' AND `name`='tsa_contraband';");
			if (result.next()) {
				return;
			}
			statement
					.execute("CREATE TABLE IF NOT EXISTS 'tsa_contraband' ('material_id' INTEGER UNIQUE);");
			// The table exists by this point, so the ensure call inside prohibitContraband finds
			// it and returns at once, and each default material goes through the same duplicate
			// check a user command uses. Seeding happens only when the table is created, so
			// clearing the list later does not bring the defaults back.
			for (Material material : Constants.defaultContraband) {
				prohibitContraband(material);
			}
		} catch (Exception e) {
			this.getLogger().info(
					Constants.errorCouldNotCreateContrabandTable);
			e.printStackTrace();
			return;
		}
	}

	private void ensureBlocksTable() {
		try (Statement statement = this.getConnection().createStatement()) {
			ResultSet result = statement
					.executeQuery("SELECT `name` FROM `sqlite_master` WHERE `type`='table' AND `name`='tsa_blocks';");
			// Same lookup-then-create pattern; a block row holds the world name, three coordinates
			// and a protection level.
			if (result.next()) {
				return;
			}
			statement
					.execute("CREATE TABLE IF NOT EXISTS `tsa_blocks` (`block_world` TEXT,`block_x` REAL,`block_y` REAL,`block_z` REAL,`block_protection` INTEGER);");
		} catch (Exception e) {
			this.getLogger().info(
					Constants.errorCouldNotCreateBlocksTable);
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Doubles every single quote, so it's becomes it''s and the whole name stays inside the quoted
	 * SQL string it is formatted into.
	 */
	private String sqlSafeName(String theName) {
		return theName.replaceAll("'", "''");
	}

	public boolean createArrival(String arrivalName, Location arrivalLocation) {
		this.ensureArrivalsTable();
		// A name that already exists ends the call with false; retrieveArrival also returns null
		// on a query error, so an error here counts as no existing arrival.
		if (this.retrieveArrival(arrivalName) != null) {
			return false;
		}
		try (Statement statement = getConnection().createStatement()) {
			// %f prints six decimals with a point in the root locale, so a stored coordinate is the
			// location rounded to six places.
			statement.execute(String
					.format(Locale.ROOT, "INSERT INTO `tsa_arrivals` (`arrival_name`,`arrival_world`,`arrival_location_x`,`arrival_location_y`,`arrival_location_z`) VALUES ('%s','%s',%f,%f,%f);",
							sqlSafeName(arrivalName),
							sqlSafeName(arrivalLocation.getWorld().getName()),
							arrivalLocation.getX(),
							arrivalLocation.getY(),
							arrivalLocation.getZ()));
			// True only after the INSERT ran without an exception.
			return true;
		} catch (Exception e) {
			this.getLogger().severe(Constants.errorCouldNotCreateArrivalPoint);
			e.printStackTrace();
		}
		return false;
	}

	public Location retrieveArrival(String arrivalName) {
		this.ensureArrivalsTable();
		try (Statement statement = getConnection().createStatement()) {
			ResultSet result = statement
					.executeQuery(String
							.format("SELECT `arrival_world`,`arrival_location_x`,`arrival_location_y`,`arrival_location_z` FROM `tsa_arrivals` WHERE `arrival_name`='%s';",
									sqlSafeName(arrivalName)));
			// Only the first matching row is used. The world is looked up by name on the server,
			// and if that world is not loaded, getWorld gives null and the Location is still
			// returned, with no world.
			if (result.next()) {
				return new Location(getPlugin().getServer().getWorld(
						result.getString(Constants.fieldArrivalWorld)), result
						.getDouble(Constants.fieldArrivalX), result
						.getDouble(Constants.fieldArrivalY), result
						.getDouble(Constants.fieldArrivalZ));
			}
		} catch (Exception e) {
			this.getLogger().severe(Constants.errorCouldNotRetrieveArrivalPoint);
			e.printStackTrace();
		}
		return null;
	}

	public boolean deleteArrival(String arrivalName) {
		this.ensureArrivalsTable();
		// A missing name returns false without running the DELETE, so true means a row existed and
		// the delete ran.
		if (this.retrieveArrival(arrivalName) == null)
			return false;
		try (Statement statement = getConnection().createStatement()) {
			statement
					.execute(String
							.format("DELETE FROM `tsa_arrivals` WHERE `arrival_name`='%s';",
									sqlSafeName(arrivalName)));
			return true;
		} catch (Exception e) {
			this.getLogger().severe(Constants.errorCouldNotDeleteArrivalPoint);
			e.printStackTrace();
		}
		return false;
	}

	public boolean permitContraband(Material theMaterial) {
		this.ensureContrabandTable();
		// A material that is already permitted counts as success, so callers get true both when a
		// row was removed and when there was none.
		if (!this.checkContraband(theMaterial))
			return true;
		try (Statement statement = this.getConnection().createStatement()) {
			statement
					.execute(String
							.format("DELETE FROM `tsa_contraband` WHERE `material_id`=%d;",
									Integer.valueOf(theMaterial.getId())));
			return true;
		} catch (Exception e) {
			this.getLogger().severe(Constants.errorCouldNotPermitContraband);
			e.printStackTrace();
			return false;
		}
	}

	public boolean prohibitContraband(Material theMaterial) {
		this.ensureContrabandTable();
		// A material that is already prohibited counts as success, and the UNIQUE column holds at
		// most one row per id.
		if (this.checkContraband(theMaterial))
			return true;
		try (Statement statement = this.getConnection().createStatement()) {
			statement
					.execute(String
							.format("INSERT INTO `tsa_contraband` (`material_id`) VALUES (%d);",
									Integer.valueOf(theMaterial.getId())));
			return true;
		} catch (Exception e) {
			this.getLogger().severe(Constants.errorCouldNotProhibitContraband);
			e.printStackTrace();
			return false;
		}
	}

	public boolean checkContraband(Material theMaterial) {
		this.ensureContrabandTable();
		try (Statement statement = getConnection().createStatement()) {
			ResultSet result = statement
					.executeQuery(String
							.format("SELECT `material_id` FROM `tsa_contraband` WHERE `material_id`=%d;",
									Integer.valueOf(theMaterial.getId())));
			// Any row means prohibited; a query error falls through to false, so the material
			// reads as permitted.
			if (result.next())
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void clearContraband() {
		this.ensureContrabandTable();
		try (Statement statement = this.getConnection().createStatement()) {
			// Removes every row; errors are only printed, and the caller gets no result.
			statement.execute("DELETE FROM `tsa_contraband`;");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty set when nothing is listed and null when the query fails.
	 */
	public HashSet<Material> listContraband() {
		this.ensureContrabandTable();
		try (Statement statement = getConnection().createStatement()) {
			ResultSet result = statement
					.executeQuery(String
							.format("SELECT `material_id` FROM `tsa_contraband` ORDER BY `material_id`;"));
			Material material;
			HashSet<Material> materials = new HashSet<Material>();
			while (result.next()) {
				material = Material
						.getMaterial(result.getInt(Constants.fieldMaterialId));
				materials.add(material);
			}
			return materials;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean setBlockProtection(Location theLocation,
			Integer theProtectionLevel) {
		this.ensureBlocksTable();
		try (Statement statement = this.getConnection().createStatement()) {
			// Any level at or below protectionZero deletes the row, so having no row and having
			// level zero mean the same thing, which matches the default in getBlockProtection.
			if (theProtectionLevel <= Constants.protectionZero) {
				// remove the block from the table
				statement
						.execute(String
								.format(Locale.ROOT, "DELETE FROM `tsa_blocks` WHERE `block_world`='%s' AND `block_x`=%f AND `block_y`=%f AND `block_z`=%f;",
										sqlSafeName(theLocation.getWorld().getName()),
										theLocation.getX(),
										theLocation.getY(),
										theLocation.getZ()));
				return true;
			} else {
				// A level above protectionMaximum is stored as protectionMaximum, so incrementing
				// a block already at the maximum leaves it unchanged.
				if (theProtectionLevel > Constants.protectionMaximum)
					theProtectionLevel = Constants.protectionMaximum;
				// try to update an existing record.
				statement
						.execute(String
								.format(Locale.ROOT, "UPDATE `tsa_blocks` SET `block_protection`=%d  WHERE `block_world`='%s' AND `block_x`=%f AND `block_y`=%f AND `block_z`=%f;",
										theProtectionLevel, sqlSafeName(theLocation.getWorld()
												.getName()), theLocation.getX(), theLocation
												.getY(), theLocation.getZ()));
				// An update count of exactly one means the block already had a row; otherwise a
				// new row is inserted with the same rounded coordinates.
				if (statement.getUpdateCount() == 1)
					return true;
				else {
					// add a new record
					statement
							.execute(String.format(Locale.ROOT,
									"INSERT INTO `tsa_blocks` (`block_world`,`block_x`,`block_y`,`block_z`,`block_protection`) VALUES ('%s',%f,%f,%f,%d)",
									sqlSafeName(theLocation.getWorld().getName()), theLocation
											.getX(), theLocation.getY(), theLocation
											.getZ(), theProtectionLevel));							
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public Integer getBlockProtection(Location theLocation) {
		this.ensureBlocksTable();
		// Coordinates are formatted with %f in the root locale exactly as setBlockProtection
		// writes them, so values rounded to six places on write still match on equality here.
		try (Statement statement = this.getConnection().createStatement()) {
			ResultSet result = statement
					.executeQuery(String
							.format(Locale.ROOT, "SELECT `block_protection` FROM `tsa_blocks` WHERE `block_world`='%s' AND `block_x`=%f AND `block_y`=%f AND `block_z`=%f;",
									sqlSafeName(theLocation.getWorld().getName()), theLocation
											.getX(), theLocation.getY(), theLocation
											.getZ()));
			// A missing row and a query error both read as protectionZero.
			if (result.next())
				return Integer.valueOf(result.getInt(Constants.fieldBlockProtection));
			else
				return Constants.protectionZero;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Constants.protectionZero;
	}

	public boolean incrementBlockProtection (Location theLocation) {
		// Reads the current level and writes one more; a block with no row starts at
		// protectionZero, so one call stores protectionZero + 1.
		return this.setBlockProtection(theLocation, this.getBlockProtection(theLocation) + 1);
	}

	public boolean decrementBlockProtection (Location theLocation) {
		// For a block with no row, protectionZero - 1 falls at or below zero, so
		// setBlockProtection deletes a row that isn't there and still returns true.
		return this.setBlockProtection(theLocation, this.getBlockProtection(theLocation) - 1);
	}

	/*
	 * Constructors and init methods
	 */
	public DataProvider(TSA thePlugin) {
		// Only stores the plugin; no database work happens until the first data call.
		this.plugin = thePlugin;
	}
}
