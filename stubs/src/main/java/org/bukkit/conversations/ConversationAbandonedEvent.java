package org.bukkit.conversations;

/** Stand-in for Bukkit's conversation abandoned event: the conversation that ended. */
public class ConversationAbandonedEvent {
	/**
	 * The conversation is not kept, where Bukkit's event gives its context.
	 */
	public ConversationAbandonedEvent(Conversation theConversation) { }
}
