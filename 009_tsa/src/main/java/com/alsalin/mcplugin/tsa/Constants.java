/*
 * Holds the plugin's shared fixed values as public static final fields, so any class can read them
 * without creating an instance. These include chat and log messages, SQL templates for three
 * SQLite tables, sign line indices, permission nodes paired with their defaults, command words and
 * argument positions, help pages and a default contraband list. Many strings are format templates
 * with %s, %f or %d placeholders, so they must be filled by String.format with arguments of
 * matching type and order.
 */
package com.alsalin.mcplugin.tsa;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.permissions.PermissionDefault;

public class Constants {
	/**
	 * Text expected on the sign's first line; the help pages below show it as "[tsa]" in lower
	 * case.
	 */
	public static final String signStartLine = "[TSA]";
	public static final String signArrivalLine = "ARRIVAL";
	public static final String signDepartureLine = "DEPARTURE";

	/**
	 * Player-facing errors start with ChatColor.RED, whose string form is a colour code, so
	 * concatenation puts that code in front of the text.
	 */
	public static final String errorDeparturePointUse = ChatColor.RED + "[TSA] You do not have permission to use departure points.";
	public static final String errorDeparturePointUseCost = ChatColor.RED + "[TSA] Could not determine cost of travel. This departure point is invalid.";
	public static final String errorDeparturePointUseNoEconomy = ChatColor.RED + "[TSA] Economy not hooked in, so no travel for you.";
	public static final String errorDeparturePointUseContraband = ChatColor.RED + "[TSA] You are not allowed to carry contraband through the departure point.";
	/**
	 * The %f placeholder takes a floating value and uses six decimals by default, so a fee of 2.5
	 * reads "2.500000".
	 */
	public static final String errorDeparturePointUseNotEnoughMoney = ChatColor.RED + "[TSA] You cannot afford transit fee of %f.";
	/**
	 * The %s placeholder receives the arrival point name that was not found.
	 */
	public static final String errorDeparturePointUseArrivalPointNotFound = ChatColor.RED + "[TSA] could not find an arrival point named '%s'.";
	/**
	 * Unlike the player errors, these messages carry no ChatColor prefix.
	 */
	public static final String errorCouldNotCreateDataFolder = "[TSA] Failed to create data folder!";
	public static final String errorCouldNotLoadSQLite = "[TSA] Could not load SQLite!";
	public static final String errorCouldNotConnectToDatabase = "[TSA] Failed to open connection to database!";
	public static final String errorCouldNotCreateArrivalsTable = "[TSA] Failed to create arrivals table!";
	public static final String errorCouldNotCreateArrivalPoint = "[TSA] Failed to create Arrival Point!";
	public static final String errorCouldNotCreateArrivalSign = ChatColor.RED + "[TSA] arrival point could not be created.";
	public static final String errorCouldNotRetrieveArrivalPoint = "[TSA] Failed to retrieve Arrival point!";
	public static final String errorCouldNotDeleteArrivalPoint = "[TSA] Failed to delete Arrival point!";
	public static final String errorNoPermissionToPlaceArrivalPoint = ChatColor.RED + "[TSA] you do not have permission to place TSA arrival points.";
	public static final String errorInvalidArrivalPoint = ChatColor.RED + "[TSA] third line of sign must specify the name of arrival point.";
	public static final String errorCouldNotReplaceArrivalSign = ChatColor.RED + "[TSA] arrival point could not be replaced.";
	public static final String errorNoPermissionToReplaceArrivalPoint = ChatColor.RED + "[TSA] arrival point with that name already exists (and you don't have the permission to replace it).";
	public static final String errorNoPermissionToPlaceDeparturePoint = ChatColor.RED + "[TSA] you do not have permission to place TSA departure points.";
	public static final String errorNegativeTravelCost = ChatColor.RED + "[TSA] fourth line of sign must specify a non-negative cost of travel.";
	public static final String errorCostNotSpecified = ChatColor.RED + "[TSA] fourth line of sign must specify the cost of travel.";
	public static final String errorInvalidCost = ChatColor.RED + "[TSA] fourth line of sign must specify a valid cost of travel.";
	public static final String errorNoArrivalPointSpecified = ChatColor.RED + "[TSA] third line of sign must specify the name of arrival point.";
	public static final String errorInvalidSignType = ChatColor.RED + "[TSA] second line of sign must specify ARRIVAL or DEPARTURE.";
	public static final String errorNoPermissionToDestroyDepartureSign = ChatColor.RED + "[TSA] You do not have permission to destroy departure signs.";
	public static final String errorNoPermissionToDestroyArrivalSign = ChatColor.RED + "[TSA] You do not have permission to destroy arrival signs.";
	public static final String errorNoItemName = ChatColor.RED + "[TSA] You must provide an item name!";
	public static final String errorInvalidItemName = ChatColor.RED + "[TSA] Invalid item name '%s'.";

	public static final String errorCouldNotCreateContrabandTable = "[TSA] Could not create contraband table.";
	public static final String errorCouldNotCreateBlocksTable = "[TSA] Could not create blocks table.";
	public static final String errorCouldNotPermitContraband = "[TSA] Could not permit contraband.";
	public static final String errorCouldNotProhibitContraband = "[TSA] Could not prohibit contraband.";
	public static final String errorNoPermissionToListContraband = ChatColor.RED + "[TSA] You do not have permission to list contraband.";
	public static final String errorNoPermissionToPermitContraband = ChatColor.RED + "[TSA] You do not have permission to permit contraband.";
	public static final String errorNoPermissionToProhibitContraband = ChatColor.RED + "[TSA] You do not have permission to prohibit contraband.";
	public static final String errorNoPermissionToCheckContraband = ChatColor.RED + "[TSA] You do not have permission to check contraband.";
	public static final String errorMustPlaceOnDoubleStep = ChatColor.RED + "[TSA] Signs must be placed attached to a double step!";
	public static final String errorBlockProtectedByTSA = ChatColor.RED + "[TSA] This block is protected by TSA.";
	public static final String errorNoPermissionToClearContraband = ChatColor.RED + "[TSA] You do not have permission to clear the contraband list!";
	
	/**
	 * Success messages use ChatColor.GREEN; this one takes the arrival point name through %s.
	 */
	public static final String messageDeparturePointUseArrive = ChatColor.GREEN + "[TSA] you've arrived at '%s'.";
	/**
	 * Like the fee error, %f prints six decimals, so 10 reads "10.000000".
	 */
	public static final String messageDeparturePointUsePaid = ChatColor.GREEN + "[TSA] You pay the transit fee of %f.";
	public static final String messageCreatedDataFolder = "[TSA] Created data folder!";
	public static final String messageTSAEnabled = "[TSA] Enabled";
	public static final String messageTSADisabled = "[TSA] Disabled";
	public static final String messageArrivalPointCreated = ChatColor.GREEN + "[TSA] arrival point created.";
	public static final String messageArrivalPointReplaced = ChatColor.GREEN + "[TSA] arrival point replaced.";
	public static final String messageDeparturePointCreated = ChatColor.GREEN + "[TSA] departure point created.";
	public static final String messageIConomyUnhooked = "[TSA] iConomy is unhooked!";
	public static final String messageIConomyHooked = "[TSA] iConomy is hooked!";
	public static final String messageArrivalPointDestroyed = ChatColor.GREEN + "[TSA] arrival point destroyed.";
	public static final String messageDeparturePointDestroyed = ChatColor.GREEN + "[TSA] departure point destroyed.";

	public static final String messageNoContrabandList = ChatColor.GREEN + "[TSA] Nothing on contraband list.";
	public static final String messagePermittedContraband = ChatColor.GREEN + "[TSA] Item now permitted.";
	public static final String messageProhibitedContraband = ChatColor.GREEN + "[TSA] Item now prohibited.";
	public static final String messageItemIsProhibited = ChatColor.GREEN + "[TSA] The item is prohibited.";
	public static final String messageItemIsPermitted = ChatColor.GREEN + "[TSA] The item is permitted.";
	public static final String messageContrabandListCleared = ChatColor.GREEN + "[TSA] The contraband list has been cleared.";

	/**
	 * Fully qualified name of the SQLite JDBC driver class.
	 */
	public static final String classNameSQLite = "org.sqlite.JDBC";
	/**
	 * Fully qualified class name for iConomy, kept next to its plugin name below.
	 */
	public static final String classNameIConomy = "com.iCo6.iConomy";
	/**
	 * File.separator is read when this class initialises; formatting with a folder such as
	 * "plugins/TSA" on a system using "/" yields "jdbc:sqlite:plugins/TSA/tsa.db".
	 */
	public static final String connectionString = "jdbc:sqlite:%s" + File.separator + "tsa.db";
	public static final String pluginIConomy = "iConomy";

	/**
	 * The column constants repeat the literal names written into the SQL strings below, so
	 * renaming a column means changing both places.
	 */
	public static final String tableArrivals = "tsa_arrivals";
	public static final String fieldArrivalName = "arrival_name";
	public static final String fieldArrivalWorld = "arrival_world";
	public static final String fieldArrivalX = "arrival_location_x";
	public static final String fieldArrivalY = "arrival_location_y";
	public static final String fieldArrivalZ = "arrival_location_z";

	public static final String tableContraband = "tsa_contraband";
	public static final String fieldMaterialId = "material_id";

	public static final String tableBlocks = "tsa_blocks";
	public static final String fieldBlockWorld = "block_world";
	public static final String fieldBlockX = "block_x";
	public static final String fieldBlockY = "block_y";
	public static final String fieldBlockZ = "block_z";
	public static final String fieldBlockProtection = "block_protection";

	/**
	 * Returns one row when the arrivals table exists and no rows otherwise, because sqlite_master
	 * lists each table by name.
	 */
	public static final String dbCheckForArrivalsTable = "SELECT `name` FROM `sqlite_master` WHERE `type`='table' AND `name`='" + tableArrivals + "';";

	/**
	 * IF NOT EXISTS makes this a no-op on an existing table; the UNIQUE name means a second insert
	 * with the same name fails, so replacing a point needs the old row deleted first.
	 */
	public static final String dbCreateArrivalsTable = "CREATE TABLE IF NOT EXISTS `tsa_arrivals` ("
			+ "`arrival_name` TEXT UNIQUE, "
			+ "`arrival_world` TEXT, "
			+ "`arrival_location_x` REAL, "
			+ "`arrival_location_y` REAL, "
			+ "`arrival_location_z` REAL"
			+ ");";

	/**
	 * Arguments go in the order name, world, x, y, z; the two strings sit inside single quotes and
	 * the three coordinates use %f.
	 */
	public static final String dbInsertArrivalPoint = "INSERT INTO `tsa_arrivals` (`arrival_name`,`arrival_world`,`arrival_location_x`,`arrival_location_y`,`arrival_location_z`)"
			+ " VALUES ('%s','%s',%f,%f,%f);";

	/**
	 * Takes only the name and returns world and coordinates, with no row when the name is unknown.
	 */
	public static final String dbRetrieveArrivalPoint = "SELECT `arrival_world`,`arrival_location_x`,`arrival_location_y`,`arrival_location_z`"
			+ " FROM `tsa_arrivals` WHERE `arrival_name`='%s';";

	/**
	 * Removes the row whose name matches exactly; an unknown name deletes nothing.
	 */
	public static final String dbDeleteArrivalPoint = "DELETE FROM `tsa_arrivals` WHERE `arrival_name`='%s';";

	public static final String dbCheckForContrabandTable = "SELECT `name` FROM `sqlite_master` WHERE `type`='table' AND `name`='tsa_contraband';";

	/**
	 * material_id is UNIQUE, so prohibiting an id already in the table breaks the constraint and
	 * the insert fails.
	 */
	public static final String dbCreateContrabandTable = "CREATE TABLE IF NOT EXISTS 'tsa_contraband' ('material_id' INTEGER UNIQUE);";
	public static final String dbCheckContraband = "SELECT `material_id` FROM `tsa_contraband` WHERE `material_id`=%d;";
	/**
	 * Lists the ids in ascending numeric order; an empty table returns no rows.
	 */
	public static final String dbListContraband = "SELECT `material_id` FROM `tsa_contraband` ORDER BY `material_id`;";
	public static final String dbProhibitContraband = "INSERT INTO `tsa_contraband` (`material_id`) VALUES (%d);";
	/**
	 * Permitting an id that is not listed deletes no rows.
	 */
	public static final String dbPermitContraband = "DELETE FROM `tsa_contraband` WHERE `material_id`=%d;";
	/**
	 * With no WHERE clause this empties the contraband list while keeping the table.
	 */
	public static final String dbClearContraband = "DELETE FROM `tsa_contraband`;";

	public static final String dbCheckForBlocksTable = "SELECT `name` FROM `sqlite_master` WHERE `type`='table' AND `name`='tsa_blocks';";
	/**
	 * The table has no unique key, so two rows for the same coordinates are possible, and the
	 * update and delete below act on every matching row.
	 */
	public static final String dbCreateBlocksTable = "CREATE TABLE IF NOT EXISTS `tsa_blocks` (`block_world` TEXT,`block_x` REAL,`block_y` REAL,`block_z` REAL,`block_protection` INTEGER);";
	/**
	 * Arguments go in the order world, x, y, z, then an integer protection value for %d.
	 */
	public static final String dbCreateBlock = "INSERT INTO `tsa_blocks` (`block_world`,`block_x`,`block_y`,`block_z`,`block_protection`) VALUES ('%s',%f,%f,%f,%d)";
	/**
	 * %f writes coordinates with six decimals, so x = 10.0 becomes 10.000000, which SQLite
	 * compares numerically against the REAL column.
	 */
	public static final String dbRetrieveBlock = "SELECT `block_protection` FROM `tsa_blocks` WHERE `block_world`='%s' AND `block_x`=%f AND `block_y`=%f AND `block_z`=%f;";
	/**
	 * Unlike dbCreateBlock, the protection value comes first here, followed by world and the three
	 * coordinates.
	 */
	public static final String dbUpdateBlock = "UPDATE `tsa_blocks` SET `block_protection`=%d  WHERE `block_world`='%s' AND `block_x`=%f AND `block_y`=%f AND `block_z`=%f;";
	public static final String dbDeleteBlock = "DELETE FROM `tsa_blocks` WHERE `block_world`='%s' AND `block_x`=%f AND `block_y`=%f AND `block_z`=%f;";

	public static final Integer signLineTsa = 0;
	public static final Integer signLineType = 1;
	public static final Integer signLineArrivalPoint = 2;
	public static final Integer signLineCost = 3;

	/**
	 * Each node is paired with a PermissionDefault; in Bukkit, TRUE grants a node to everyone, OP
	 * to server operators only and FALSE to no one unless granted.
	 */
	public static final String permissionDepartureSignPassenger = "tsa.departuresign.passenger";
	public static final PermissionDefault permissionDefaultDepartureSignPassenger = PermissionDefault.TRUE;
	public static final String permissionDepartureSignMarshal = "tsa.departuresign.marshal";
	public static final PermissionDefault permissionDefaultDepartureSignMarshal = PermissionDefault.FALSE;
	public static final String permissionDepartureSignCreate = "tsa.departuresign.create";
	public static final PermissionDefault permissionDefaultDepartureSignCreate = PermissionDefault.OP;
	public static final String permissionDepartureSignDestroy = "tsa.departuresign.destroy";
	public static final PermissionDefault permissionDefaultDepartureSignDestroy = PermissionDefault.OP;
	public static final String permissionArrivalSignCreate = "tsa.arrivalsign.create";
	public static final PermissionDefault permissionDefaultArrivalSignCreate = PermissionDefault.OP;
	public static final String permissionArrivalSignDestroy = "tsa.arrivalsign.destroy";
	public static final PermissionDefault permissionDefaultArrivalSignDestroy = PermissionDefault.OP;
	public static final String permissionArrivalSignUpdate = "tsa.arrivalsign.update";
	public static final PermissionDefault permissionDefaultArrivalSignUpdate = PermissionDefault.OP;

	/**
	 * Listing and checking contraband default to everyone, while permitting, prohibiting and
	 * clearing default to operators.
	 */
	public static final String permissionContrabandList = "tsa.contraband.list";
	public static final PermissionDefault permissionDefaultContrabandList = PermissionDefault.TRUE;
	public static final String permissionContrabandPermit = "tsa.contraband.permit";
	public static final PermissionDefault permissionDefaultContrabandPermit = PermissionDefault.OP;
	public static final String permissionContrabandProhibit = "tsa.contraband.prohibit";
	public static final PermissionDefault permissionDefaultContrabandProhibit = PermissionDefault.OP;
	public static final String permissionContrabandCheck = "tsa.contraband.check";
	public static final PermissionDefault permissionDefaultContrabandCheck = PermissionDefault.TRUE;
	public static final String permissionContrabandClear = "tsa.contraband.clear";
	public static final PermissionDefault permissionDefaultContrabandClear = PermissionDefault.OP;

	/**
	 * Boxed Double and Integer constants; comparing them to other boxed values with == tests
	 * identity, so equals or unboxing is needed for value checks.
	 */
	public static final Double costZero = 0.0;
	public static final Integer protectionZero = 0;
	/**
	 * Together with protectionZero it gives two integer protection levels, 0 and 5, of the kind
	 * held in the block_protection column.
	 */
	public static final Integer protectionMaximum = 5;

	/**
	 * Name passed when looking up the logger.
	 */
	public static final String loggerName = "Minecraft";

	/**
	 * Positions in the command's argument array: "/tsa contraband prohibit iron sword" gives
	 * "contraband" at 0, "prohibit" at 1, and the item name from 2 onward, possibly spread over
	 * several words.
	 */
	public static final Integer argSubcommand = 0;
	public static final Integer argContrabandTask = 1;
	public static final Integer argItemNameStart = 2;
	/**
	 * Argument counts of 0, 1 and 2 for the bare command, a subcommand alone and a subcommand with
	 * its task.
	 */
	public static final Integer argCountZero = 0;
	public static final Integer argCountSingle = 1;
	public static final Integer argCountDouble = 2;
	/**
	 * Command and subcommand words are upper case, while the help pages show them in lower case.
	 */
	public static final String commandTSA = "TSA";
	public static final String subcommandHelp = "HELP";
	public static final String subcommandQuestion = "?";
	public static final String subcommandArrivalSign = "ARRIVALSIGN";
	public static final String subcommandDepartureSign = "DEPARTURESIGN";
	public static final String subcommandContraband = "CONTRABAND";
	public static final String contrabandTaskList = "LIST";
	public static final String contrabandTaskProhibit = "PROHIBIT";
	public static final String contrabandTaskPermit = "PERMIT";
	public static final String contrabandTaskCheck = "CHECK";
	public static final String contrabandTaskClear = "CLEAR";

	/**
	 * Each help page is an array of lines, one chat line per element.
	 */
	public static final String[] helpGeneral = new String[] {
		"/tsa (?|help)      - general help",
		"/tsa arrivalsign   - arrival sign help",
		"/tsa departuresign - departure sign help",
		"/tsa contraband    - contraband help"
	};

	public static final String[] helpArrivalSign = new String[] {
		"[TSA] To make an Arrival Sign:",
		"Line 1: [tsa]",
		"Line 2: arrival",
		"Line 3: Name of arrival point"
	};

	/**
	 * Unlike the arrival page, this page adds a fourth line for the cost, matching signLineCost.
	 */
	public static final String[] helpDepartureSign = new String[] {
		"[TSA] To make an Departure Sign:",
		"Line 1: [tsa]",
		"Line 2: departure",
		"Line 3: Name of arrival point",
		"Line 4: cost"
	};

	public static final String[] helpContraband = new String[] {
		"[TSA] Contraband subcommand help:",
		"/tsa contraband list",
		"/tsa contraband prohibit [item name]",
		"/tsa contraband permit [item name]",
		"/tsa contraband check [item name]",
		"/tsa contraband clear"
	};

	/**
	 * Default contraband set given as Material constants, while the contraband table itself stores
	 * integer material ids.
	 */
	public static final Material[] defaultContraband = new Material[] {
		Material.ARROW,
		Material.BOW,
		Material.CACTUS,
		Material.DIAMOND_AXE,
		Material.DIAMOND_SWORD,
		Material.FLINT_AND_STEEL,
		Material.GOLD_AXE,
		Material.GOLD_SWORD,
		Material.IRON_AXE,
		Material.IRON_SWORD,
		Material.LAVA_BUCKET,
		Material.MILK_BUCKET,
		Material.SHEARS,
		Material.STONE_AXE,
		Material.STONE_SWORD,
		Material.SULPHUR,
		Material.TNT,
		Material.WATER_BUCKET,
		Material.WOOD_AXE,
		Material.WOOD_SWORD
	};
}
