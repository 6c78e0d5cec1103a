package com.alsalin.mcplugin.tsa;

import java.util.HashSet;
import java.util.Iterator;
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

/**
 * @ingroup tsa
 * @brief Provides player activity monitoring events for general actions
 * 
 * Provides player activity monitoring events for general actions
 *
 */
public class TSAPlayerListener implements Listener {
	
	// reference to plugin to allow access to plugin resources (e.g. data layer, etc.)
	private TSA plugin;
	public TSA getPlugin() {
		return plugin;
	}
	
	public Logger getLogger() {
		return getPlugin().getLogger();
	}
	
	/** 
	 * @brief Standard constructor
	 * 
	 * Constructs the event handler with a reference to the plugin which
	 * will then provide access to the plugin's common resources
	 * 
	 * @param thePlugin the plugin instance
	 */	
	public TSAPlayerListener(TSA thePlugin) {
		plugin = thePlugin;
	}
	
	/**
	 * @brief Checks if the player has access to the player-type departure sign
	 * 
	 * @param player the player to check for permission
	 * @return true if the player can use departure signs, false otherwise
	 */	
	private boolean hasDepartureUse(Player player) {
		
		// initialize the permissions if needed
		if (getPlugin().getPluginManager().getPermission("tsa.departuresign.passenger") == null) {
			// Registers the permission with its configured default on first use, so later checks
			// see that default instead of an unknown node.
			getPlugin().getPluginManager().addPermission(new Permission(
				"tsa.departuresign.passenger", Constants.permissionDefaultDepartureSignPassenger));
		}
		
		return player.hasPermission("tsa.departuresign.passenger");
		
	}
	
	/**
	 * @brief Checks if the player has access to the marshal-type departure sign
	 * 
	 * @param player the player to check for permission
	 * @return true if the player can use departure signs as a marshal, false otherwise
	 */	
	private boolean hasDepartureMarshal(Player player) {
		
		// initialize the permissions if needed
		if (getPlugin().getPluginManager().getPermission("tsa.departuresign.marshal") == null) {
			// Same lazy registration as the passenger permission, using the marshal default.
			getPlugin().getPluginManager().addPermission(new Permission(
				"tsa.departuresign.marshal", Constants.permissionDefaultDepartureSignMarshal));
		}

		return player.hasPermission("tsa.departuresign.marshal");
		
	}
	
	/** 
	 * @brief Checks if the player has contraband in their inventory
	 * 
	 * @param player the player to check for contraband
	 * @return true if the player has contraband items, false otherwise
	 */		
	private boolean hasContraband(Player player) {
		PlayerInventory inventory = player.getInventory();
	
		HashSet<Material> contraband = getPlugin().getDataProvider()
			.listContraband();
		
		for (Material material: contraband) {
			// Checks by numeric material id, so any stack of that material in the inventory counts
			// regardless of amount or data value.
			if (inventory.contains(material.getId())) return true;
		}
		return false;
		
	}
	
	/**
	 * @brief Checks for and handles departure signs being used
	 * 
	 * Checks if a player is interacting with a departure sign and if
	 * conditions are right (permission, no contraband), then teleports
	 * them to the arrival point and assesses any fees (if applicable)
	 * 
	 * @param event player interaction event that has occurred and may need handling
	 */		
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		
		// only interested in clicking blocks
		if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		
		// Safe to use without a null check because RIGHT_CLICK_BLOCK always carries a clicked
		// block.
		Block clickedBlock = event.getClickedBlock();
		
		// only interested in signs
		if (clickedBlock.getType() != Material.SIGN_POST && clickedBlock.getType() != Material.WALL_SIGN) return;
		// Guards the cast below in case the block state is not yet a sign despite the block type.
		if (!(clickedBlock.getState() instanceof Sign)) return;
		
		Sign clickedSign = (Sign)clickedBlock.getState();
		
		// only interested in TSA Signs -- the TSA line must be [TSA]
		if (!clickedSign.getLine(Constants.signLineTsa).equalsIgnoreCase("[TSA]")) return;
		
		// only interested in DEPARTURE signs -- the type line must be DEPARTURE
		if (!clickedSign.getLine(Constants.signLineType).equalsIgnoreCase("DEPARTURE")) return;
		
		// this is a departure sign being clicked
		event.setCancelled(true);
		
		// check if they have permission to use departure signs
		if (!hasDepartureUse(event.getPlayer())) {
			event.getPlayer().sendMessage(Constants.errorDeparturePointUse);
			return;
		}
		
		// check if have contraband and are a marshal
		if (hasContraband(event.getPlayer()) && !hasDepartureMarshal(event.getPlayer())) {
			event.getPlayer().sendMessage(Constants.errorDeparturePointUseContraband);
			return;
		}
		
		// get the cost of the sign for comparison
		Double cost = Constants.costZero;
		try {
			// A blank or non-numeric cost line aborts the whole use rather than treating the trip
			// as free; a negative value parses and is then simply not charged.
			cost = Double.valueOf(clickedSign.getLine(Constants.signLineCost));
		} catch (Exception e) {
			event.getPlayer().sendMessage(Constants.errorDeparturePointUseCost);
			e.printStackTrace();
			return;
		}
	
		// ensure we have a valid arrival point
		Location location = getPlugin().getDataProvider().retrieveArrival(
			clickedSign.getLine(Constants.signLineArrivalPoint));
		
		// have a valid arrival point and there is cost, charge it
		if ((location != null) && (cost > Constants.costZero)) {
			Economy economy = getPlugin().getServerListener().getEconomy();
			
			// can't charge cost if do not have any money system installed
			if (economy == null) {
				event.getPlayer().sendMessage(Constants.errorDeparturePointUseNoEconomy);
				return;
			}
			
			// check if they have enough money
			if (!economy.has(event.getPlayer().getName(), cost)) {
				event.getPlayer().sendMessage(String.format(
					Constants.errorDeparturePointUseNotEnoughMoney, cost));
				return;
			}
			
			// withdraw the money and inform player of charge
			economy.withdrawPlayer(event.getPlayer().getName(), cost);
			event.getPlayer().sendMessage(String.format(
				Constants.messageDeparturePointUsePaid, cost));
			
		}		
		
		// have a valid arrival point, teleport them
		if (location != null) {
			// Teleport happens after payment, so a failed charge path has already returned before
			// this point.
			event.getPlayer().teleport(location);
			event.getPlayer().sendMessage(String.format(
				Constants.messageDeparturePointUseArrive, 
				clickedSign.getLine(Constants.signLineArrivalPoint)));
		} else {
			event.getPlayer().sendMessage(String.format(
				Constants.errorDeparturePointUseArrivalPointNotFound,
				clickedSign.getLine(Constants.signLineArrivalPoint)));
		}
		
	}
	
}
