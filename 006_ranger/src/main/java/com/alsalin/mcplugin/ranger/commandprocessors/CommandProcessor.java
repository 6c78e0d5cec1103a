/*
 * Runs the ranger command's subcommands, with which a player saves, finds and manages named
 * positions in the world they are standing in. The base class passes the subcommand word and the
 * remaining arguments to specialProcessCommand, which sends each word to one handler. Each handler
 * turns away console senders, checks a permission, builds a PlaceNameKey from player name, place
 * name and current world name, and works on the plugin's place name table provider. Handlers
 * return false only when the argument count does not fit; every other path returns true, in most
 * cases after sending a message. The "public" subcommand goes to a separate sub-processor
 * registered in the constructor.
 */
package com.alsalin.mcplugin.ranger.commandprocessors;

import com.alsalin.mcplugin.common.ArgumentList;
import com.alsalin.mcplugin.common.baseclasses.CommandProcessorBase;
import com.alsalin.mcplugin.common.baseclasses.PluginBase;
import com.alsalin.mcplugin.ranger.Ranger;
import com.alsalin.mcplugin.ranger.dataproviders.PlaceNameKey;
import com.alsalin.mcplugin.ranger.dataproviders.PlaceNameLocation;

import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandProcessor extends CommandProcessorBase<Ranger> {

	/**
	 * Subcommand words, matched without regard to case in specialProcessCommand.
	 */
	public static final String KEY_REMEMBER = "REMEMBER";
	public static final String KEY_RENAME = "RENAME";
	public static final String KEY_FIND = "FIND";
	public static final String KEY_FORGET = "FORGET";
	public static final String KEY_NEAREST = "NEAREST";
	public static final String KEY_LIST = "LIST";
	public static final String KEY_COMPASS = "COMPASS";

	private static final String MESSAGE_REMEMBER_PLACE_NAME_EXISTS = "That place name already exists for this world. You can always FORGET it and try again.";
	private static final String MESSAGE_REMEMBER_SUCCESS ="Place name remembered for this world!";
	private static final String MESSAGE_REMEMBER_FAILURE = "Error! Could not remember place name for this world!";
	private static final String MESSAGE_REMEMBER_NO_CONSOLE = "Cannot use remember command from console.";

	private static final String MESSAGE_FORGET_PLACE_NAME_DOES_NOT_EXIST = "That place name does not exist in this world.";
	private static final String MESSAGE_FORGET_SUCCESS = "You have forgotten that place name.";
	private static final String MESSAGE_FORGET_FAILURE = "Error: place name not forgotten!";
	private static final String MESSAGE_FORGET_NO_CONSOLE = "Cannot use forget command from the console.";

	private static final String MESSAGE_FIND_PLACE_NAME_DOES_NOT_EXIST = "That place name does not exist for this world!";
	private static final String MESSAGE_FIND_FAILURE = "Error: failed to retrieve place name entry!";
	private static final String MESSAGE_FIND_NO_CONSOLE = "Cannot find place names from console.";

	private static final String MESSAGE_NEAREST_NO_CONSOLE = "Cannot find nearest place name from console.";

	private static final String MESSAGE_LIST_NO_CONSOLE = "Cannot list place names from console.";
	private static final String ERROR_COULD_NOT_LIST_PLACE_NAMES = "Error! Could not list place names.";
	private static final String MESSAGE_NO_PLACE_NAMES_FOUND = "No place names found!";
	/**
	 * The doubled percent sign prints as a single literal percent, so a filter "ho" shows "Showing
	 * filtered list like 'ho%'.".
	 */
	private static final String MESSAGE_LIST_FILTER = "Showing filtered list like '%s%%'.";

	private static final String ERROR_COULD_NOT_FIND_PLAYER_PLACE_NAMES = "Error! Could not retrieve place names for player!";

	/**
	 * These four formats are picked in sendDistanceAndDirectionMessage by comparing the relative
	 * yaw against ANGLE_BEHIND and ANGLE_AHEAD.
	 */
	private static final String MESSAGE_BEHIND_FORMAT = "%s is directly behind you at a distance of %dm";
	private static final String MESSAGE_LEFT_FORMAT = "%s is %d degrees left at a distance of %dm";
	private static final String MESSAGE_RIGHT_FORMAT = "%s is %d degrees right at a distance of %dm";
	private static final String MESSAGE_AHEAD_FORMAT = "%s is dead ahead at a distance of %dm";
	/**
	 * Compared with == against the yaw, so only an exact 180.0 takes the "behind" message.
	 */
	private static final double ANGLE_BEHIND = 180.0;
	private static final double ANGLE_AHEAD = 0.0;
	private static final String COMMA = ", ";

	private static final String MESSAGE_COMPASS_PLACE_NAME_DOES_NOT_EXIST = "That place name does not exist in this world.";
	private static final String MESSAGE_COMPASS_SUCCESS = "You have oriented your compass.";
	private static final String MESSAGE_COMPASS_FAILURE = "Error! Could not orient compass towards that place name for this world!";
	private static final String MESSAGE_COMPASS_NO_CONSOLE = "Cannot orient compass from console.";

	private static final String MESSAGE_RENAME_NO_CONSOLE = "Cannot rename places names from console.";
	private static final String MESSAGE_RENAME_NO_SUCH_PLACE = "There is no such place name.";

	/**
	 * Not matched in specialProcessCommand; this word is the name under which the public
	 * sub-processor is registered.
	 */
	private static final String KEY_PUBLIC = "PUBLIC";

	/**
	 * The help lines go to the base class along with the plugin, which later handlers reach
	 * through getPlugin().
	 */
	public CommandProcessor(Ranger thePlugin) {
		super(thePlugin, new String[] {
				"/ranger - general help with the ranger plugin(you are here)",
				"/ranger remember (place name) - remember current location as (place  name)",
				"/ranger rename (place name) - starts a renaming conversation for (place name)",
				"/ranger find (place name) - give distance and direction to (place name)",
				"/ranger forget (place name) - forget the location stored as (place name)",
				"/ranger nearest - find the nearest place name you have remembered for this world",
				"/ranger list - list all place names you have remembered for this world",
				"/ranger list (filter) - list place names you have remembered for this world that start with (filter)",
				"/ranger compass (place name) - points your compass to (place name)",
				"/ranger public - help for the public command"
		});
		// Registered under "PUBLIC" so that public subcommands go to PublicCommandProcessor and
		// not through the handlers below.
		setSubProcessor(KEY_PUBLIC, new PublicCommandProcessor(thePlugin));
	}

	@Override
	protected boolean specialProcessCommand(CommandSender theCommandSender, String theSubCommand, ArgumentList theArgumentList) {
		if (theSubCommand.equalsIgnoreCase(KEY_REMEMBER))
			return handleRememberSubCommand(theCommandSender, theArgumentList);
		if (theSubCommand.equalsIgnoreCase(KEY_FORGET))
			return handleForgetSubCommand(theCommandSender, theArgumentList);
		if (theSubCommand.equalsIgnoreCase(KEY_RENAME))
			return handleRenameSubCommand(theCommandSender, theArgumentList);
		if (theSubCommand.equalsIgnoreCase(KEY_LIST))
			return handleListSubCommand(theCommandSender, theArgumentList);
		if (theSubCommand.equalsIgnoreCase(KEY_FIND))
			return handleFindSubCommand(theCommandSender, theArgumentList);
		if (theSubCommand.equalsIgnoreCase(KEY_NEAREST))
			return handleNearestSubCommand(theCommandSender, theArgumentList);
		if (theSubCommand.equalsIgnoreCase(KEY_COMPASS))
			return handleCompassSubCommand(theCommandSender, theArgumentList);
		return false;
	}

	/**
	 * Only confirms that the place exists; the actual renaming is left to the conversation that
	 * the plugin's conversation factory starts.
	 */
	private boolean handleRenameSubCommand(CommandSender theCommandSender, ArgumentList theArgumentList) {
		if (theCommandSender instanceof Player == false) {
			getPlugin().sendErrorMessage(theCommandSender, MESSAGE_RENAME_NO_CONSOLE);
			return true;
		}
		// When the permission check fails this returns true with no message of its own.
		if (getPlugin().getPermissionChecker().hasRenamePermission(theCommandSender) == false) return true;
		if (theArgumentList.size() == 0) return false;
		Player thePlayer = (Player) theCommandSender;
		// popAll takes all remaining arguments as one place name, which is why the size check
		// above only rejects an empty list.
		String thePlaceName = theArgumentList.popAll();
		// The key holds player, place and world, so the same place name in another world or for
		// another player is a separate entry.
		PlaceNameKey theKey = new PlaceNameKey(thePlayer.getName(), thePlaceName, thePlayer.getWorld().getName());
		if (getPlugin().getDataProvider().getPlaceNameTableProvider().exists(theKey)) {
			getPlugin().getConversationFactory().startRenameConversation(thePlayer, thePlaceName);
		} else {
			getPlugin().sendErrorMessage(theCommandSender, MESSAGE_RENAME_NO_SUCH_PLACE);
		}
		return true;
	}

	/**
	 * Points the player's compass at a saved place in the current world.
	 */
	private boolean handleCompassSubCommand(CommandSender theCommandSender, ArgumentList theArgumentList) {
		if (theCommandSender instanceof Player == false) {
			getPlugin().sendErrorMessage(theCommandSender, MESSAGE_COMPASS_NO_CONSOLE);
			return true;
		}
		if (getPlugin().getPermissionChecker().hasCompassPermission(theCommandSender) == false) return true;
		if (theArgumentList.size() == 0) return false;
		Player thePlayer = (Player) theCommandSender;
		String thePlaceName = theArgumentList.popAll();
		String thePlayerName = thePlayer.getName();
		String theWorldName = thePlayer.getWorld().getName();
		PlaceNameKey theKey = new PlaceNameKey(thePlayerName, thePlaceName, theWorldName);
		// The existence check comes first so that a missing name gets its own message; a null from
		// retrieve after it is reported as a failure instead.
		if (getPlugin().getDataProvider().getPlaceNameTableProvider().exists(theKey) == false) {
			getPlugin().sendErrorMessage(theCommandSender, MESSAGE_COMPASS_PLACE_NAME_DOES_NOT_EXIST);
			return true;
		} 
		PlaceNameLocation thePlaceNameLocation = getPlugin().getDataProvider().getPlaceNameTableProvider().retrieve(theKey);
		if (thePlaceNameLocation != null) {
			// The stored entry holds only x, y and z, so the target is rebuilt in the player's
			// current world, which is the world the key was built from.
			Location theCompassTarget = new Location(thePlayer.getWorld(), thePlaceNameLocation.getX(), thePlaceNameLocation.getY(), thePlaceNameLocation.getZ());
			thePlayer.setCompassTarget(theCompassTarget);
			getPlugin().sendSuccessMessage(theCommandSender, MESSAGE_COMPASS_SUCCESS);
		} else {
			getPlugin().sendErrorMessage(theCommandSender, MESSAGE_COMPASS_FAILURE);
		}
		return true;
	}

	/**
	 * Reports the distance and direction from the player to a saved place, using the same
	 * exists-then-retrieve order as the compass handler.
	 */
	private boolean handleFindSubCommand(CommandSender theCommandSender, ArgumentList theArgumentList) {
		if (theCommandSender instanceof Player == false) {
			getPlugin().sendErrorMessage(theCommandSender, MESSAGE_FIND_NO_CONSOLE);
			return true;
		}
		if (getPlugin().getPermissionChecker().hasFindPermission(theCommandSender) == false) return true;
		if (theArgumentList.size() == 0) return false;
		Player thePlayer = (Player) theCommandSender;
		String thePlaceName = theArgumentList.popAll();
		String thePlayerName = thePlayer.getName();
		String theWorldName = thePlayer.getWorld().getName();
		PlaceNameKey theKey = new PlaceNameKey(thePlayerName, thePlaceName, theWorldName);
		if (getPlugin().getDataProvider().getPlaceNameTableProvider().exists(theKey) == false) {
			getPlugin().sendErrorMessage(theCommandSender, MESSAGE_FIND_PLACE_NAME_DOES_NOT_EXIST);
			return true;
		} 
		PlaceNameLocation thePlaceNameLocation = getPlugin().getDataProvider().getPlaceNameTableProvider().retrieve(theKey);
		if (thePlaceNameLocation != null) {
			Location theLocation = thePlayer.getLocation();
			// The distance is measured in the horizontal XZ plane, and the yaw is relative to
			// where the player is facing; both go to the shared message method.
			double theDistance = thePlaceNameLocation.getXZDistance(theLocation);
			double theYaw = thePlaceNameLocation.getRelativeYaw(theLocation); 
			sendDistanceAndDirectionMessage(getPlugin(), theCommandSender, thePlaceName, theYaw, theDistance);
		} else {
			getPlugin().sendErrorMessage(theCommandSender, MESSAGE_FIND_FAILURE);
		}
		return true;
	}

	/**
	 * Public and static so that other code can reuse it with any PluginBase. A negative yaw means
	 * left and a positive yaw means right. For yaw -42.6 and distance 120.4, Math.round gives -43,
	 * which is negated to 43, giving "X is 43 degrees left at a distance of 120m". Math.round
	 * returns a long, which the %d placeholders accept.
	 */
	public static void sendDistanceAndDirectionMessage(
			PluginBase thePlugin,
			CommandSender theCommandSender, 
			String thePlaceName, 
			double theYaw,
			double theDistance) {
		// This is checked before the sign tests, because 180 is positive and would otherwise take
		// the "right" branch.
		if (theYaw == ANGLE_BEHIND) {
			thePlugin.sendInformationalMessage(theCommandSender, String.format(MESSAGE_BEHIND_FORMAT, thePlaceName, Math.round(theDistance)));
		} else if (theYaw < ANGLE_AHEAD) {
			thePlugin.sendInformationalMessage(theCommandSender, String.format(MESSAGE_LEFT_FORMAT, thePlaceName, -Math.round(theYaw), Math.round(theDistance))); 
		} else if (theYaw > ANGLE_AHEAD) {
			thePlugin.sendInformationalMessage(theCommandSender, String.format(MESSAGE_RIGHT_FORMAT, thePlaceName, Math.round(theYaw), Math.round(theDistance)));
		} else {
			thePlugin.sendInformationalMessage(theCommandSender, String.format(MESSAGE_AHEAD_FORMAT, thePlaceName, Math.round(theDistance))); 
		}
	}

	/**
	 * Lists the player's place names, or only those matching a filter when arguments are given;
	 * with no arguments it never returns false.
	 */
	private boolean handleListSubCommand(CommandSender theCommandSender, ArgumentList theArgumentList) {
		if (theCommandSender instanceof Player == false) {
			getPlugin().sendWarningMessage(theCommandSender, MESSAGE_LIST_NO_CONSOLE);
			return true;
		}
		if (getPlugin().getPermissionChecker().hasListPermission(theCommandSender) == false) return true;
		Player thePlayer = (Player) theCommandSender;
		// A null result from either provider call means the read failed, while an empty list means
		// nothing matched, and each gets its own message.
		List<String> thePlaceNames = null;
		if (theArgumentList.isEmpty()) {
			thePlaceNames = getPlugin().getDataProvider().getPlaceNameTableProvider().retrievePlaceNamesForPlayer(thePlayer);
		} else {
			String theFilter = theArgumentList.popAll();
			// The filter is echoed back before the lookup so the player knows the list is
			// filtered.
			getPlugin().sendInformationalMessage(theCommandSender, String.format(MESSAGE_LIST_FILTER, theFilter));
			thePlaceNames = getPlugin().getDataProvider().getPlaceNameTableProvider().retrieveFilteredPlaceNamesForPlayer(thePlayer, theFilter);
		}
		if (thePlaceNames == null) {
			getPlugin().sendErrorMessage(theCommandSender, ERROR_COULD_NOT_LIST_PLACE_NAMES);
		} else if (thePlaceNames.size() == 0) {
			getPlugin().sendInformationalMessage(theCommandSender, MESSAGE_NO_PLACE_NAMES_FOUND);
		} else {
			// Builds a comma-separated line; for ["home", "mine", "farm"] the loop gives "home",
			// then "home, mine", then "home, mine, farm".
			String theList = null;
			for (String thePlaceName : thePlaceNames) {
				if (theList == null) {
					theList = thePlaceName;
				} else {
					theList = theList + COMMA + thePlaceName;
				}
			}
			getPlugin().sendInformationalMessage(theCommandSender, theList);
		}
		return true;
	}

	/**
	 * Deletes one saved place for the player in the current world.
	 */
	private boolean handleForgetSubCommand(CommandSender theCommandSender, ArgumentList theArgumentList) {
		if (theCommandSender instanceof Player == false) {
			getPlugin().sendErrorMessage(theCommandSender, MESSAGE_FORGET_NO_CONSOLE);
			return true;
		}
		if (getPlugin().getPermissionChecker().hasForgetPermission(theCommandSender) == false) return true;
		if (theArgumentList.size() == 0) return false;
		Player thePlayer = (Player) theCommandSender;
		String thePlaceName = theArgumentList.popAll();
		String thePlayerName = thePlayer.getName();
		String theWorldName = thePlayer.getWorld().getName();
		PlaceNameKey theKey = new PlaceNameKey(thePlayerName, thePlaceName, theWorldName);
		// The existence check tells a name that was never saved apart from a delete that failed,
		// and the result of delete picks the success or error message.
		if (getPlugin().getDataProvider().getPlaceNameTableProvider().exists(theKey) == false) {
			getPlugin().sendErrorMessage(theCommandSender, MESSAGE_FORGET_PLACE_NAME_DOES_NOT_EXIST);
			return true;
		} 
		if (getPlugin().getDataProvider().getPlaceNameTableProvider().delete(theKey)) {
			getPlugin().sendSuccessMessage(theCommandSender, MESSAGE_FORGET_SUCCESS);
		} else {
			getPlugin().sendErrorMessage(theCommandSender, MESSAGE_FORGET_FAILURE);
		}
		return true;
	}

	/**
	 * Saves the player's current position under a new name for the current world and refuses names
	 * already in use.
	 */
	private boolean handleRememberSubCommand(CommandSender theCommandSender, ArgumentList theArgumentList) {
		if (theCommandSender instanceof Player == false) {
			getPlugin().sendWarningMessage(theCommandSender, MESSAGE_REMEMBER_NO_CONSOLE);
			return true;
		}
		if (getPlugin().getPermissionChecker().hasRememberPermission(theCommandSender) == false) return true;
		if (theArgumentList.size() == 0) return false;
		Player thePlayer = (Player) theCommandSender;
		// The location is read before the duplicate check, but only its x, y and z are kept;
		// facing and world are not stored in PlaceNameLocation, and the world is carried by the
		// key.
		Location theLocation = thePlayer.getLocation();
		String thePlaceName = theArgumentList.popAll();
		String thePlayerName = thePlayer.getName();
		String theWorldName = thePlayer.getWorld().getName();
		PlaceNameKey theKey = new PlaceNameKey(thePlayerName, thePlaceName, theWorldName);
		// Duplicates are rejected here, so create is only called for a key that did not exist a
		// moment earlier.
		if (getPlugin().getDataProvider().getPlaceNameTableProvider().exists(theKey)) {
			getPlugin().sendErrorMessage(theCommandSender, MESSAGE_REMEMBER_PLACE_NAME_EXISTS);
			return true;
		} 
		double theX = theLocation.getX();
		double theY = theLocation.getY();
		double theZ = theLocation.getZ();
		PlaceNameLocation thePlaceNameLocation = new PlaceNameLocation(theX, theY, theZ);
		if (getPlugin().getDataProvider().getPlaceNameTableProvider().create(theKey, thePlaceNameLocation)) {
			getPlugin().sendSuccessMessage(theCommandSender, MESSAGE_REMEMBER_SUCCESS);
		} else {
			getPlugin().sendErrorMessage(theCommandSender, MESSAGE_REMEMBER_FAILURE);
		}
		return true;
	}

	/**
	 * Finds the saved place closest to the player in the current world; unlike the other handlers
	 * it accepts no arguments and returns false if any are given.
	 */
	private boolean handleNearestSubCommand(CommandSender theCommandSender, ArgumentList theArgumentList) {
		if (theCommandSender instanceof Player == false) {
			getPlugin().sendWarningMessage(theCommandSender, MESSAGE_NEAREST_NO_CONSOLE);
			return true;
		}
		if (getPlugin().getPermissionChecker().hasNearestPermission(theCommandSender) == false) return true;
		if (theArgumentList.size() != 0) return false;
		Player thePlayer = (Player) theCommandSender;
		Location theLocation = thePlayer.getLocation();
		// A null map means the lookup failed; an empty map means the player has no places, so only
		// a non-empty map reaches the search.
		Map<String, PlaceNameLocation> thePlaceNameLocations = getPlugin().getDataProvider().getPlaceNameTableProvider().getPlaceNamesForPlayer(thePlayer);
		if (thePlaceNameLocations == null) {
			getPlugin().sendErrorMessage(theCommandSender, ERROR_COULD_NOT_FIND_PLAYER_PLACE_NAMES);
		} else if (thePlaceNameLocations.isEmpty()) {
			getPlugin().sendInformationalMessage(theCommandSender, MESSAGE_NO_PLACE_NAMES_FOUND);
		} else {
			String theNearest = null;
			// Starting from Double.MAX_VALUE makes the first finite distance win. The strict <
			// keeps the first of two equal distances in the map's iteration order: for distances
			// 50, 30, 30 it keeps the first 30.
			double theDistance = Double.MAX_VALUE;
			for (String thePlaceName : thePlaceNameLocations.keySet()) {
				PlaceNameLocation thePlaceNameLocation = thePlaceNameLocations.get(thePlaceName);
				if (thePlaceNameLocation.getXZDistance(theLocation) < theDistance) {
					theNearest = thePlaceName;
					theDistance = thePlaceNameLocation.getXZDistance(theLocation);
				}
			}
			// The winner is looked up again by name so that its relative yaw can be worked out
			// from the same player location used for the distance.
			PlaceNameLocation thePlaceNameLocation = thePlaceNameLocations.get(theNearest);
			sendDistanceAndDirectionMessage(getPlugin(), theCommandSender, theNearest, thePlaceNameLocation.getRelativeYaw(theLocation), theDistance);
		}
		return true;
	}

}
