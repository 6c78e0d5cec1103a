/*
 * Gathers the plugin's fixed values as public static final fields: colored chat messages,
 * uncolored log messages, SQLite table and column names with the statements built from them, sign
 * line indices, permission nodes paired with their defaults, command words, help text and a
 * default contraband list. The class holds no state and no methods, so other code depends on it
 * only through these values. Many strings are String.format templates whose %s, %f and %d
 * placeholders need a string, a floating value and an integer, and a mismatched argument makes
 * format throw. The SQL is built by concatenating the name constants, so changing a name changes
 * every statement built from it, while a database file created earlier keeps its old layout.
 */
package com.alsalin.mcplugin.tsa.old;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.permissions.PermissionDefault;

/**
 * Only static fields are declared and the implicit public constructor remains, so an instance can
 * be created but carries nothing of its own.
 */
public class Constants
{
    // Sign messages
    public final static String signStartLine = "[TSA]";
    /**
     * Sign words are upper case, while the help text tells players to write [tsa], arrival and
     * departure in lower case, so comparing typed sign text with these needs a case-insensitive
     * compare or an upper-cased copy of that text.
     */
    public final static String signArrivalLine = "ARRIVAL";
    public final static String signDepartureLine = "DEPARTURE";

    // Arrival Points/Signs
    public final static String errorNoPermissionToPlaceDeparturePoint = ChatColor.RED + "[TSA] you do not have permission to place TSA departure points.";
    /**
     * The three cost errors name the fourth sign line, which is index 3 in the zero-based
     * signLineCost below; the messages separate a negative number, a blank line and text that is
     * not a valid number.
     */
    public final static String errorNegativeTravelCost = ChatColor.RED + "[TSA] fourth line of sign must specify a non-negative cost of travel.";
    public final static String errorCostNotSpecified = ChatColor.RED + "[TSA] fourth line of sign must specify the cost of travel.";
    public final static String errorInvalidCost = ChatColor.RED + "[TSA] fourth line of sign must specify a valid cost of travel.";
    public final static String errorInvalidSignType = ChatColor.RED + "[TSA] second line of sign must specify ARRIVAL or DEPARTURE.";
    public final static String errorNoArrivalPointSpecified = ChatColor.RED + "[TSA] third line of sign must specify the name of arrival point.";
    public final static String messageDeparturePointCreated = ChatColor.GREEN + "[TSA] departure point created.";
    public final static String errorNoPermissionToPlaceArrivalPoint = ChatColor.RED + "[TSA] you do not have permission to place TSA arrival points.";
    public final static String errorInvalidArrivalPoint = ChatColor.RED + "[TSA] third line of sign must specify the name of arrival point.";
    public final static String messageArrivalPointCreated = ChatColor.GREEN + "[TSA] arrival point created.";
    /**
     * An existing name matters because arrival_name is declared UNIQUE in dbCreateArrivalsTable,
     * so a second insert of the same name is rejected by SQLite.
     */
    public final static String errorNoPermissionToReplaceArrivalPoint = ChatColor.RED + "[TSA] arrival point with that name already exists (and you don't have the permission to replace it).";
    public final static String messageArrivalPointReplaced = ChatColor.GREEN + "[TSA] arrival point replaced.";
    public final static String errorNoPermissionToDestroyDepartureSign = ChatColor.RED + "[TSA] You do not have permission to destroy departure signs.";
    public final static String errorNoPermissionToDestroyArrivalSign = ChatColor.RED + "[TSA] You do not have permission to destroy arrival signs.";
    public final static String messageArrivalPointDestroyed = ChatColor.GREEN + "[TSA] arrival point destroyed.";
    public final static String messageDeparturePointDestroyed = ChatColor.GREEN + "[TSA] departure point destroyed.";
    public final static String errorCouldNotReplaceArrivalSign = ChatColor.RED + "[TSA] arrival point could not be replaced.";
    public final static String errorDeparturePointUse = ChatColor.RED + "[TSA] You do not have permission to use departure points.";
    public final static String errorDeparturePointUseCost = ChatColor.RED + "[TSA] Could not determine cost of travel. This departure point is invalid.";
    public final static String errorDeparturePointUseNoEconomy = ChatColor.RED + "[TSA] Economy not hooked in, so no travel for you.";
    public final static String errorDeparturePointUseContraband = ChatColor.RED + "[TSA] You are not allowed to carry contraband through the departure point.";
    /**
     * %f needs a float or double argument and prints six decimals by default, so a fee of 2.5
     * shows as 2.500000, and passing an Integer throws IllegalFormatConversionException.
     */
    public final static String errorDeparturePointUseNotEnoughMoney = ChatColor.RED + "[TSA] You cannot afford transit fee of %f.";
    /**
     * %s receives the arrival point name and shows it inside single quotes, so a point named Spawn
     * reads as 'Spawn'.
     */
    public final static String messageDeparturePointUseArrive = ChatColor.GREEN + "[TSA] you've arrived at '%s'.";
    public final static String errorDeparturePointUseArrivalPointNotFound = ChatColor.RED + "[TSA] could not find an arrival point named '%s'.";
    /**
     * Unlike the %f template above, %s takes any object and prints its toString, so a Double 2.5
     * shows as 2.5 and an Integer is accepted as well.
     */
    public final static String messageDeparturePointUsePaid = ChatColor.GREEN + "[TSA] You pay the transit fee of %s.";
    public final static String errorCouldNotCreateArrivalSign = ChatColor.RED + "[TSA] arrival point could not be created.";

    // Contraband
    public final static String messageNoContrabandList = ChatColor.GREEN + "[TSA] Nothing on contraband list.";
    public final static String errorNoItemName = ChatColor.RED + "[TSA] You must provide an item name!";
    /**
     * %s echoes back the item name as typed, so the player sees exactly which word was rejected.
     */
    public final static String errorInvalidItemName = ChatColor.RED + "[TSA] Invalid item name '%s'.";
    public final static String messagePermittedContraband = ChatColor.GREEN + "[TSA] Item now permitted.";
    public final static String messageProhibitedContraband = ChatColor.GREEN + "[TSA] Item now prohibited.";
    public final static String errorNoPermissionToPermitContraband = ChatColor.RED + "[TSA] You do not have permission to permit contraband.";
    public final static String errorNoPermissionToProhibitContraband = ChatColor.RED + "[TSA] You do not have permission to prohibit contraband.";
    public final static String errorNoPermissionToCheckContraband = ChatColor.RED + "[TSA] You do not have permission to check contraband.";
    public final static String messageItemIsProhibited = ChatColor.GREEN + "[TSA] The item is prohibited.";
    public final static String messageItemIsPermitted = ChatColor.GREEN + "[TSA] The item is permitted.";
    public final static String errorNoPermissionToClearContraband = ChatColor.RED + "[TSA] You do not have permission to clear the contraband list!";
    public final static String messageContrabandListCleared = ChatColor.GREEN + "[TSA] The contraband list has been cleared.";
    public final static String errorNoPermissionToExportContraband = ChatColor.RED + "[TSA] You do not have permission to export the contraband list!";
    public final static String messageExportedContraband = ChatColor.GREEN + "[TSA] The contraband list has been exported.";
    public final static String errorDidNotExportContraband = ChatColor.RED + "[TSA] Error occurred while exporting contraband list!";
    public final static String errorDidNotImportContraband = ChatColor.RED + "[TSA] Error occurred while importing contraband list!";
    public final static String errorNoPermissionToImportContraband = ChatColor.RED + "[TSA] You do not have permission to import the contraband list!";
    public final static String messageImportedContraband = ChatColor.GREEN + "[TSA] The contraband list has been imported.";
    public final static String errorNoPermissionToListContraband = ChatColor.RED + "[TSA] You do not have permission to list contraband.";

    // Initialization
    public final static String messageTSAEnabled = "[TSA] Enabled";
    /**
     * This group carries no ChatColor prefix, unlike the chat messages above, so these strings
     * hold no color code; errorMustPlaceOnDoubleStep and errorBlockProtectedByTSA within the group
     * are the colored exceptions.
     */
    public final static String messageTSADisabled = "[TSA] Disabled";
    public final static String errorCouldNotLoadSQLite = "[TSA] Could not load SQLite!";
    public final static String errorCouldNotConnectToDatabase = "[TSA] Failed to open connection to database!";
    public final static String errorCouldNotCreateArrivalsTable = "[TSA] Failed to create arrivals table!";
    public final static String errorCouldNotCreateArrivalPoint = "[TSA] Failed to create Arrival Point!";
    public final static String errorCouldNotRetrieveArrivalPoint = "[TSA] Failed to retrieve Arrival point!";
    public final static String errorCouldNotDeleteArrivalPoint = "[TSA] Failed to delete Arrival point!";
    public final static String errorCouldNotCreateContrabandTable = "[TSA] Could not create contraband table.";
    public final static String errorMustPlaceOnDoubleStep = ChatColor.RED + "[TSA] Signs must be placed attached to a double step!";
    public final static String errorBlockProtectedByTSA = ChatColor.RED + "[TSA] This block is protected by TSA.";
    public final static String errorCouldNotCreateDataFolder = "[TSA] Failed to create data folder!";
    public final static String messageCreatedDataFolder = "[TSA] Created data folder!";
    public final static String errorCouldNotPermitContraband = "[TSA] Could not permit contraband.";
    public final static String errorCouldNotProhibitContraband = "[TSA] Could not prohibit contraband.";

    // Connection
    public final static String classNameSQLite = "org.sqlite.JDBC";
    /**
     * Formatting with a folder path fills %s, so a path of plugins/TSA on a system whose separator
     * is / yields jdbc:sqlite:plugins/TSA/tsa.db.
     */
    public final static String connectionString = "jdbc:sqlite:%s" + File.separator + "tsa.db";
    /**
     * Same pattern as the connection string: the folder path fills %s and contraband.yml is
     * appended after the platform separator.
     */
    public final static String exportImportFileName = "%s" + File.separator + "contraband.yml";

    // iConomy
    public final static String pluginIConomy = "iConomy";

    // Arrival Points Table
    public final static String tableArrivals = "tsa_arrivals";
    /**
     * Column names are spliced between backticks into the statements below, so each value here
     * must be a valid SQLite identifier and must not itself contain a backtick.
     */
    public final static String fieldArrivalName = "arrival_name";
    public final static String fieldArrivalWorld = "arrival_world";
    public final static String fieldArrivalX = "arrival_location_x";
    public final static String fieldArrivalY = "arrival_location_y";
    public final static String fieldArrivalZ = "arrival_location_z";

    // Contraband Table
    public final static String tableContraband = "tsa_contraband";
    /**
     * The contraband table has only this column and it holds a numeric id, which the statements
     * below fill through %d.
     */
    public final static String fieldMaterialId = "material_id";

    // Arrivals Commands
    public final static String dbCheckForArrivalsTable = "SELECT `name` FROM `sqlite_master` WHERE `type`='table' AND `name`='" + tableArrivals + "';";
    /**
     * IF NOT EXISTS makes running this against a database that already has the table do nothing,
     * and the table's presence can be tested with dbCheckForArrivalsTable, which returns a row
     * only when sqlite_master lists it; REAL columns keep fractional coordinates.
     */
    public final static String dbCreateArrivalsTable = "CREATE TABLE IF NOT EXISTS `"
        + tableArrivals + "` (`"
        + fieldArrivalName + "` TEXT UNIQUE, `"
        + fieldArrivalWorld + "` TEXT, `"
        + fieldArrivalX + "` REAL, `"
        + fieldArrivalY + "` REAL, `"
        + fieldArrivalZ + "` REAL);";
    /**
     * Placeholders run name, world, x, y, z in the listed column order; the two %s sit inside
     * single quotes while the %f values are bare numbers, so x=1.5, y=64.0, z=-3.25 gives
     * 1.500000,64.000000,-3.250000 in the VALUES part.
     */
    public final static String dbInsertArrivalPoint = "INSERT INTO `" + tableArrivals + "` (`"
        + fieldArrivalName + "`,`"
        + fieldArrivalWorld + "`,`"
        + fieldArrivalX + "`,`"
        + fieldArrivalY + "`,`"
        + fieldArrivalZ + "`) VALUES ('%s','%s',%f,%f,%f);";
    /**
     * Selects the world and three coordinates for one name; since arrival_name is UNIQUE, a match
     * gives at most one row and an unknown name gives an empty result.
     */
    public final static String dbRetrieveArrivalPoint = "SELECT `"
        + fieldArrivalWorld + "`,`"
        + fieldArrivalX + "`,`"
        + fieldArrivalY + "`,`"
        + fieldArrivalZ + "` FROM `"
        + tableArrivals + "` WHERE `"
        + fieldArrivalName + "`='%s';";
    /**
     * Removes the row whose name matches exactly; a name with no row deletes nothing and is not an
     * error to SQLite.
     */
    public final static String dbDeleteArrivalPoint = "DELETE FROM `"
        + tableArrivals + "` WHERE `"
        + fieldArrivalName + "`='%s';";

    // Contraband Commands
    public final static String dbCheckForContrabandTable = "SELECT `name` FROM `sqlite_master` WHERE `type`='table' AND `name`='" + tableContraband + "';";
    /**
     * IF NOT EXISTS lets this run on every start without failing once the table exists, and UNIQUE
     * keeps each id on the list at most once.
     */
    public final static String dbCreateContrabandTable = "CREATE TABLE IF NOT EXISTS '"
        + tableContraband + "' ('"
        + fieldMaterialId + "' INTEGER UNIQUE);";
    /**
     * %d requires an integer argument such as an Integer or Long; the query returns one row when
     * the id is on the list and none when it is not, so presence is tested by whether a row comes
     * back.
     */
    public final static String dbCheckContraband = "SELECT `" + fieldMaterialId + "` FROM `"
        + tableContraband + "` WHERE `"
        + fieldMaterialId + "`=%d;";
    /**
     * Sorted ascending by id, so the list comes out in numeric order.
     */
    public final static String dbListContraband = "SELECT `" + fieldMaterialId + "` FROM `"
        + tableContraband + "` ORDER BY `"
        + fieldMaterialId + "`;";
    /**
     * Because of the UNIQUE constraint, inserting an id that is already present fails instead of
     * adding a second row.
     */
    public final static String dbProhibitContraband = "INSERT INTO `"
        + tableContraband + "` (`"
        + fieldMaterialId + "`) VALUES (%d);";
    /**
     * Deletes the id if present; an id not on the list affects zero rows.
     */
    public final static String dbPermitContraband = "DELETE FROM `"
        + tableContraband + "` WHERE `"
        + fieldMaterialId + "`=%d;";
    /**
     * There is no WHERE clause, so every contraband row is removed while the table itself stays.
     */
    public final static String dbClearContraband = "DELETE FROM `" + tableContraband + "`;";

    // Sign lines
    public final static Integer signLineTsa = 0;
    public final static Integer signLineType = 1;
    public final static Integer signLineArrivalPoint = 2;
    public final static Integer signLineCost = 3;

    // Permissions
    public final static String permissionDepartureSignPassenger = "tsa.departuresign.passenger";
    /**
     * Each node string is followed by its PermissionDefault: TRUE gives it to every player, FALSE
     * to nobody unless granted, OP only to server operators, so using departure signs starts open
     * to all while the marshal node starts withheld.
     */
    public final static PermissionDefault permissionDefaultDepartureSignPassenger = PermissionDefault.TRUE;
    public final static String permissionDepartureSignMarshal = "tsa.departuresign.marshal";
    public final static PermissionDefault permissionDefaultDepartureSignMarshal = PermissionDefault.FALSE;
    public final static String permissionDepartureSignCreate = "tsa.departuresign.create";
    public final static PermissionDefault permissionDefaultDepartureSignCreate = PermissionDefault.OP;
    public final static String permissionDepartureSignDestroy = "tsa.departuresign.destroy";
    public final static PermissionDefault permissionDefaultDepartureSignDestroy = PermissionDefault.OP;
    public final static String permissionArrivalSignCreate = "tsa.arrivalsign.create";
    public final static PermissionDefault permissionDefaultArrivalSignCreate = PermissionDefault.OP;
    public final static String permissionArrivalSignDestroy = "tsa.arrivalsign.destroy";
    public final static PermissionDefault permissionDefaultArrivalSignDestroy = PermissionDefault.OP;
    public final static String permissionArrivalSignUpdate = "tsa.arrivalsign.update";
    public final static PermissionDefault permissionDefaultArrivalSignUpdate = PermissionDefault.OP;
    public final static String permissionContrabandList = "tsa.contraband.list";
    /**
     * Listing and checking contraband default to TRUE, while permitting, prohibiting, clearing,
     * exporting and importing default to OP.
     */
    public final static PermissionDefault permissionDefaultContrabandList = PermissionDefault.TRUE;
    public final static String permissionContrabandPermit = "tsa.contraband.permit";
    public final static PermissionDefault permissionDefaultContrabandPermit = PermissionDefault.OP;
    public final static String permissionContrabandProhibit = "tsa.contraband.prohibit";
    public final static PermissionDefault permissionDefaultContrabandProhibit = PermissionDefault.OP;
    public final static String permissionContrabandCheck = "tsa.contraband.check";
    public final static PermissionDefault permissionDefaultContrabandCheck = PermissionDefault.TRUE;
    public final static String permissionContrabandClear = "tsa.contraband.clear";
    public final static PermissionDefault permissionDefaultContrabandClear = PermissionDefault.OP;
    public final static String permissionContrabandExport = "tsa.contraband.export";
    public final static PermissionDefault permissionDefaultContrabandExport = PermissionDefault.OP;
    public final static String permissionContrabandImport = "tsa.contraband.import";
    public final static PermissionDefault permissionDefaultContrabandImport = PermissionDefault.OP;

    // General
    public final static Double costZero = 0.0;
    /**
     * java.util.logging returns the same Logger for the same name, so messages logged under this
     * name go to the logger shared with anything else that asks for it.
     */
    public final static String loggerName = "Minecraft";
    /**
     * Bukkit command arguments exclude the command label, so /tsa contraband prohibit tnt gives
     * index 0 contraband, index 1 prohibit and index 2 tnt, matching argSubcommand,
     * argContrabandTask and argItemNameStart.
     */
    public final static Integer argSubcommand = 0;
    public final static Integer argContrabandTask = 1;

    public final static Integer argItemNameStart = 2;
    /**
     * The values 0, 1 and 2 equal the argument array lengths of /tsa, /tsa contraband and /tsa
     * contraband list.
     */
    public final static Integer argCountZero = 0;
    public final static Integer argCountSingle = 1;
    public final static Integer argCountDouble = 2;

    // Help
    public final static String commandTSA = "TSA";
    /**
     * Command and subcommand words are upper case while the help lines show them in lower case,
     * the same case gap as the sign words; both HELP and ? appear in helpGeneral as (?|help).
     */
    public final static String subcommandHelp = "HELP";
    public final static String subcommandQuestion = "?";
    public final static String subcommandArrivalSign = "ARRIVALSIGN";
    public final static String subcommandDepartureSign = "DEPARTURESIGN";
    public final static String subcommandContraband = "CONTRABAND";
    public final static String contrabandTaskImport = "IMPORT";
    public final static String contrabandTaskExport = "EXPORT";
    public final static String contrabandTaskList = "LIST";
    public final static String contrabandTaskProhibit = "PROHIBIT";
    public final static String contrabandTaskPermit = "PERMIT";
    public final static String contrabandTaskCheck = "CHECK";
    public final static String contrabandTaskClear = "CLEAR";

    // Help text and default contraband
    public final static String[] helpGeneral = {
        "/tsa (?|help)      - general help",
        "/tsa arrivalsign   - arrival sign help",
        "/tsa departuresign - departure sign help",
        "/tsa contraband    - contraband help",
    };
    /**
     * Each array element is one chat line; the arrival layout has three sign lines and no cost,
     * while the departure layout adds the cost as its fourth line.
     */
    public final static String[] helpArrivalSign = {
        "[TSA] To make an Arrival Sign:",
        "Line 1: [tsa]",
        "Line 2: arrival",
        "Line 3: Name of arrival point",
    };
    public final static String[] helpDepartureSign = {
        "[TSA] To make an Departure Sign:",
        "Line 1: [tsa]",
        "Line 2: departure",
        "Line 3: Name of arrival point",
        "Line 4: cost",
    };
    /**
     * Bracketed item names stand for the arguments that begin at argItemNameStart.
     */
    public final static String[] helpContraband = {
        "[TSA] Contraband subcommand help:",
        "/tsa contraband list",
        "/tsa contraband prohibit [item name]",
        "/tsa contraband permit [item name]",
        "/tsa contraband check [item name]",
        "/tsa contraband clear",
    };
    /**
     * These are twenty Bukkit Material enum values, whereas the contraband column stores integers
     * through %d, and passing an enum value straight to %d makes format throw.
     */
    public final static Material[] defaultContraband = {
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
        Material.WOOD_SWORD,
    };

    // Economy
    public static final String pluginVault = "Vault";

    // Config
    public final static Integer protectionZero = 0;
    /**
     * The table names declared above, tsa_arrivals and tsa_contraband, begin with this prefix
     * followed by an underscore.
     */
    public final static String tablePrefix = "tsa";
    public final static String pluginName = "TSA";

    // Config Items
    public final static String contrabandList = "contraband-list";
}
