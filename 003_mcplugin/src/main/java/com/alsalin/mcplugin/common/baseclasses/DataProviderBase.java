/*
 * Gives a plugin a SQLite connection that is opened on first use and kept for reuse, plus helpers
 * to check for and drop tables. The connection string is a format pattern whose %s is filled with
 * the plugin's data folder path, and that folder is created first if it is missing.
 */
package com.alsalin.mcplugin.common.baseclasses;

import com.alsalin.mcplugin.common.interfaces.DataProvider;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.bukkit.ChatColor;

public class DataProviderBase<E extends PluginBase> extends
		PluginClientBase<E> implements DataProvider {
	private static final String CLASS_NAME_SQLITE = "org.sqlite.JDBC";

	private static final String ERROR_COULD_NOT_LOAD_SQLITE = ChatColor.RED
			+ "[%s] Could not load SQLite!";

	private static final String ERROR_COULD_NOT_CONNECT_TO_DATABASE = ChatColor.RED
			+ "[%s] Failed to open connection to database!";

	private static final String ONE_SINGLE_QUOTE = "'";

	private static final String TWO_SINGLE_QUOTES = "''";

	private static final String DB_CHECK_FOR_TABLE_FORMAT = "SELECT `name` FROM `sqlite_master` WHERE `type`='table' AND `name`='%s';";

	private static final String ERROR_CHECKING_FOR_TABLE = "Error encountered checking for table `%s`.";

	private static final String DB_DROP_TABLE_FORMAT = "DROP TABLE IF EXISTS `%s`;";

	private static final String ERROR_DROPPING_TABLE = "Error encountered dropping table `%s`.";

	private Connection connection;

	private String connectionString;

	public DataProviderBase(E thePlugin, String theConnectionString) {
		super(thePlugin);

		setConnectionString(theConnectionString);
	}

	private void setConnectionString(String theConnectionString) {
		this.connectionString = theConnectionString;
	}

	@Override
	public Connection getConnection() {
		// If either step fails, the method returns null and leaves the connection unset, so the
		// next call tries again.
		if (this.connection == null) {
			// Ensure we have a data directory
			getPlugin().ensureDataFolder();

			try {
				// Loads the SQLite JDBC driver class so DriverManager can find it.
				Class.forName(CLASS_NAME_SQLITE);
			} catch (Exception e) {
				getLogger().info(String.format(ERROR_COULD_NOT_LOAD_SQLITE,
						getPlugin().getName()));

				e.printStackTrace();

				return null;
			}

			try {
				this.connection = DriverManager.getConnection(String.format(
						getConnectionString(), getPlugin().getDataFolder()
								.toString()));
			} catch (Exception e) {
				getLogger().info(String.format(
						ERROR_COULD_NOT_CONNECT_TO_DATABASE,
						getPlugin().getName()));

				e.printStackTrace();

				this.connection = null;

				return null;
			}
		}

		return this.connection;
	}

	private String getConnectionString() {
		return this.connectionString;
	}

	/**
	 * Doubles each single quote so the name can sit inside a quoted SQL literal, so O'Neil becomes
	 * O''Neil.
	 */
	public static String sqlSafeString(String theName) {
		return theName.replaceAll(ONE_SINGLE_QUOTE, TWO_SINGLE_QUOTES);
	}

	@Override
	public boolean doesTableExist(String theTableName) {
		// If getConnection returned null, this call throws, and the catch turns that into a logged
		// false.
		try (Statement statement = getConnection().createStatement()) {
			ResultSet result = statement
					.executeQuery(String.format(DB_CHECK_FOR_TABLE_FORMAT,
							sqlSafeString(theTableName)));

			// The query returns a row only when a table of that name exists.
			return (result.next());
		} catch (Exception e) {
			getLogger().severe(
					getPlugin().formatMessage(
							String.format(ERROR_CHECKING_FOR_TABLE,
									theTableName)));

			e.printStackTrace();

			return false;
		}
	}

	@Override
	public boolean dropTable(String theTableName) {
		// Returns false without running anything when the table is absent or the check failed, and
		// true only after the drop statement has run.
		if (doesTableExist(theTableName)) {
			try (Statement statement = getConnection().createStatement()) {

				statement.execute(String.format(DB_DROP_TABLE_FORMAT,
						theTableName));

				return true;
			} catch (Exception e) {
				getLogger().severe(
						getPlugin().formatMessage(
								String.format(ERROR_DROPPING_TABLE,
										theTableName)));

				e.printStackTrace();

				return false;
			}
		} else {
			return false;
		}
	}
}
