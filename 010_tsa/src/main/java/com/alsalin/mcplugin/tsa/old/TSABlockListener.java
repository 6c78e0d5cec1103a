/*
 * Guards TSA signs and the double-step blocks they are attached to, reacting to Bukkit sign-change
 * and block-break events. When a player writes a sign whose TSA line matches the start text,
 * onSignChange requires the sign to be attached to a double step and checks the create permission.
 * For arrival signs it also stores the player's location under the sign's name. Each accepted sign
 * increments a protection value on the attached block through the plugin's data provider.
 * onBlockBreak refuses to break a double step while that value is above zero. When a TSA sign is
 * broken with permission, it decrements the value and, for arrival signs, deletes the stored
 * arrival.
 */
package com.alsalin.mcplugin.tsa.old;

import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.permissions.Permission;

public class TSABlockListener implements Listener {

	/**
	 * Set once by the constructor; gives access to the plugin manager, the logger and the data
	 * provider.
	 */
	private TSA plugin;

	public TSA getPlugin() {
		return plugin;
	}

	public TSABlockListener(TSA thePlugin) {
		plugin = thePlugin;
	}
	
	public Logger getLogger() {
		return getPlugin().getLogger();
	}
	
	// Each permission check registers its permission with the default on first use.
	private boolean hasDepartureDestroy(Player player) {
		if (null == getPlugin().getPluginManager().getPermission(Constants.permissionDepartureSignDestroy)) {
			getPlugin().getPluginManager().addPermission(
					new Permission(Constants.permissionDepartureSignDestroy, Constants.permissionDefaultDepartureSignDestroy));
		}
		// Bukkit falls back to the permission's registered default when the player has no explicit
		// setting, which is why the registration above matters.
		return player.hasPermission(Constants.permissionDepartureSignDestroy);
	}

	private boolean hasArrivalDestroy(Player player) {
		if (null == getPlugin().getPluginManager().getPermission(Constants.permissionArrivalSignDestroy)) {
			getPlugin().getPluginManager().addPermission(
					new Permission(Constants.permissionArrivalSignDestroy, Constants.permissionDefaultArrivalSignDestroy));
		}
		return player.hasPermission(Constants.permissionArrivalSignDestroy);
	}

	@EventHandler 
	public void onBlockBreak(BlockBreakEvent event) {		
		
		Block theBlock = event.getBlock();
		
		// Double steps carrying a TSA sign are protected while their protection count is positive.
		if (theBlock.getType() == Material.DOUBLE_STEP
				|| theBlock.getType() == Material.WOOD_DOUBLE_STEP) {
		
			// Any value above protectionZero cancels the break, so the block stays protected until
			// the signs attached to it have been broken with permission.
			if (getPlugin().getDataProvider().getBlockProtection(event.getBlock().getLocation()) > Constants.protectionZero) {
				event.getPlayer().sendMessage(Constants.errorBlockProtectedByTSA);
				event.setCancelled(true);
			}
		} else if
			(theBlock.getType() == Material.WALL_SIGN
				|| theBlock.getType() == Material.SIGN_POST) {
				
			// Checking the state type before the cast keeps a block whose state is not a Sign from
			// throwing here.
			if (theBlock.getState() instanceof Sign) {
				Sign theSign = (Sign) theBlock.getState();

				// Signs without the TSA start text are ignored here and break normally; the match
				// ignores case.
				if (theSign.getLine(Constants.signLineTsa).equalsIgnoreCase(Constants.signStartLine)) {
					
					org.bukkit.material.Sign signData = (org.bukkit.material.Sign 
							) theBlock.getState().getData();
					
					// The attached face leads to the block the sign hangs on: the wall behind a
					// wall sign, or the block under a sign post. This is the same block whose
					// protection onSignChange incremented.
					Block theNextBlock = theBlock.getRelative(signData.getAttachedFace());
					
					// A TSA sign whose type line is neither arrival nor departure falls through
					// both branches and breaks with no data change.
					if (theSign.getLine(Constants.signLineType).equalsIgnoreCase(Constants.signArrivalLine)) {
						
						if (this.hasArrivalDestroy(event.getPlayer())) {
							event.getPlayer().sendMessage(Constants.messageArrivalPointDestroyed);
							getPlugin().getDataProvider().decrementBlockProtection(theNextBlock.getLocation());
							// The arrival is removed by the name on the arrival-point line, so
							// departure signs naming it will report it as not found afterwards.
							getPlugin().getDataProvider().deleteArrival(
									theSign.getLine(Constants.signLineArrivalPoint));
						} else {
							event.getPlayer().sendMessage(Constants.errorNoPermissionToDestroyArrivalSign);
							// Cancelling keeps both the sign and the protection value unchanged.
							event.setCancelled(true);
						}
					} else if (theSign.getLine(Constants.signLineType).equalsIgnoreCase(Constants.signDepartureLine)) {
						
						if (this.hasDepartureDestroy(event.getPlayer())) {
							event.getPlayer().sendMessage(Constants.messageDeparturePointDestroyed);
							// A departure sign stores nothing beyond the protection value, so only
							// that is decremented.
							getPlugin().getDataProvider().decrementBlockProtection(theNextBlock.getLocation());
						} else {
							event.getPlayer().sendMessage(Constants.errorNoPermissionToDestroyDepartureSign);
							event.setCancelled(true);
						}
					}
				}
			}
		}
	}

	private boolean hasArrivalPlacePermission(Player player) {
		if (null == getPlugin().getPluginManager().getPermission(Constants.permissionArrivalSignCreate)) {
			getPlugin().getPluginManager().addPermission(
					new Permission(Constants.permissionArrivalSignCreate, Constants.permissionDefaultArrivalSignCreate));
		}
		return player.hasPermission(Constants.permissionArrivalSignCreate);
	}

	private boolean hasArrivalReplacePermission(Player player) {
		if (null == getPlugin().getPluginManager().getPermission(Constants.permissionArrivalSignUpdate)) {
			getPlugin().getPluginManager().addPermission(
					new Permission(Constants.permissionArrivalSignUpdate, Constants.permissionDefaultArrivalSignUpdate));
		}
		return player.hasPermission(Constants.permissionArrivalSignUpdate);
	}

	private boolean hasDeparturePlacePermission(Player player) {
		if (null == getPlugin().getPluginManager().getPermission(Constants.permissionDepartureSignCreate)) {
			getPlugin().getPluginManager().addPermission(
					new Permission(Constants.permissionDepartureSignCreate, Constants.permissionDefaultDepartureSignCreate));
		}
		return player.hasPermission(Constants.permissionDepartureSignCreate);
	}

	@EventHandler 
	public void onSignChange(SignChangeEvent event) {
	
		// These are the newly typed lines, checked before they are written to the sign; cancelling
		// the event discards them.
		String[] lines = event.getLines();
		
		if (lines[Constants.signLineTsa].equalsIgnoreCase(Constants.signStartLine)) {

			Block theBlock = event.getBlock();
			
			org.bukkit.material.Sign signData = (org.bukkit.material.Sign
					) theBlock.getState().getData();

			// Uses the same attached-face lookup as onBlockBreak, so creation and destruction
			// adjust the protection on the same block.
			Block theNextBlock = theBlock.getRelative(signData.getAttachedFace());
			
			// This check comes before the type check, so a TSA sign not on a double step is
			// rejected even when its type line is invalid.
			if (theNextBlock.getType() != Material.DOUBLE_STEP
					&& theNextBlock.getType() != Material.WOOD_DOUBLE_STEP) {
				event.getPlayer().sendMessage(Constants.errorMustPlaceOnDoubleStep);
				event.setCancelled(true);
				return;
			}
				
			if (lines[Constants.signLineType].equalsIgnoreCase(Constants.signArrivalLine)) {

				if (!this.hasArrivalPlacePermission(event.getPlayer())) {
					event.getPlayer().sendMessage(Constants.errorNoPermissionToPlaceArrivalPoint);
					event.setCancelled(true);
					return;
				}

				// An empty arrival name is rejected, so an arrival is never stored under an empty
				// key.
				if (!lines[Constants.signLineArrivalPoint].isEmpty()) {
					
					if (getPlugin().getDataProvider().retrieveArrival(lines[Constants.signLineArrivalPoint]) == null) {
						// The arrival is stored at the player's current location, not the sign's,
						// so that is where departing players are teleported.
						if( getPlugin().getDataProvider().createArrival(
								lines[Constants.signLineArrivalPoint], 
								event.getPlayer().getLocation())) {
							event.getPlayer().sendMessage(Constants.messageArrivalPointCreated);
							// Protection is incremented only after the arrival was stored
							// successfully; on failure the sign is cancelled and nothing changes.
							getPlugin().getDataProvider().incrementBlockProtection(theNextBlock.getLocation());
							
						} else {
							event.getPlayer().sendMessage(Constants.errorCouldNotCreateArrivalSign);
							event.setCancelled(true);
						}						
					} else if (this.hasArrivalReplacePermission(event.getPlayer())){
						// The old location is read before the delete so it can be restored if the
						// new create fails.
						Location theOldArrival = getPlugin().getDataProvider().retrieveArrival(lines[Constants.signLineArrivalPoint]);
						getPlugin().getDataProvider().deleteArrival(lines[Constants.signLineArrivalPoint]);
						if( getPlugin().getDataProvider().createArrival(
								lines[Constants.signLineArrivalPoint], 
								event.getPlayer().getLocation())) {
							event.getPlayer().sendMessage(Constants.messageArrivalPointReplaced);
							getPlugin().getDataProvider().incrementBlockProtection(theNextBlock.getLocation());
							
						} else {
							// The old arrival is put back, so a failed replace loses nothing.
							getPlugin().getDataProvider().createArrival(lines[Constants.signLineArrivalPoint], theOldArrival);
							event.getPlayer().sendMessage(Constants.errorCouldNotReplaceArrivalSign);
							event.setCancelled(true);
						}						
					} else {
						event.getPlayer().sendMessage(Constants.errorNoPermissionToReplaceArrivalPoint);
						event.setCancelled(true);
					}
				} else {
					event.getPlayer().sendMessage(Constants.errorInvalidArrivalPoint);
					event.setCancelled(true);
				}
				
			} else if (lines[Constants.signLineType].equalsIgnoreCase(Constants.signDepartureLine)) {

				if (!this.hasDeparturePlacePermission(event.getPlayer())) {
					event.getPlayer().sendMessage(Constants.errorNoPermissionToPlaceDeparturePoint);
					event.setCancelled(true);
					return;
				}
				
				if (!lines[Constants.signLineArrivalPoint].isEmpty()) {
					try {
						// An empty cost line leaves the cost at 0.0, which makes a free departure.
						Double cost = 0.0d;
						if (!lines[Constants.signLineCost].isEmpty()) {
							// Double.valueOf throws on text such as "abc", which the catch below
							// turns into an invalid-cost error; "2.5" parses and is accepted, and
							// "-1" parses and is rejected as negative.
							cost = Double.valueOf(lines[Constants.signLineCost]);
						}
						// A zero cost is accepted. The arrival named on the sign is not checked
						// here, so it may not exist yet.
						if (cost >= Constants.costZero) {
							event.getPlayer().sendMessage(Constants.messageDeparturePointCreated);
							getPlugin().getDataProvider().incrementBlockProtection(theNextBlock.getLocation());
						} else {
							event.getPlayer().sendMessage(Constants.errorNegativeTravelCost);
							event.setCancelled(true);						
						}						
					} catch (Exception e) {
						event.getPlayer().sendMessage(Constants.errorInvalidCost);
						event.setCancelled(true);
					}
				} else {
					event.getPlayer().sendMessage(Constants.errorNoArrivalPointSpecified);
					event.setCancelled(true);
				}
			} else {
				// The TSA start line combined with an unknown type line cancels the sign.
				event.getPlayer().sendMessage(Constants.errorInvalidSignType);
				event.setCancelled(true);
			}
		}
	}	
}
