package org.bukkit.conversations;

/** Stand-in for Bukkit's conversation prefix: text put before every prompt. */
public interface ConversationPrefix {
	String getPrefix(ConversationContext theContext);
}
