package org.bukkit.conversations;

/** Stand-in for Bukkit's message prompt: says its text and moves on without input. */
public abstract class MessagePrompt implements Prompt {
	@Override
	public boolean blocksForInput(ConversationContext theContext) { return false; }

	@Override
	public Prompt acceptInput(ConversationContext theContext, String theInput) { return getNextPrompt(theContext); }

	protected abstract Prompt getNextPrompt(ConversationContext theContext);
}
