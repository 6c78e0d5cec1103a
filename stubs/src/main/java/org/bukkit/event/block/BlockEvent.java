/*
 * Bukkit's BlockEvent carries no player and cannot be cancelled.
 */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

/** Stand-in helper: a player's cancellable action on a block. */
public abstract class BlockEvent extends CancellableEvent {
	private final Block block;
	private final Player player;

	protected BlockEvent(Block theBlock, Player thePlayer) {
		block = theBlock;
		player = thePlayer;
	}

	public Block getBlock() { return block; }

	public Player getPlayer() { return player; }
}
