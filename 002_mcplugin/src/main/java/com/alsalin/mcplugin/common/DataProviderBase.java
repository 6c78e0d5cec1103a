/*
 * Opens a SQLite JDBC connection on first request and caches it for later calls. The connection
 * string is used as a format whose only argument is the plugin's data folder path.
 */
package com.alsalin.mcplugin.common;

import java.sql.Connection;
import java.sql.DriverManager;

import org.bukkit.ChatColor;

public class DataProviderBase<E extends PluginBase> extends PluginClient<E>
{
	private static final String classNameSQLite = "org.sqlite.JDBC";
	private static final String errorCouldNotLoadSQLite = ChatColor.RED + "[%s] Could not load SQLite!";
	private static final String errorCouldNotConnectToDatabase = ChatColor.RED + "[%s] Failed to open connection to database!";
	
	private Connection connection;
	
	private String connectionString;
	private void setConnectionString(String theConnectionString)
	{
		connectionString = theConnectionString;
	}
	
	public DataProviderBase(E thePlugin, String theConnectionString)
	{
		super(thePlugin);
		
		setConnectionString(theConnectionString);
	}
	
	public Connection getConnection()
	{
		Connection theConnection = connection;
		
		// Loading the driver class or connecting can fail; either way a red message is logged, the
		// stack is printed and null is returned without caching, so the next call tries again.
		if (theConnection == null)
		{
			getPlugin().ensureDataFolder();
			
			try
			{
				Class.forName(classNameSQLite);
			}
			catch (Exception e)
			{
				getLogger().info(String.format(errorCouldNotLoadSQLite, getPlugin().getName()));
				e.printStackTrace();
				
				return null;
			}
			
			try
			{
				theConnection = DriverManager.getConnection(String.format(getConnectionString(), getPlugin().getDataFolder().toString()));
			}
			catch(Exception e)
			{
				getLogger().info(String.format(errorCouldNotConnectToDatabase, getPlugin().getName()));
				e.printStackTrace();
				
				connection = null;
				return null;
			}
			
			connection = theConnection;
		}
		
		return theConnection;
	}
	
	private String getConnectionString()
	{
		return connectionString;
	}

	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal; replaceAll
	 * treats the quote as a regex, which here matches only itself.
	 */
	public String sqlSafeString(String theName)
	{
		return theName.replaceAll("'", "''");
	}
}
