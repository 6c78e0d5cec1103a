package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/** Stand-in for Bukkit's block break event. */
public class BlockBreakEvent extends BlockEvent {
	public BlockBreakEvent(Block theBlock, Player thePlayer) { super(theBlock, thePlayer); }
}
