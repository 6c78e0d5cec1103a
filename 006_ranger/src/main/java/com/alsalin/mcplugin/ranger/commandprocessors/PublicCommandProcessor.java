package com.alsalin.mcplugin.ranger.commandprocessors;

import com.alsalin.mcplugin.common.ArgumentList;
import com.alsalin.mcplugin.common.baseclasses.CommandProcessorBase;
import com.alsalin.mcplugin.ranger.Ranger;
import com.alsalin.mcplugin.ranger.dataproviders.PlaceNameLocation;
import com.alsalin.mcplugin.ranger.dataproviders.PublicPlaceNameKey;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the "/ranger public ..." subcommands for place names shared by all players. Every stored
 * name is keyed by place name plus world name, so the same name can exist once per world and each
 * player only sees names for the world they are standing in. All subcommands need a Player,
 * because the world and position come from the player.
 */
public class PublicCommandProcessor extends CommandProcessorBase<Ranger> {

	/*
	 * Remember Subcommand
	 */
	private static final String MESSAGE_REMEMBER_PLACE_NAME_EXISTS = "That public place name already exists for this world. You can always FORGET it and try again.";
	private static final String MESSAGE_REMEMBER_SUCCESS = "Public place name remembered for this world!";
	private static final String MESSAGE_REMEMBER_FAILURE = "Error! Could not remember public place name for this world!";
	private static final String MESSAGE_REMEMBER_NO_CONSOLE = "Cannot use remember command from console.";

	/*
	 * Forget Subcommand messages
	 */
	private static final String MESSAGE_FORGET_PLACE_NAME_DOES_NOT_EXIST = "That public place name does not exist in this world.";
	private static final String MESSAGE_FORGET_SUCCESS = "You have forgotten that public place name.";
	private static final String MESSAGE_FORGET_FAILURE = "Error: public place name not forgotten!";
	private static final String MESSAGE_FORGET_NO_CONSOLE = "Cannot use forget command from the console.";

	/*
	 * Compass subcommand messages
	 */
	private static final String MESSAGE_COMPASS_PLACE_NAME_DOES_NOT_EXIST = "That public place name does not exist in this world.";
	private static final String MESSAGE_COMPASS_SUCCESS = "You have oriented your compass.";
	private static final String MESSAGE_COMPASS_FAILURE = "Error! Could not orient compass towards that public place name for this world!";
	private static final String MESSAGE_COMPASS_NO_CONSOLE = "Cannot orient compass from console.";

	/*
	 * Find subcommand messages
	 */
	private static final String MESSAGE_FIND_PLACE_NAME_DOES_NOT_EXIST = "That public place name does not exist for this world!";
	private static final String MESSAGE_FIND_FAILURE = "Error: failed to retrieve public place name entry!";
	private static final String MESSAGE_FIND_NO_CONSOLE = "Cannot find public place names from console.";

	/*
	 * List subcommand messages
	 */
	private static final String MESSAGE_LIST_NO_CONSOLE = "Cannot list public place names from console.";
	private static final String ERROR_COULD_NOT_LIST_PLACE_NAMES = "Error! Could not list public place names.";
	private static final String MESSAGE_NO_PLACE_NAMES_FOUND = "No public place names found!";
	private static final String MESSAGE_LIST_FILTER = "Showing filtered public list like '%s%%'.";
	private static final String COMMA = ",";

	/*
	 * Nearest subcommand messages
	 */
	private static final String ERROR_COULD_NOT_FIND_PLACE_NAMES = "Error! Could not retrieve public place names!";
	private static final String MESSAGE_NEAREST_NO_CONSOLE = "Cannot find nearest public place name from console.";

	/*
	 * Rename subcommand messages
	 */
	private static final String MESSAGE_RENAME_NO_CONSOLE = "Cannot rename places names from console.";
	private static final String MESSAGE_RENAME_NO_SUCH_PLACE = "There is no such place name.";

	/*
	 * Constructor
	 */
	public PublicCommandProcessor(Ranger thePlugin) {
		super(
				thePlugin,
				new String[] {
						"/ranger public - help for public command (you are here)",
						"/ranger public remember (place name) - remember current location as public (place  name)",
						"/ranger public rename (place name) - starts a renaming conversation for public (place name)",
						"/ranger public find (place name) - give distance and direction to public (place name)",
						"/ranger public forget (place name) - forget the location stored as public (place name)",
						"/ranger public nearest - find the nearest public place name for this world",
						"/ranger public list - list all public place names for this world",
						"/ranger public list (filter) - list public place names for this world that start with (filter)",
						"/ranger public compass (place name) - points your compass to public (place name)" });
	}	// end of constructor

	@Override
	protected boolean specialProcessCommand(CommandSender theCommandSender, String theSubCommand, ArgumentList theArgumentList) {
		// Returns false only when the argument count is wrong for a known subcommand, and also
		// when the subcommand is not recognised. Every handler returns true after it has sent its
		// own message, including when permission is denied.
		boolean result = false;
		
		/** Command dispatch block **/
		
		if (theSubCommand.equalsIgnoreCase(CommandProcessor.KEY_REMEMBER)) {
			// Handle remember
			result = handleRememberSubCommand(theCommandSender, theArgumentList);
		} else if (theSubCommand.equalsIgnoreCase(CommandProcessor.KEY_FORGET)) {
			// Handle forget
			result = handleForgetSubCommand(theCommandSender, theArgumentList);
		} else if (theSubCommand.equalsIgnoreCase(CommandProcessor.KEY_RENAME)) {
			// Handle rename
			result = handleRenameSubCommand(theCommandSender, theArgumentList);
		} else if (theSubCommand.equalsIgnoreCase(CommandProcessor.KEY_LIST)) {
			// Handle list
			result = handleListSubCommand(theCommandSender, theArgumentList);
		} else if (theSubCommand.equalsIgnoreCase(CommandProcessor.KEY_FIND)) {
			// Handle find
			result = handleFindSubCommand(theCommandSender, theArgumentList);
		} else if (theSubCommand.equalsIgnoreCase(CommandProcessor.KEY_NEAREST)) {
			// Handle nearest
			result = handleNearestSubCommand(theCommandSender, theArgumentList);
		} else if (theSubCommand.equalsIgnoreCase(CommandProcessor.KEY_COMPASS)) {
			// Handle compass
			result = handleCompassSubCommand(theCommandSender, theArgumentList);
		}		
		
		return result;
	}	// end of method specialProcessCommand

	private boolean handleCompassSubCommand(CommandSender theCommandSender, ArgumentList theArgumentList) {
//		ranger public compass (place name) - points your compass to public (place name)

		if (theCommandSender instanceof Player) {
			// Permission check
			if (!getPlugin().getPermissionChecker().hasPublicCompassPermission(theCommandSender)) {
				// No permission
				return true;
			}
			
			// Verify at least one argument remains
			if (theArgumentList.size() == 0) {
				return false;
			}
			Player thePlayer = (Player) theCommandSender;
			// popAll takes every remaining argument, so a multi-word place name such as "old mill"
			// is used whole as the key rather than only its first word.
			String thePlaceName = theArgumentList.popAll();
			String theWorldName = thePlayer.getWorld().getName();

			// Verify place name exists
			PublicPlaceNameKey theKey = new PublicPlaceNameKey(thePlaceName, theWorldName);
			// The exists check is done first so a missing name gets its own message. A null from
			// retrieve afterwards is then treated as a storage failure, not as an unknown name.
			if (!getPlugin().getDataProvider().getPublicPlaceNameTableProvider().exists(theKey)) {
				getPlugin().sendErrorMessage(theCommandSender, MESSAGE_COMPASS_PLACE_NAME_DOES_NOT_EXIST);
				return true;
			}

			// Retrieve place name location entry
			PlaceNameLocation thePlaceNameLocation = getPlugin().getDataProvider().getPublicPlaceNameTableProvider().retrieve(theKey);
			if (thePlaceNameLocation != null) {
				// Set compass target
				Location theCompassTarget = new Location(thePlayer.getWorld(), thePlaceNameLocation.getX(), thePlaceNameLocation.getY(), thePlaceNameLocation.getZ());
				thePlayer.setCompassTarget(theCompassTarget);
				getPlugin().sendSuccessMessage(theCommandSender, MESSAGE_COMPASS_SUCCESS);
			} else {
				// Something went wrong!
				getPlugin().sendErrorMessage(theCommandSender, MESSAGE_COMPASS_FAILURE);
			}

		} else {
			// Console can't do this
			getPlugin().sendErrorMessage(theCommandSender, MESSAGE_COMPASS_NO_CONSOLE);
		}
		return true;
	}	// end of method handleCompassSubCommand

	private boolean handleNearestSubCommand(CommandSender theCommandSender, ArgumentList theArgumentList) {
//		ranger public nearest - find the nearest public place name for this world

		if (theCommandSender instanceof Player) {
			// Permission check
			if (!getPlugin().getPermissionChecker().hasPublicNearestPermission(theCommandSender)) {
				// No permission
				return true;
			}
			
			// Verify no arguments remain
			if (theArgumentList.size() != 0) {
				return false;
			}
			Player thePlayer = (Player) theCommandSender;
			Location theLocation = thePlayer.getLocation();
			
			// Retrieve place name location set
			Map<String, PlaceNameLocation> thePlaceNameLocations = getPlugin().getDataProvider()
					.getPublicPlaceNameTableProvider().getPlaceNames(thePlayer.getWorld().getName());
			// A null map means the lookup failed. An empty map means the world simply has no
			// public names. The two cases get different messages.
			if (thePlaceNameLocations == null) {
				// Something went wrong
				getPlugin().sendErrorMessage(theCommandSender, ERROR_COULD_NOT_FIND_PLACE_NAMES);
			} else {
				// Verify at least one place name exists
				if (!thePlaceNameLocations.isEmpty()) {
					// OK - we have public place names to examine
					// Find nearest
					String theNearest = null;
					// Starting at Double.MAX_VALUE means the first entry is always closer, so
					// theNearest is set whenever the map is non-empty. That is why the later
					// get(theNearest) cannot be looked up with null.
					double theDistance = Double.MAX_VALUE;
					
					// Step through each entry and get info
					Iterator<String> iterator = thePlaceNameLocations.keySet().iterator();
					while (iterator.hasNext()) {
						String thePlaceName = iterator.next();
						PlaceNameLocation thePlaceNameLocation = thePlaceNameLocations.get(thePlaceName);
						// Distance is measured on the X/Z plane only, so height is ignored. For
						// example, a place 3 blocks east and 4 north is 5 away whether it is above
						// or below the player. If two places tie, the strict < keeps the one met
						// first in iteration order.
						if (thePlaceNameLocation.getXZDistance(theLocation) < theDistance) {
							theNearest = thePlaceName;
							// The distance is worked out a second time here rather than saved from
							// the comparison. It must stay the same call so the reported distance
							// matches the one that won.
							theDistance = thePlaceNameLocation.getXZDistance(theLocation);
						}
					}
					
					// Report it
					PlaceNameLocation thePlaceNameLocation = thePlaceNameLocations.get(theNearest);
					// Yaw is taken relative to the player's current location, so the direction
					// shown depends on where the player stands as well as which way they face.
					CommandProcessor.sendDistanceAndDirectionMessage(getPlugin(), theCommandSender, theNearest, 
							thePlaceNameLocation.getRelativeYaw(theLocation), theDistance);
				} else {
					// No place names for this world!
					getPlugin().sendInformationalMessage(theCommandSender, MESSAGE_NO_PLACE_NAMES_FOUND);
				}
			}
		} else {
			// Console can't do this
			getPlugin().sendWarningMessage(theCommandSender, MESSAGE_NEAREST_NO_CONSOLE);
		}
		return true;
	}	// end of method handleNearestSubCommand

	private boolean handleFindSubCommand(CommandSender theCommandSender, ArgumentList theArgumentList) {
//		ranger public find (place name) - give distance and direction to public (place name)

		if (theCommandSender instanceof Player) {
			// Permission check
			if (!getPlugin().getPermissionChecker().hasPublicFindPermission(theCommandSender)) {
				// No permission
				return true;
			}
			
			// Verify at least one argument remains
			if (theArgumentList.size() == 0) {
				return false;
			}
			Player thePlayer = (Player) theCommandSender;
			String thePlaceName = theArgumentList.popAll();
			String theWorldName = thePlayer.getWorld().getName(); 
			
			// Verify place name exists
			PublicPlaceNameKey theKey = new PublicPlaceNameKey(thePlaceName, theWorldName);
			if (!getPlugin().getDataProvider().getPublicPlaceNameTableProvider().exists(theKey)) {
				getPlugin().sendErrorMessage(theCommandSender, MESSAGE_FIND_PLACE_NAME_DOES_NOT_EXIST);
				return true;
			}
			
			// Retrieve place name location entry
			PlaceNameLocation thePlaceNameLocation = getPlugin().getDataProvider().getPublicPlaceNameTableProvider().retrieve(theKey);
			if (thePlaceNameLocation != null) {
				// Tell distance and direction
				Location theLocation = thePlayer.getLocation();
				// Same measure as the nearest subcommand: horizontal X/Z distance, with height
				// left out.
				double theDistance = thePlaceNameLocation.getXZDistance(theLocation);
				double theYaw = thePlaceNameLocation.getRelativeYaw(theLocation);
				CommandProcessor.sendDistanceAndDirectionMessage(getPlugin(), theCommandSender, thePlaceName, theYaw, theDistance);
			} else {
				// Something went wrong!
				getPlugin().sendErrorMessage(theCommandSender, MESSAGE_FIND_FAILURE);
			}
			
		} else {
			// Console can't do this
			getPlugin().sendErrorMessage(theCommandSender, MESSAGE_FIND_NO_CONSOLE);
		}
		return true;
	}	// end of method handleFindSubCommand

	private boolean handleListSubCommand(CommandSender theCommandSender, ArgumentList theArgumentList) {
//		ranger public list - list all public place names for this world
//		ranger public list (filter) - list public place names for this world that start with (filter)

		if (theCommandSender instanceof Player) {
			// Permission check
			if (!getPlugin().getPermissionChecker().hasPublicListPermission(theCommandSender)) {
				// No permission
				return true;
			}
			Player thePlayer = (Player) theCommandSender;
			// It stays null only if the provider returns null, and that is reported below as an
			// error, not as an empty result.
			List<String> thePlaceNames = null;
			
			// Branch on whether there is a filter
			if (theArgumentList.isEmpty()) {
				// No filter
				// Get the entire list of names, without their locations
				thePlaceNames = getPlugin().getDataProvider().getPublicPlaceNameTableProvider()
						.retrievePlaceNames(thePlayer.getWorld().getName());
			} else {
				// Use the filter
				String theFilter = theArgumentList.popAll();
				// The %% in the format prints a literal %, so the filter is shown as a prefix
				// pattern, for example "Showing filtered public list like 'ho%'." The actual
				// matching is left to the provider.
				getPlugin().sendInformationalMessage(theCommandSender, String.format(MESSAGE_LIST_FILTER, theFilter));
				thePlaceNames = getPlugin().getDataProvider().getPublicPlaceNameTableProvider()
						.retrieveFilteredPlacesNames(thePlayer.getWorld().getName(), theFilter);
			}
			if (thePlaceNames == null) {
				// Something went wrong!
				getPlugin().sendErrorMessage(theCommandSender, ERROR_COULD_NOT_LIST_PLACE_NAMES);
			} else {
				// Verify at least one name exists
				if (thePlaceNames.size() != 0) {
					// List not empty
					String theList = null;
					Iterator<String> iterator = thePlaceNames.iterator();
					while (iterator.hasNext()) {
						// The first name is taken with no separator and each later one with a
						// comma in front, so names a, b, c give "a,b,c" with no trailing comma.
						// Because the list size was checked as non-zero above, theList is never
						// null when it is sent.
						if (theList == null) {
							theList = iterator.next();
						} else {
							theList += COMMA + iterator.next();
						}
					}
					getPlugin().sendInformationalMessage(theCommandSender, theList);
				} else {
					// Empty list
					getPlugin().sendInformationalMessage(theCommandSender, MESSAGE_NO_PLACE_NAMES_FOUND);
				}
			}
		} else {
			// Console can't do this
			getPlugin().sendWarningMessage(theCommandSender, MESSAGE_LIST_NO_CONSOLE);
		}
		return true;
	}	// end of method handleListSubCommand

	private boolean handleRenameSubCommand(CommandSender theCommandSender, ArgumentList theArgumentList) {
//		ranger public rename (place name) - start conversation to rename (place name)
		if (theCommandSender instanceof Player) {
			// Permission check
			if (!getPlugin().getPermissionChecker().hasPublicRenamePermission(theCommandSender)) {
				// No permission
				return true;
			}
			// There must be at least one argument left
			if (theArgumentList.size() == 0) {
				return false;
			}
			Player thePlayer = (Player) theCommandSender;
			String thePlaceName = theArgumentList.popAll();
			// Verify there is such a place name
			PublicPlaceNameKey theKey = new PublicPlaceNameKey(thePlaceName, thePlayer.getWorld().getName());
			// Only the name's existence is checked here. The renaming itself happens later in the
			// conversation, so the name could change or vanish before that conversation finishes.
			if (getPlugin().getDataProvider().getPublicPlaceNameTableProvider().exists(theKey)) {
				// Yay, there is one
				getPlugin().getConversationFactory().startPublicRenameConversation(thePlayer, thePlaceName);
			} else {
				getPlugin().sendErrorMessage(theCommandSender, MESSAGE_RENAME_NO_SUCH_PLACE);
			}
			
		} else {
			// Console can't do this
			getPlugin().sendErrorMessage(theCommandSender, MESSAGE_RENAME_NO_CONSOLE);
		}
		return true;
	}	// end of method handleRenameSubCommand

	private boolean handleForgetSubCommand(CommandSender theCommandSender, ArgumentList theArgumentList) {
		// Forget has the same order as compass and find: permission, then argument count, then
		// existence. The existence check gives a clearer message than a plain delete failure
		// would.
		if (theCommandSender instanceof Player) {
			// Permission check
			if (!getPlugin().getPermissionChecker().hasPublicForgetPermission(theCommandSender)) {
				// No permission
				return true;
			}
			
			// Verify at least one argument remains
			if (theArgumentList.size() == 0) {
				return false;
			}
			Player thePlayer = (Player) theCommandSender;
			String thePlaceName = theArgumentList.popAll();
			String theWorldName = thePlayer.getWorld().getName();
			
			// Verify place name exists
			PublicPlaceNameKey theKey = new PublicPlaceNameKey(thePlaceName, theWorldName);
			if (!getPlugin().getDataProvider().getPublicPlaceNameTableProvider().exists(theKey)) {
				getPlugin().sendErrorMessage(theCommandSender, MESSAGE_FORGET_PLACE_NAME_DOES_NOT_EXIST);
				return true;
			}
			// A false from delete after a successful exists check is reported as an error, not as
			// an unknown name.
			if (getPlugin().getDataProvider().getPublicPlaceNameTableProvider().delete(theKey)) {
				getPlugin().sendSuccessMessage(theCommandSender, MESSAGE_FORGET_SUCCESS);
			} else {
				getPlugin().sendErrorMessage(theCommandSender, MESSAGE_FORGET_FAILURE);
			}

		} else {
			// Console can't do this
			getPlugin().sendErrorMessage(theCommandSender, MESSAGE_FORGET_NO_CONSOLE);
		}
		return true;
	}	// end of method handleForgetSubCommand

	private boolean handleRememberSubCommand(CommandSender theCommandSender, ArgumentList theArgumentList) {
		// Remember refuses to overwrite an existing name in this world. To move a name, the player
		// must forget it first and then remember it again.
		if (theCommandSender instanceof Player) {
			// Permission check
			if (!getPlugin().getPermissionChecker().hasPublicRememberPermission(theCommandSender)) {
				// No permission
				return true;
			}
			
			// Verify at least one argument remains
			if (theArgumentList.size() == 0) {
				return false;
			}
			Player thePlayer = (Player) theCommandSender;
			// The location is captured before the checks run, but it is only stored once the name
			// is found to be unused in this world.
			Location theLocation = thePlayer.getLocation();
			String thePlaceName = theArgumentList.popAll();
			String theWorldName = thePlayer.getWorld().getName();
			
			// Verify place name does not exist
			PublicPlaceNameKey theKey = new PublicPlaceNameKey(thePlaceName, theWorldName);
			if (getPlugin().getDataProvider().getPublicPlaceNameTableProvider().exists(theKey)) {
				getPlugin().sendErrorMessage(theCommandSender, MESSAGE_REMEMBER_PLACE_NAME_EXISTS);
				return true;
			}
			
			// Store the player's current location under the place name
			double theX = theLocation.getX();
			double theY = theLocation.getY();
			double theZ = theLocation.getZ();
			// Yaw, pitch and the world are not stored. The world is already part of the key, and
			// the find and nearest subcommands recompute direction from the player's own position.
			PlaceNameLocation thePlaceNameLocation = new PlaceNameLocation(theX, theY, theZ);
			if (getPlugin().getDataProvider().getPublicPlaceNameTableProvider().create(theKey, thePlaceNameLocation)) {
				getPlugin().sendSuccessMessage(theCommandSender, MESSAGE_REMEMBER_SUCCESS);
			} else {
				// Something went wrong!
				getPlugin().sendErrorMessage(theCommandSender, MESSAGE_REMEMBER_FAILURE);
			}

		} else {
			// Console can't do this
			getPlugin().sendWarningMessage(theCommandSender, MESSAGE_REMEMBER_NO_CONSOLE);
		}
		return true;
	}	// end of method handleRememberSubCommand

}	// end of class PublicCommandProcessor
