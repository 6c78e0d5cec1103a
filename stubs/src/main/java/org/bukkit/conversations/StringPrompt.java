package org.bukkit.conversations;

/** Stand-in for Bukkit's string prompt: waits for a line of text. */
public abstract class StringPrompt implements Prompt {
	/**
	 * Bukkit resends the inventory to the client; this stub does nothing.
	 */
	@Override
	public boolean blocksForInput(ConversationContext theContext) { return true; }
}
