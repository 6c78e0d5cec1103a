package org.bukkit.conversations;

/** Stand-in for Bukkit's prompt: one step of a conversation. */
public interface Prompt {
	Prompt END_OF_CONVERSATION = null;

	String getPromptText(ConversationContext theContext);

	boolean blocksForInput(ConversationContext theContext);

	Prompt acceptInput(ConversationContext theContext, String theInput);
}
