/*
 * Turns a right-click on a TSA departure sign into a paid teleport. onPlayerInteract checks the
 * use permission and refuses players carrying any contraband material unless they hold the marshal
 * permission. It then parses the fare from the sign and looks up the named arrival in the data
 * provider. When a fare above costZero is due, it charges the player through the economy held by
 * the server listener before teleporting.
 */
package com.alsalin.mcplugin.tsa;

import com.iCo6.iConomy;
import com.iCo6.system.Account;
import com.iCo6.system.Accounts;

import java.util.HashSet;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;

public class TSAPlayerListener implements Listener {
	
	private TSA plugin;
	
	public TSA getPlugin() {
		return this.plugin;
	}
	
	public Logger getLogger() {
		return this.getPlugin().getLogger();
	}
	
	public TSAPlayerListener(TSA thePlugin) {
		this.plugin = thePlugin;
	}

	private boolean hasDepartureUse(Player player) {
		if (this.getPlugin().getPluginManager().getPermission(Constants.permissionDepartureSignPassenger) == null) {
			this.getPlugin().getPluginManager().addPermission(new Permission(Constants.permissionDepartureSignPassenger, Constants.permissionDefaultDepartureSignPassenger));
		}
		return player.hasPermission(Constants.permissionDepartureSignPassenger);
	}
	
	/**
	 * A marshal is exempt only from the contraband check; they still need the use permission and
	 * still pay the fare.
	 */
	private boolean hasDepartureMarshal(Player player) {
		if (this.getPlugin().getPluginManager().getPermission(Constants.permissionDepartureSignMarshal) == null) {
			this.getPlugin().getPluginManager().addPermission(new Permission(Constants.permissionDepartureSignMarshal, Constants.permissionDefaultDepartureSignMarshal));
		}
		return player.hasPermission(Constants.permissionDepartureSignMarshal);
	}
	
	/**
	 * Tests each material in the data provider's contraband set against the inventory by numeric
	 * id and stops at the first hit; an empty set yields false.
	 */
	private boolean hasContraband(Player player) {
		PlayerInventory inventory = player.getInventory();
		HashSet<Material> contraband = this.getPlugin().getDataProvider().listContraband();
		for (Material material : contraband) {
			if (inventory.contains(material.getId())) {
				return true;
			}
		}
		return false;
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Block clickedBlock = event.getClickedBlock();
			if (clickedBlock.getType() == Material.SIGN_POST || clickedBlock.getType() == Material.WALL_SIGN) {
				if (clickedBlock.getState() instanceof Sign) {
					Sign clickedSign = (Sign)clickedBlock.getState();
					if (clickedSign.getLine(Constants.signLineTsa).equalsIgnoreCase(Constants.signStartLine)) {
						if (clickedSign.getLine(Constants.signLineType).equalsIgnoreCase(Constants.signDepartureLine)) {
							// Cancelled as soon as the sign is recognised as a departure, so the
							// normal interaction is suppressed even when a later check refuses the
							// trip.
							event.setCancelled(true);
							
							// *** check permissions. holy god, this is complicated considering all of the extra rules
							if (!this.hasDepartureUse(event.getPlayer())) {
								event.getPlayer().sendMessage(Constants.errorDeparturePointUse);
								return;
							} else {
								if (this.hasContraband(event.getPlayer())) {
									if (!this.hasDepartureMarshal(event.getPlayer())) {
										event.getPlayer().sendMessage(Constants.errorDeparturePointUseContraband);
										return;
									}
								}
								
								Double cost = Constants.costZero;
								try {
									// An empty or non-numeric cost line fails here and ends the
									// attempt before any lookup or charge.
									cost = Double.valueOf(clickedSign.getLine(Constants.signLineCost));
								} catch (Exception e) {
									event.getPlayer().sendMessage(Constants.errorDeparturePointUseCost);
									e.printStackTrace();
									return;
								}
							
								// The payment branch runs only when location is non-null, so a
								// missing destination costs nothing.
								Location location = this.getPlugin().getDataProvider().retrieveArrival(clickedSign.getLine(Constants.signLineArrivalPoint));

								// A fare at or below costZero skips the economy entirely, so free
								// routes work without iConomy being hooked.
								if ((location != null) && cost > Constants.costZero) {
									// do we have iConomy?
									iConomy economy = this.getPlugin().getServerListener().getEconomy();
									if (economy == null) {
										event.getPlayer().sendMessage(Constants.errorDeparturePointUseNoEconomy);
										return;
									} else {
										// try to charge the player				
										Accounts accounts = new Accounts();
										// The account is looked up by player name; hasEnough is
										// checked first, so holdings are reduced only when the
										// full fare is available.
										Account account = accounts.get(event.getPlayer().getName());
										
										if (account.getHoldings().hasEnough(cost)) {
											account.getHoldings().subtract(cost);
											event.getPlayer().sendMessage(String.format(Constants.messageDeparturePointUsePaid, cost));
										} else {
											event.getPlayer().sendMessage(String.format(Constants.errorDeparturePointUseNotEnoughMoney, cost));
											return;
										}
									}
								}
	
								// teleport the player if the arrival point exists
								if (location != null) {
									// Teleport follows payment, so any fare due has already been
									// subtracted by the time the player moves.
									event.getPlayer().teleport(location);
									event.getPlayer().sendMessage(String.format(Constants.messageDeparturePointUseArrive, clickedSign.getLine(Constants.signLineArrivalPoint)));
								} else {
									event.getPlayer().sendMessage(String.format(Constants.errorDeparturePointUseArrivalPointNotFound, clickedSign.getLine(Constants.signLineArrivalPoint)));
								}
								
							}
						}
					}
					
				}
			}
		}
	}
}
