/*
 * Bukkit's event also gives the clicked block face, absent here.
 */
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/** Stand-in for Bukkit's player interact event: a click on a block, with the item in hand. */
public class PlayerInteractEvent extends CancellableEvent {
	private final Player player;
	private final Action action;
	private final ItemStack item;
	private final Block clickedBlock;

	public PlayerInteractEvent(Player thePlayer, Action theAction, ItemStack theItem, Block theClickedBlock) {
		player = thePlayer;
		action = theAction;
		item = theItem;
		clickedBlock = theClickedBlock;
	}

	public Player getPlayer() { return player; }
	public Action getAction() { return action; }
	public ItemStack getItem() { return item; }
	public boolean hasItem() { return item != null; }
	public Block getClickedBlock() { return clickedBlock; }
	public boolean hasBlock() { return clickedBlock != null; }
}
