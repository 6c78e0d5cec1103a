/*
 * Stores a protection level per block location in a SQLite table named from the prefix plus
 * "_blocks", and reads it back. Both public level methods first call ensureBlocksTable, then build
 * SQL text with String.format on the one shared connection, matching rows by world name and the
 * three coordinates. Setting a level at or below zero removes the row, so reading a location with
 * no row yields zero, the same value an unprotected block has. Any SQL failure is printed and
 * turned into a false or zero result rather than thrown.
 */
package com.alsalin.mcplugin.common;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;
import java.util.logging.Logger;

import org.bukkit.Location;

public class BlockProtector
{
	private static final String tableBlocks = "%s_blocks";
	private static final String fieldBlockWorld = "block_world";
	private static final String fieldBlockX = "block_x";
	private static final String fieldBlockY = "block_y";
	private static final String fieldBlockZ = "block_z";
	private static final String fieldBlockProtection = "block_protection";
	/**
	 * Looks the table up in SQLite's own catalog; an empty result means it has to be created.
	 */
	private static final String dbCheckForBlocksTable = "SELECT `name` FROM `sqlite_master` WHERE `type`='table' AND `name`='%s_blocks';";
	private static final String dbCreateBlocksTable = "CREATE TABLE IF NOT EXISTS `%s_blocks` (`block_world` TEXT,`block_x` REAL,`block_y` REAL,`block_z` REAL,`block_protection` INTEGER);";
	/**
	 * Coordinates are written and matched through %f in the root locale, so the stored values and
	 * the lookups are both rounded to the same six decimal places, with a point.
	 */
	private static final String dbCreateBlock = "INSERT INTO `%s_blocks` (`block_world`,`block_x`,`block_y`,`block_z`,`block_protection`) VALUES ('%s',%f,%f,%f,%d)";
	private static final String dbRetrieveBlock = "SELECT `block_protection` FROM `%s_blocks` WHERE `block_world`='%s' AND `block_x`=%f AND `block_y`=%f AND `block_z`=%f;";
	private static final String dbUpdateBlock = "UPDATE `%s_blocks` SET `block_protection`=%d  WHERE `block_world`='%s' AND `block_x`=%f AND `block_y`=%f AND `block_z`=%f;";
	private static final String dbDeleteBlock = "DELETE FROM `%s_blocks` WHERE `block_world`='%s' AND `block_x`=%f AND `block_y`=%f AND `block_z`=%f;";
	
	private static final String errorCouldNotCreateBlocksTable = "[%s] Could not create blocks table.";
	
	/**
	 * Stored levels stay in the range 1 to 5: values of zero or below delete the row, values above
	 * five are clamped to five.
	 */
	private static final Integer protectionZero = Integer.valueOf(0);
	private static final Integer protectionMaximum = Integer.valueOf(5);
	
	private Logger logger;
	private String pluginName;
	private String tablePrefix;
	
	public BlockProtector(Connection theConnection, Logger theLogger,
			String thePluginName, String theTablePrefix)
	{
		setConnection(theConnection);
		setLogger(theLogger);
		setPluginName(thePluginName);
		setTablePrefix(theTablePrefix);
	}

	private void setTablePrefix(String theTablePrefix)
	{
		tablePrefix = theTablePrefix;
	}

	private void setPluginName(String thePluginName)
	{
		pluginName = thePluginName;
	}

	private void setLogger(Logger theLogger)
	{
		logger = theLogger;
	}

	private void setConnection(Connection theConnection)
	{
		connection = theConnection;
	}

	/**
	 * Runs the catalog check and creates the table when it is absent; a failure is logged with the
	 * plugin name and swallowed, so later queries fail on their own. Issuing the CREATE on the
	 * same statement closes the open result set, which is not read again.
	 */
	public void ensureBlocksTable()
	{
		try (Statement statement = getConnection().createStatement();
			ResultSet result = statement.executeQuery(String.format(dbCheckForBlocksTable, getTablePrefix())))
		{
			if (!result.next())
			{
				statement.execute(String.format(dbCreateBlocksTable, getTablePrefix()));
			}
		}
		catch (Exception e)
		{
			getLogger().info(String.format(errorCouldNotCreateBlocksTable, getPluginName()));
			e.printStackTrace();
		}
	}

	private String getTablePrefix()
	{
		return tablePrefix;
	}

	private String getPluginName()
	{
		return pluginName;
	}

	private Logger getLogger()
	{
		return logger;
	}

	/**
	 * Null until the constructor sets it; every query goes through this one connection, which this
	 * class never closes.
	 */
	private Connection connection = null;
	private Connection getConnection()
	{
		return connection;
	}

	public boolean setBlockProtection(Location theLocation,
			Integer theProtectionLevel)
	{
		ensureBlocksTable();
		
		try (Statement statement = getConnection().createStatement())
		{
			// Zero or negative levels remove the row rather than store it.
			if (theProtectionLevel.intValue() <= protectionZero.intValue())
			{
				// Single quotes in the world name are doubled so the name stays inside its quoted
				// SQL literal.
				statement.execute(
						String.format(Locale.ROOT, dbDeleteBlock, getTablePrefix(),
						theLocation.getWorld().getName().replace("'", "''"),
						Double.valueOf(theLocation.getX()),
						Double.valueOf(theLocation.getY()),
						Double.valueOf(theLocation.getZ())));
			}
			else
			{
				if (theProtectionLevel.intValue() > protectionMaximum.intValue())
				{
					theProtectionLevel = protectionMaximum;
				}
				
				// Tries to change an existing row first; an update count other than 1, such as 0
				// for a location set for the first time, falls through to an insert. Example:
				// level 7 is clamped to 5, the update touches no row, and a new row holding 5 is
				// inserted.
				statement.execute(String.format(Locale.ROOT, dbUpdateBlock, getTablePrefix(), theProtectionLevel,
						theLocation.getWorld().getName().replace("'", "''"),
						theLocation.getX(), theLocation.getY(), theLocation.getZ()));
				
				if (statement.getUpdateCount() != 1)
				{
					statement.execute(String.format(Locale.ROOT, dbCreateBlock, getTablePrefix(),
							theLocation.getWorld().getName().replace("'", "''"),
							theLocation.getX(), theLocation.getY(), theLocation.getZ(),
							theProtectionLevel));
				}
			}
			
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public Integer getBlockProtection(Location theLocation)
	{
		ensureBlocksTable();
		
		try (Statement statement = getConnection().createStatement();
			ResultSet result = statement.executeQuery(String.format(Locale.ROOT, dbRetrieveBlock, getTablePrefix(), theLocation.getWorld().getName().replace("'", "''"),
					theLocation.getX(), theLocation.getY(), theLocation.getZ())))
		{
			if (result.next())
			{
				return result.getInt(fieldBlockProtection);
			}
			else
			{
				// Zero is returned both when no row matches and when the query throws, so callers
				// cannot tell these cases apart.
				return protectionZero;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return protectionZero;
		}
	}
}
