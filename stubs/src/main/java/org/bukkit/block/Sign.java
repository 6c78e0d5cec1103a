package org.bukkit.block;

/** Stand-in for Bukkit's sign state: its four lines, shared with the block. */
public class Sign extends BlockState {
	private final String[] lines;

	public Sign(Block theBlock, String[] theLines) {
		super(theBlock);
		lines = theLines;
	}

	public String[] getLines() { return lines; }

	public String getLine(int theIndex) { return lines[theIndex]; }

	public void setLine(int theIndex, String theLine) { lines[theIndex] = theLine; }
}
