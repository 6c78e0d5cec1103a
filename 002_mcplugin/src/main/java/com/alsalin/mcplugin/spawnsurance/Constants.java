/*
 * Gathers the fixed strings and numbers the plugin's classes share. These are command and property
 * tokens, argument positions and counts, YAML keys with their defaults, chat and log texts, and
 * SQL templates for three SQLite tables. Many texts and queries are format templates with %s, %d
 * and %b placeholders filled by String.format, so callers must pass arguments in placeholder order
 * and of a matching type. Every member is static final and is set when the class initialises, so
 * the class holds no changing state.
 */
package com.alsalin.mcplugin.spawnsurance;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.permissions.PermissionDefault;

public class Constants {
	
	/**
	 * The property words cover Configuration's settings except the two filter ones, plus CLAIMS,
	 * whose counts live in their own database table.
	 */
	public static final String commandSpawnSurance = "SPAWNSURANCE";
	public static final String subcommandHelp = "HELP";
	public static final String subcommandQuestion = "?";
	public static final String subcommandGet = "GET";
	public static final String subcommandCheck = "CHECK";
	public static final String subcommandSet = "SET";
	public static final String commandPropertyClaims = "CLAIMS";
	public static final String commandPropertyMaterial = "MATERIAL";
	public static final String commandPropertyMinimum = "MINIMUM";
	public static final String commandPropertyMaximum = "MAXIMUM";
	public static final String commandPropertyAcceleration = "ACCELERATION";
	public static final String commandPropertyMessageEnabled = "MESSAGE-ENABLED";
	public static final String commandPropertyMessageText = "MESSAGE-TEXT";
	public static final String commandPropertyPaySource = "PAY-SOURCE";
	
	/**
	 * Positions in a command's argument list: for the tokens set, minimum, 5 the subcommand is at
	 * 0, the property at 1 and the value at 2, and argValue2 names a fourth slot at 3.
	 */
	public static final int argSubcommand = 0;
	public static final int argProperty = 1;
	public static final int argValue1 = 2;
	public static final int argValue2 = 3;
	
	/**
	 * Counts to compare with an argument array's length; each is one more than the highest index
	 * it allows, so argCountTriple 3 reaches up to argValue1 at 2.
	 */
	public static final int argCountZero = 0;
	public static final int argCountSingle = 1;
	public static final int argCountDouble = 2;
	public static final int argCountTriple = 3;
	public static final int argCountQuadruple = 4;
	
	/**
	 * Built once into jdbc:sqlite:%s followed by the platform file separator and the database file
	 * name. The %s takes a folder path, so formatting with a folder named data on a system using /
	 * gives jdbc:sqlite:data/spawnsurance.db.
	 */
	public static final String connectionString = new StringBuilder("jdbc:sqlite:%s").append(File.separator).append("spawnsurance.db").toString();
	
	/**
	 * YAML paths read and written by Configuration. The dot nests keys, so cost.minimum becomes
	 * minimum inside a cost section, while paysource stays at the top level.
	 */
	public static final String configurationFile = "configuration.yml";
	public static final String configurationMaterial = "cost.material";
	public static final String configurationMinimum = "cost.minimum";
	public static final String configurationMaximum = "cost.maximum";
	public static final String configurationAcceleration = "cost.acceleration";
	public static final String configurationMessageEnabled = "message.enabled";
	public static final String configurationMessageText = "message.text";
	public static final String configurationPaySource = "paysource";
	public static final String configurationFilterState = "filter.state";
	public static final String configurationFilterMaterials = "filter.materials";
	
	/**
	 * Fallbacks that Configuration uses when the file or a key is missing, or when a value has the
	 * wrong type or names an unknown material.
	 */
	public static final Material materialDefault = Material.ROTTEN_FLESH;
	public static final int minimumDefault = 1;
	public static final int maximumDefault = 64;
	public static final int accelerationDefault = 1;
	public static final boolean messageEnabledDefault = true;
	public static final String messageTextDefault = "Whew! Good thing you are covered by SpawnSurance!";
	
	public static final String pluginName = "SpawnSurance";
	/**
	 * Fully qualified class name of the SQLite JDBC driver.
	 */
	public static final String classNameSQLite = "org.sqlite.JDBC";
	
	public static final String minecraftLoggerName = "Minecraft"; //Get the "Minecraft" logger
	
	public static final String messagePluginEnabled = "[SpawnSurance] Enabled!";
	public static final String messagePluginDisable = "[SpawnSurance] Disabled!";
	
	public static final String messageCreatedDataFolder = "[SpawnSurance] Data folder created!";
	/**
	 * Each %d needs an integer argument and each %s takes any object. For example, formatting
	 * messageGetMinimum with 1 gives a line ending in "spawnsurance is 1." Passing a non-integer
	 * for %d throws IllegalFormatConversionException.
	 */
	public static final String messageGetAcceleration = "[SpawnSurance] The current acceleration rate for spawnsurance is %d.";
	public static final String messageGetMinimum = "[SpawnSurance] The current minimum cost for spawnsurance is %d.";
	public static final String messageGetMaximum = "[SpawnSurance] The current maximum cost for spawnsurace is %d.";
	public static final String messageGetMaterial = "[SpawnSurance] The current material requires for spawnsurance is %s.";
	public static final String messageClaimsForPlayer = "[SpawnSurance] The claim count for player %s is %d.";
	/**
	 * The first cost text takes a number and then a material name; the second takes a single
	 * amount that is already formatted as text.
	 */
	public static final String messagePlayerCurrentCost = "[SpawnSurance] The current cost of coverage is %d %s.";
	public static final String messagePlayerCurrentCostVault = "[SpawnSurance] The current cost of coverage is %s.";
	public static final String messageCovered = "[SpawnSurance] Currently covered.";
	public static final String messageNotCovered = "[SpawnSurance] Currently not covered.";
	public static final String messageUsedSpawnSurance = "[SpawnSurance] %s";
	public static final String messageGetMessageText = "[SpawnSurance] The current message text for spawnsurance is \"%s\".";
	/**
	 * %b prints true or false for the Boolean argument it is given.
	 */
	public static final String messageGetMessageEnabled = "[SpawnSurance] The current message enabled state for spawnsurance is %b.";
	public static final String messageGetPaySourceText = "[SpawnSurance] The current pay source for spawnsurance is \"%s\".";
	
	/**
	 * The string form of ChatColor.RED is prepended once at class initialisation, so each of these
	 * lines starts with the red colour code followed by the bracketed plugin name.
	 */
	public static final String errorCouldNotCreateDataFolder = ChatColor.RED + "[" + Constants.pluginName + "] Could not create data folder!";
	public static final String errorCouldNotLoadSQLite = ChatColor.RED + "[" + Constants.pluginName + "] Could not load SQLite!";
	public static final String errorCouldNotConnectToDatabase = ChatColor.RED + "[" + Constants.pluginName + "] Failed to open connection to database!";
	public static final String errorCouldNotCreateInventoryTable = ChatColor.RED + "[" + Constants.pluginName + "] Failed to create inventory table!";
	public static final String errorCouldNotCreateInventoryEnchantmentsTable = ChatColor.RED + "[" + Constants.pluginName + "] Failed to create inventory enchantments table!";
	public static final String errorCouldNotCreateClaimsTable = ChatColor.RED + "[" + Constants.pluginName + "] Failed to create claims table!";
	public static final String errorCouldNotClearPlayerInventory = ChatColor.RED + "[" + Constants.pluginName + "] Could not clear player inventory!";
	public static final String errorCouldNotClearPlayerInventoryEnchantments = ChatColor.RED + "[" + Constants.pluginName + "] Could not clear player inventory enchantments!";
	public static final String errorBadCommand = ChatColor.RED + "[" + Constants.pluginName + "] Bad command!  Type \"/spawnsurance\" for usage!";
	public static final String errorThereIsNoCurrentPlayer = ChatColor.RED + "[" + Constants.pluginName + "] There is no current player!";
	public static final String errorCouldNotSetPlayerClaims = ChatColor.RED + "[" + Constants.pluginName + "] Could not set player claims!";
	public static final String errorInvalidMaterial = ChatColor.RED + "[" + Constants.pluginName + "] Invalid material!";
	public static final String errorCouldNotInsertPlayerInventoryEnchantment = ChatColor.RED + "[" + Constants.pluginName + "] Could not insert player inventory enchantment!";
	public static final String errorCouldNotInsertPlayerInventory = ChatColor.RED + "[" + Constants.pluginName + "] Could not insert player inventory!";
	public static final String errorCouldNotRetrievePlayerInventoryEnchantments = ChatColor.RED + "[" + Constants.pluginName + "] Could not retrieve player inventory enchantments!";
	
	public static final String errorNoPermission = ChatColor.RED + "[" + Constants.pluginName + "] You don't have permission to use this command!";
	
	/**
	 * Inventory rows are keyed by player name and slot, one row per stored item, with type,
	 * amount, data and durability held as integers.
	 */
	public static final String tableInventory = "ss_inventory";
	public static final String fieldPlayer = "player";
	public static final String fieldSlot = "slot";
	public static final String fieldType = "type";
	public static final String fieldAmount = "amount";
	public static final String fieldData = "data";
	public static final String fieldDurability = "durability";
	
	/**
	 * Each check query looks the table up in sqlite_master, returning one row when it exists and
	 * no rows otherwise.
	 */
	public static final String dbCheckForInventoryTable = "SELECT `name` FROM `sqlite_master` WHERE `type`='table' AND `name`='" + Constants.tableInventory + "';";
	/**
	 * IF NOT EXISTS makes the create a no-op when the table is already there, so it can run on
	 * every start.
	 */
	public static final String dbCreateInventoryTable = "CREATE TABLE IF NOT EXISTS `" + Constants.tableInventory + "` (`" + Constants.fieldPlayer + "` TEXT, `" + Constants.fieldSlot + "` INT, `" + Constants.fieldType + "` INT, `" + Constants.fieldAmount + "` INT, `" + Constants.fieldData + "` INT, `" + Constants.fieldDurability + "` INT);";
	public static final String dbClearPlayerInventory = "DELETE FROM `" + Constants.tableInventory + "` WHERE `" + Constants.fieldPlayer + "`='%s';";
	/**
	 * Format arguments follow the column order: the player name as text, then slot, type, amount,
	 * data and durability as integers.
	 */
	public static final String dbInsertPlayerInventory = "INSERT INTO `" + Constants.tableInventory + "` (`" + Constants.fieldPlayer + "`,`" + Constants.fieldSlot + "`,`" + Constants.fieldType + "`,`" + Constants.fieldAmount + "`,`" + Constants.fieldData + "`,`" + Constants.fieldDurability + "`) VALUES ('%s',%d,%d,%d,%d,%d)";
	public static final String dbRetrievePlayerInventory = "SELECT `" + Constants.fieldSlot + "`,`" + Constants.fieldType + "`,`" + Constants.fieldAmount + "`,`" + Constants.fieldData + "`,`" + Constants.fieldDurability + "` FROM `" + Constants.tableInventory + "` WHERE `" + Constants.fieldPlayer + "`='%s';";
	
	public static final String tableInventoryEnchantments = "ss_inventory_enchantments";
	public static final String fieldEnchantment = "enchantment";
	public static final String fieldLevel = "level";
	
	public static final String dbCheckForInventoryEnchantmentsTable = "SELECT `name` FROM `sqlite_master` WHERE `type`='table' AND `name`='" + Constants.tableInventoryEnchantments + "';";
	public static final String dbCreateInventoryEnchantmentsTable = "CREATE TABLE IF NOT EXISTS `" + Constants.tableInventoryEnchantments + "` (`" + Constants.fieldPlayer + "` TEXT, `" + Constants.fieldSlot + "` INT, `" + Constants.fieldEnchantment + "` INT, `" + Constants.fieldLevel + "` INT);";
	public static final String dbClearPlayerInventoryEnchantments = "DELETE FROM `" + Constants.tableInventoryEnchantments + "` WHERE `" + Constants.fieldPlayer + "`='%s';";
	public static final String dbInsertPlayerInventoryEnchantments = "INSERT INTO `" + Constants.tableInventoryEnchantments + "` (`" + Constants.fieldPlayer + "`,`" + Constants.fieldSlot + "`,`" + Constants.fieldEnchantment + "`,`" + Constants.fieldLevel + "`) VALUES ('%s',%d,%d,%d);";
	/**
	 * Filters by both player and slot, so enchantments are read one slot at a time; it is
	 * formatted with a name and, for example, slot 3.
	 */
	public static final String dbRetrievePlayerInventoryEnchantments = "SELECT `" + Constants.fieldEnchantment + "`,`" + Constants.fieldLevel + "` FROM `" + Constants.tableInventoryEnchantments + "` WHERE `" + Constants.fieldPlayer + "`='%s' AND `" + Constants.fieldSlot + "`=%d;";
	
	public static final String tableClaims = "ss_claims";
	public static final String fieldClaims = "claims";
	
	public static final String dbCheckForClaimsTable = "SELECT `name` FROM `sqlite_master` WHERE `type`='table' AND `name`='" + Constants.tableClaims + "';";
	/**
	 * player is UNIQUE, so an insert for a player who already has a row fails; replacing a count
	 * needs the delete template to run first.
	 */
	public static final String dbCreateClaimsTable = "CREATE TABLE IF NOT EXISTS `" + Constants.tableClaims + "` (`" + Constants.fieldPlayer + "` TEXT UNIQUE, `" + Constants.fieldClaims + "` INT);";
	public static final String dbRetrievePlayerClaims = "SELECT `" + Constants.fieldClaims + "` FROM `" + Constants.tableClaims + "` WHERE `" + Constants.fieldPlayer + "`='%s';";
	public static final String dbDeletePlayerClaims = "DELETE FROM `" + Constants.tableClaims + "` WHERE `" + Constants.fieldPlayer + "`='%s';";
	/**
	 * The column order here puts claims before player, so the format arguments are the count first
	 * and then the name, for example 5 followed by the player name.
	 */
	public static final String dbInsertPlayerClaims = "INSERT INTO `" + Constants.tableClaims + "` (`" + Constants.fieldClaims + "`,`" + Constants.fieldPlayer + "`) VALUES (%d,'%s');";
	
	/**
	 * PermissionDefault.TRUE grants the permission to everyone by default, and OP grants it only
	 * to server operators.
	 */
	public static final PermissionDefault permissionUseDefault = PermissionDefault.TRUE;
	public static final PermissionDefault permissionAdminConfigurationDefault = PermissionDefault.OP;
	public static final PermissionDefault permissionAdminClaimsDefault = PermissionDefault.OP;
	
	// Claims and costs start at zero
	public static final int claimsZero = 0;
	public static final int costZero = 0;
	
	public static final int indexZero = 0;
	
	/**
	 * Defaults that Configuration falls back to for the pay source and the filter state, the same
	 * way it uses the cost and message defaults above.
	 */
	public static final PaySource paySourceDefault = PaySource.DEFAULT;
	
	public static final String pluginVault = "Vault";

	public static final FilterState filterDefault = FilterState.OFF;
	
}
