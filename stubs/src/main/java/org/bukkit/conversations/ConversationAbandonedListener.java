package org.bukkit.conversations;

/** Stand-in for Bukkit's conversation abandoned listener. */
public interface ConversationAbandonedListener {
	void conversationAbandoned(ConversationAbandonedEvent theEvent);
}
