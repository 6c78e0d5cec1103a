package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/** Stand-in for Bukkit's sign change event: the lines a player wrote on a sign. */
public class SignChangeEvent extends BlockEvent {
	private final String[] lines;

	public SignChangeEvent(Block theBlock, Player thePlayer, String[] theLines) {
		super(theBlock, thePlayer);
		lines = theLines;
	}

	public String[] getLines() { return lines; }

	public String getLine(int theIndex) { return lines[theIndex]; }

	public void setLine(int theIndex, String theLine) { lines[theIndex] = theLine; }
}
