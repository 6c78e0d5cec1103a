package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/** Stand-in for Bukkit's block place event: the block already has its new type. */
public class BlockPlaceEvent extends BlockEvent {
	public BlockPlaceEvent(Block theBlock, Player thePlayer) { super(theBlock, thePlayer); }
}
