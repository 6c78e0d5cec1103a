/*
 * Guards the slab blocks that TSA signs hang on, and checks TSA sign text as players write it.
 * onSignChange checks a new sign's first line and requires the block it is attached to be a
 * DOUBLE_STEP. It then checks permissions, records arrival points in the data provider and raises
 * that block's protection count. onBlockBreak cancels breaking a protected DOUBLE_STEP and, when a
 * permitted player breaks a TSA sign, lowers the attached block's count. The count rises once per
 * accepted sign and falls once per broken sign, so a slab carrying two signs stays protected until
 * both are gone.
 */
package com.alsalin.mcplugin.tsa;

import java.util.logging.Logger;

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
	 * Owning plugin, which supplies the plugin manager and the data provider that both handlers
	 * share.
	 */
	private TSA plugin;
	
	public TSA getPlugin() {
		return this.plugin;
	}
	
	public TSABlockListener(TSA thePlugin) {
		this.plugin = thePlugin;
	}
	
	public Logger getLogger() {
		return this.getPlugin().getLogger();
	}
	
	/**
	 * Registers the permission node with its configured default the first time it is missing, so
	 * hasPermission resolves against that default; every has... helper in this class follows the
	 * same pattern with its own node.
	 */
	private boolean hasDepartureDestroy(Player player) {
		if (this.getPlugin().getPluginManager().getPermission(Constants.permissionDepartureSignDestroy) == null) {
			this.getPlugin().getPluginManager().addPermission(new Permission(Constants.permissionDepartureSignDestroy, Constants.permissionDefaultDepartureSignDestroy));
		}
		return player.hasPermission(Constants.permissionDepartureSignDestroy);
	}

	private boolean hasArrivalDestroy(Player player) {
		if (this.getPlugin().getPluginManager().getPermission(Constants.permissionArrivalSignDestroy) == null) {
			this.getPlugin().getPluginManager().addPermission(new Permission(Constants.permissionArrivalSignDestroy, Constants.permissionDefaultArrivalSignDestroy));
		}
		return player.hasPermission(Constants.permissionArrivalSignDestroy);
	}
	
	/**
	 * Handles every block break; blocks that are neither DOUBLE_STEP nor one of the two sign
	 * materials pass through untouched.
	 */
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		Block theBlock = event.getBlock();
		
		if (theBlock.getType() == Material.DOUBLE_STEP) {
			// Protection is keyed by the slab's own location, the same key that sign placement
			// increments through the attached-face lookup.
			if (this.getPlugin().getDataProvider().getBlockProtection(event.getBlock().getLocation()) > Constants.protectionZero) {
				event.getPlayer().sendMessage(Constants.errorBlockProtectedByTSA);
				event.setCancelled(true);
			}
		} else if (theBlock.getType() == Material.WALL_SIGN || theBlock.getType() == Material.SIGN_POST) {
			if (theBlock.getState() instanceof Sign) {
				Sign theSign = (Sign)theBlock.getState();
				if (theSign.getLine(Constants.signLineTsa).equalsIgnoreCase(Constants.signStartLine)) {
					// getAttachedFace gives the side the sign is fixed to, so theNextBlock is the
					// slab whose count this sign raised when it was placed.
					org.bukkit.material.Sign signData = (org.bukkit.material.Sign)theBlock.getState().getData();
					Block theNextBlock = theBlock.getRelative(signData.getAttachedFace());
					
					// sign is TSA
					if (theSign.getLine(Constants.signLineType).equalsIgnoreCase(Constants.signArrivalLine)) {
						if (this.hasArrivalDestroy(event.getPlayer())) {
							event.getPlayer().sendMessage(Constants.messageArrivalPointDestroyed);
							// The arrival record is removed by the name on the sign's
							// arrival-point line, not by location.
							this.getPlugin().getDataProvider().decrementBlockProtection(theNextBlock.getLocation());
							this.getPlugin().getDataProvider().deleteArrival(theSign.getLine(Constants.signLineArrivalPoint));
						} else {
							event.getPlayer().sendMessage(Constants.errorNoPermissionToDestroyArrivalSign);
							event.setCancelled(true);
						}
					} else if (theSign.getLine(Constants.signLineType).equalsIgnoreCase(Constants.signDepartureLine)) {
						if (this.hasDepartureDestroy(event.getPlayer())) {
							event.getPlayer().sendMessage(Constants.messageDeparturePointDestroyed);
							// Departure signs keep no record of their own, so only the protection
							// count changes; a TSA sign with any other type line breaks normally.
							this.getPlugin().getDataProvider().decrementBlockProtection(theNextBlock.getLocation());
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
		if (this.getPlugin().getPluginManager().getPermission(Constants.permissionArrivalSignCreate) == null) {
			this.getPlugin().getPluginManager().addPermission(new Permission(Constants.permissionArrivalSignCreate, Constants.permissionDefaultArrivalSignCreate));
		}
		return player.hasPermission(Constants.permissionArrivalSignCreate);
	}
	
	private boolean hasArrivalReplacePermission(Player player) {
		if (this.getPlugin().getPluginManager().getPermission(Constants.permissionArrivalSignUpdate) == null) {
			this.getPlugin().getPluginManager().addPermission(new Permission(Constants.permissionArrivalSignUpdate, Constants.permissionDefaultArrivalSignUpdate));
		}
		return player.hasPermission(Constants.permissionArrivalSignUpdate);
	}
	
	private boolean hasDeparturePlacePermission(Player player) {
		if (this.getPlugin().getPluginManager().getPermission(Constants.permissionDepartureSignCreate) == null) {
			this.getPlugin().getPluginManager().addPermission(new Permission(Constants.permissionDepartureSignCreate, Constants.permissionDefaultDepartureSignCreate));
		}
		return player.hasPermission(Constants.permissionDepartureSignCreate);
	}
	
	/**
	 * Checks a sign while its text is being set; signs whose marker line does not match
	 * signStartLine are ignored. Each rejection messages the player and cancels the event, and
	 * each accepted path increments protection on the attached slab once before returning.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onSignChange(SignChangeEvent event) {
		String lines[] = event.getLines();
		
		if (lines[Constants.signLineTsa].equalsIgnoreCase(Constants.signStartLine)) {
			Block theBlock = event.getBlock();
			org.bukkit.material.Sign signData = (org.bukkit.material.Sign)theBlock.getState().getData();
			Block theNextBlock = theBlock.getRelative(signData.getAttachedFace());
			
			// Checked before any permission or name test, so a sign on any other block is refused
			// whatever its type line says.
			if (theNextBlock.getType() != Material.DOUBLE_STEP) {
				event.getPlayer().sendMessage(Constants.errorMustPlaceOnDoubleStep);
				event.setCancelled(true);
				return;
			}

			// sign is TSA
			if (lines[Constants.signLineType].equalsIgnoreCase(Constants.signArrivalLine)) {					// sign is ARRIVAL
				if (!this.hasArrivalPlacePermission(event.getPlayer())) {
					event.getPlayer().sendMessage(Constants.errorNoPermissionToPlaceArrivalPoint);
					event.setCancelled(true);
					return;
				}
				if (!lines[Constants.signLineArrivalPoint].isEmpty()) {
					if (this.getPlugin().getDataProvider().retrieveArrival(lines[Constants.signLineArrivalPoint]) == null) {
						// The arrival is stored at the player's current location, not the sign's,
						// so whoever writes the sign chooses where travellers land.
						if (this.getPlugin().getDataProvider().createArrival(lines[Constants.signLineArrivalPoint], event.getPlayer().getLocation())) {
							event.getPlayer().sendMessage(Constants.messageArrivalPointCreated);
							this.getPlugin().getDataProvider().incrementBlockProtection(theNextBlock.getLocation());
							// success -- toss out of here
							return;
						}
						else {
							event.getPlayer().sendMessage(Constants.errorCouldNotCreateArrivalSign);
							event.setCancelled(true);
							return;
						}
					} else {
						// an arrival of this name already exists. replace the arrival point?
						if (this.hasArrivalReplacePermission(event.getPlayer())) {
							// The old record is deleted before the new one is created, so if
							// createArrival then returns false no arrival of that name remains.
							this.getPlugin().getDataProvider().deleteArrival(lines[Constants.signLineArrivalPoint]);
							if (this.getPlugin().getDataProvider().createArrival(lines[Constants.signLineArrivalPoint], event.getPlayer().getLocation())) {
								event.getPlayer().sendMessage(Constants.messageArrivalPointReplaced);
								// The slab under the earlier sign for this name keeps its own
								// increment, since only the record was replaced.
								this.getPlugin().getDataProvider().incrementBlockProtection(theNextBlock.getLocation());
								// success -- toss out of here
								return;
							} else {
								event.getPlayer().sendMessage(Constants.errorCouldNotReplaceArrivalSign);
								event.setCancelled(true);
								return;
							}
						} else {
							event.getPlayer().sendMessage(Constants.errorNoPermissionToReplaceArrivalPoint);
							event.setCancelled(true);
							return;
						}
					}
					
				} else {
					event.getPlayer().sendMessage(Constants.errorInvalidArrivalPoint);
					event.setCancelled(true);
					return;
				}
				
			}
			else if (lines[Constants.signLineType].equalsIgnoreCase(Constants.signDepartureLine)) {				// sign is DEPARTURE
				if (!this.hasDeparturePlacePermission(event.getPlayer())) {
					event.getPlayer().sendMessage(Constants.errorNoPermissionToPlaceDeparturePoint);
					event.setCancelled(true);
					return;
				}
				// The destination name is not checked against stored arrivals here; a missing
				// arrival is reported only when the sign is used.
				if (!lines[Constants.signLineArrivalPoint].isEmpty()) {
					// sign has an arrival point specified
					try {
						// make sure the cost is a valid Double
						if (!lines[Constants.signLineCost].isEmpty()) {
							// Text such as "abc" makes Double.valueOf throw, and the catch below
							// turns that into errorInvalidCost; "2.5" parses and passes if it is
							// at least costZero, while anything below costZero ends in
							// errorNegativeTravelCost.
							Double cost = Double.valueOf(lines[Constants.signLineCost]);
							if (cost >= Constants.costZero) {
								// success!
								event.getPlayer().sendMessage(Constants.messageDeparturePointCreated);
								this.getPlugin().getDataProvider().incrementBlockProtection(theNextBlock.getLocation());
								// toss out of here
								return;
							} else {
								event.getPlayer().sendMessage(Constants.errorNegativeTravelCost);
								event.setCancelled(true);
								return;
							}
						} else {
							event.getPlayer().sendMessage(Constants.errorCostNotSpecified);
							event.setCancelled(true);
							return;
						}
					} catch (Exception e) {
						event.getPlayer().sendMessage(Constants.errorInvalidCost);
						event.setCancelled(true);
						return;
					}
				} else {
					event.getPlayer().sendMessage(Constants.errorNoArrivalPointSpecified);
					event.setCancelled(true);
					return;
				}
			}
			else {
				event.getPlayer().sendMessage(Constants.errorInvalidSignType);
				event.setCancelled(true);
				return;
			}
			
		}
	}
	
}
