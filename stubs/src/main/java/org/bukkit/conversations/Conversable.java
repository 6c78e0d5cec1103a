package org.bukkit.conversations;

/** Stand-in for Bukkit's conversable: who a conversation talks to. */
public interface Conversable {
	boolean isConversing();

	boolean beginConversation(Conversation theConversation);

	void abandonConversation(Conversation theConversation);

	void acceptConversationInput(String theInput);

	void sendRawMessage(String theMessage);
}
