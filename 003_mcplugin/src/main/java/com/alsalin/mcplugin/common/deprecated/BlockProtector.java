package com.alsalin.mcplugin.common.deprecated;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;
import java.util.logging.Logger;

import org.bukkit.Location;

/**
 * This class handles block protection via block location.
 */
public class BlockProtector {

    private static final String TABLE_BLOCKS = "%s_blocks";
    private static final String FIELD_BLOCK_WORLD = "block_world";
    private static final String FIELD_BLOCK_X = "block_x";
    private static final String FIELD_BLOCK_Y = "block_y";
    private static final String FIELD_BLOCK_Z = "block_z";
    private static final String FIELD_BLOCK_PROTECTION = "block_protection";
    // Queries
    private static final String DB_CHECK_FOR_BLOCKS_TABLE = "SELECT `name` FROM `sqlite_master` WHERE `type`='table' AND `name`='%s_blocks';";
    private static final String DB_CREATE_BLOCKS_TABLE = "CREATE TABLE IF NOT EXISTS `%s_blocks` (`block_world` TEXT,`block_x` REAL,`block_y` REAL,`block_z` REAL,`block_protection` INTEGER);";
    /**
     * Coordinates are written with %f in the root locale, which keeps six decimals, so lookups
     * match only if they format to the same text.
     */
    private static final String DB_CREATE_BLOCK = "INSERT INTO `%s_blocks` (`block_world`,`block_x`,`block_y`,`block_z`,`block_protection`) VALUES ('%s',%f,%f,%f,%d)";
    private static final String DB_RETRIEVE_BLOCK = "SELECT `block_protection` FROM `%s_blocks` WHERE `block_world`='%s' AND `block_x`=%f AND `block_y`=%f AND `block_z`=%f;";
    private static final String DB_UPDATE_BLOCK = "UPDATE `%s_blocks` SET `block_protection`=%d  WHERE `block_world`='%s' AND `block_x`=%f AND `block_y`=%f AND `block_z`=%f;";
    private static final String DB_DELETE_BLOCK = "DELETE FROM `%s_blocks` WHERE `block_world`='%s' AND `block_x`=%f AND `block_y`=%f AND `block_z`=%f;";
    // Error Messages    
    private static final String ERROR_COULD_NOT_CREATE_BLOCKS_TABLE = "[%s] Could not create blocks table.";
    // Constants 
    private static final Integer PROTECTION_ZERO = 0; // Levels at or below this remove the entry.
    private static final Integer PROTECTION_MAXIMUM = 5; // Maximum protection value.
    private Logger logger;
    private String pluginName;
    private String tablePrefix;

    /**
     * Constructor.
     *
     * @param theConnection the database connection to use.
     * @param theLogger the logger for error messages.
     * @param thePluginName the plugin name shown in error messages.
     * @param theTablePrefix the prefix of the blocks table name.
     */
    public BlockProtector(Connection theConnection, Logger theLogger, String thePluginName, String theTablePrefix) {
        this.setConnection(theConnection);
        this.setLogger(theLogger);
        this.setPluginName(thePluginName);
        this.setTablePrefix(theTablePrefix);
    }

    private void setTablePrefix(String theTablePrefix) {
        this.tablePrefix = theTablePrefix;
    }

    private void setPluginName(String thePluginName) {
        this.pluginName = thePluginName;
    }

    private void setLogger(Logger theLogger) {
        this.logger = theLogger;
    }

    private void setConnection(Connection theConnection) {
        this.connection = theConnection;
    }

    public void ensureBlocksTable() {
        try (Statement statement = this.getConnection().createStatement();
                ResultSet result = statement.executeQuery(String.format(DB_CHECK_FOR_BLOCKS_TABLE, this.getTablePrefix()))) {
            if (!result.next()) {
                // Create the blocks table.
                statement.execute(String.format(DB_CREATE_BLOCKS_TABLE, this.getTablePrefix()));
            }
        } catch (Exception e) {
            // Failure is logged at info level with the plugin name, not as severe.
            this.getLogger().info(String.format(ERROR_COULD_NOT_CREATE_BLOCKS_TABLE, this.getPluginName()));
            e.printStackTrace();
        }
    }

    private String getTablePrefix() {
        return this.tablePrefix;
    }

    private String getPluginName() {
        return this.pluginName;
    }

    private Logger getLogger() {
        return this.logger;
    }
    private Connection connection = null;

    private Connection getConnection() {
        return this.connection;
    }

    /**
     * Attempt to set the protection on the block at the specified location.
     *
     * @param theLocation the location of the block you are protecting.
     * @param theProtectionLevel the protection level to apply.
     * @return true if you were successful, false otherwise.
     */
    public boolean setBlockProtection(Location theLocation, Integer theProtectionLevel) {

        this.ensureBlocksTable();

        try (Statement statement = this.getConnection().createStatement()) {
            // A delete for a block with no row is not an error, so this still gives true.
            if (theProtectionLevel <= PROTECTION_ZERO) {
                statement.execute(String.format(Locale.ROOT, DB_DELETE_BLOCK,
                        this.getTablePrefix(),
                        theLocation.getWorld().getName(),
                        theLocation.getX(),
                        theLocation.getY(),
                        theLocation.getZ()));

                return true;
            }

            // Levels above the maximum are cut to it rather than refused.
            if (theProtectionLevel > PROTECTION_MAXIMUM) {
                theProtectionLevel = PROTECTION_MAXIMUM;
            }

            // Try to update the entry if one exists.
            statement.execute(String.format(Locale.ROOT, DB_UPDATE_BLOCK,
                    this.getTablePrefix(),
                    theProtectionLevel,
                    theLocation.getWorld().getName(),
                    theLocation.getX(),
                    theLocation.getY(),
                    theLocation.getZ()));

            // Check if the update matched a row.
            if (statement.getUpdateCount() == 1) {
                // Entry was updated.
                return true;
            }
            // Add a new entry instead
            statement.execute(String.format(Locale.ROOT,
                    DB_CREATE_BLOCK,
                    this.getTablePrefix(),
                    theLocation.getWorld().getName(),
                    theLocation.getX(),
                    theLocation.getY(),
                    theLocation.getZ(),
                    theProtectionLevel));

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Get the protection level of the given block.
     *
     * @param theLocation the location of the block.
     * @return the protection level, or zero if the block has none.
     */
    public Integer getBlockProtection(Location theLocation) {

        this.ensureBlocksTable();

        try (Statement statement = this.getConnection().createStatement();
                ResultSet result = statement.executeQuery(String.format(Locale.ROOT, DB_RETRIEVE_BLOCK,
                    this.getTablePrefix(),
                    theLocation.getWorld().getName(),
                    theLocation.getX(),
                    theLocation.getY(),
                    theLocation.getZ()))) {
            if (result.next()) {
                return result.getInt(FIELD_BLOCK_PROTECTION);
            }

            // No row and a query failure both read as zero, so unprotected blocks and errors look
            // the same.
            return PROTECTION_ZERO;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return PROTECTION_ZERO;
    }
}
