package org.bukkit.conversations;

/** Stand-in for Bukkit's conversation abandoned event: the conversation that ended. */
public class ConversationAbandonedEvent {
	private final Conversation conversation;

	public ConversationAbandonedEvent(Conversation theConversation) { conversation = theConversation; }

	public Conversation getConversation() { return conversation; }
}
