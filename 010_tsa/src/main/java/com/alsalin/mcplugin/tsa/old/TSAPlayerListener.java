/*
 * Turns right-clicks on TSA departure signs into optionally paid teleports. onPlayerInteract
 * recognises the sign by its TSA and type lines and cancels the normal interaction. It then checks
 * the use permission and contraband; the marshal permission exempts a player from the contraband
 * check. Next it reads the cost, looks up the named arrival through the data provider, and charges
 * through the Vault economy supplied by the server listener. Finally it teleports the player.
 */
package com.alsalin.mcplugin.tsa.old;

import java.util.HashSet;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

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

public class TSAPlayerListener  implements Listener {

	private TSA plugin;

	public TSA getPlugin() {
		return plugin;
	}

    public Logger getLogger() {
        return getPlugin().getLogger();
    }

	public TSAPlayerListener(TSA thePlugin) {
		plugin = thePlugin;
	}

	private boolean hasDepartureUse(Player player) {
		if (null == getPlugin().getPluginManager().getPermission(Constants.permissionDepartureSignPassenger)) {
			getPlugin().getPluginManager().addPermission(
					new Permission(Constants.permissionDepartureSignPassenger, Constants.permissionDefaultDepartureSignPassenger));
		}
		return player.hasPermission(Constants.permissionDepartureSignPassenger);
	}

	private boolean hasDepartureMarshal(Player player) {
		if (null == getPlugin().getPluginManager().getPermission(Constants.permissionDepartureSignMarshal)) {
			getPlugin().getPluginManager().addPermission(
					new Permission(Constants.permissionDepartureSignMarshal, Constants.permissionDefaultDepartureSignMarshal));
		}
		return player.hasPermission(Constants.permissionDepartureSignMarshal);
	}

	/**
	 * Returns true at the first contraband material found anywhere in the inventory, matching by
	 * numeric id; an empty contraband set always gives false.
	 */
	private boolean hasContraband(Player player) {
		PlayerInventory inventory = player.getInventory();
		HashSet<Material> contraband = getPlugin().getDataProvider().listContraband();
		for (Material m : contraband) {
			if(inventory.contains(m.getId())) {
				return true;
			}
		}
		return false;
	}

	@EventHandler 
	public void onPlayerInteract(PlayerInteractEvent event) {
	
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
		
			Block clickedBlock = event.getClickedBlock();
			if 
					(clickedBlock.getType() == Material.SIGN_POST
					|| clickedBlock.getType() == Material.WALL_SIGN) {
				if (clickedBlock.getState() instanceof Sign) {
					Sign clickedSign = (Sign) clickedBlock.getState();
					if (clickedSign.getLine(Constants.signLineTsa).equalsIgnoreCase(Constants.signStartLine)
						&& clickedSign.getLine(Constants.signLineType).equalsIgnoreCase(Constants.signDepartureLine)) {
						
						// Cancelling before any check means a departure sign never performs its
						// normal interaction, even when the use is refused.
						event.setCancelled(true);

						if (!this.hasDepartureUse(event.getPlayer())) {
							event.getPlayer().sendMessage(Constants.errorDeparturePointUse);
							return;
						}
						if (this.hasContraband(event.getPlayer()) && !this.hasDepartureMarshal(event.getPlayer())) {
							event.getPlayer().sendMessage(Constants.errorDeparturePointUseContraband);
							return;
						}
						
						// A missing or unparsable cost line means free travel.
						Double cost = Constants.costZero;
						try {
							// A negative cost also parses here, but the positive-cost check below
							// skips charging, so "-3" travels free like a blank line.
							cost = Double.valueOf(clickedSign.getLine(Constants.signLineCost));
						} catch (Exception e) {
							
						}
						
						Location location = getPlugin().getDataProvider().retrieveArrival(
								clickedSign.getLine(Constants.signLineArrivalPoint));
						
						// Money is taken only when the arrival exists, so a missing arrival never
						// costs the player anything.
						if (location != null) {
							if (cost > Constants.costZero) {
								Economy economy = plugin.getServerListener().getEconomy();
								if (null == economy) {
									event.getPlayer().sendMessage(Constants.errorDeparturePointUseNoEconomy);
									return;
								} else if (!economy.has(event.getPlayer().getName(), cost)) {
							        event.getPlayer().sendMessage(String.format(Constants.errorDeparturePointUseNotEnoughMoney, cost));
							        return;
							    }
								economy.withdrawPlayer(event.getPlayer().getName(), cost);
								event.getPlayer().sendMessage(String.format(Constants.messageDeparturePointUsePaid, economy.format(cost)));
							}
						}
						
						if (location != null) {
							// The teleport happens after payment, and only when the arrival lookup
							// succeeded.
							event.getPlayer().teleport(location);						
							event.getPlayer().sendMessage(String.format(Constants.messageDeparturePointUseArrive,
							                                            clickedSign.getLine(Constants.signLineArrivalPoint)
							                                            ));
						} else {
							event.getPlayer().sendMessage(String.format(Constants.errorDeparturePointUseArrivalPointNotFound, 
								       clickedSign.getLine(Constants.signLineArrivalPoint)));
						}
					}
				}
			}
		}
	}
}
