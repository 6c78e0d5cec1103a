package org.bukkit.conversations;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for Bukkit's conversation: sends each prompt, passes the answers in, and ends at the end prompt. */
public class Conversation {
	private final Conversable forWhom;
	private final ConversationContext context;
	private final ConversationPrefix prefix;
	private final boolean localEcho;
	private final List<ConversationAbandonedListener> listeners = new ArrayList<ConversationAbandonedListener>();
	private Prompt current;

	public Conversation(Conversable theForWhom, Prompt theFirstPrompt, ConversationPrefix thePrefix,
			Map<Object, Object> theSessionData, boolean isLocalEcho) {
		forWhom = theForWhom;
		context = new ConversationContext(theSessionData);
		current = theFirstPrompt;
		prefix = thePrefix;
		localEcho = isLocalEcho;
	}

	public void addConversationAbandonedListener(ConversationAbandonedListener theListener) { listeners.add(theListener); }

	public void begin() {
		forWhom.beginConversation(this);
		outputNextPrompt();
	}

	/**
	 * Bukkit ignores input after the end, echoes it after the prefix and checks cancellers first;
	 * this stub echoes bare input and checks nothing.
	 */
	public void acceptInput(String theInput) {
		if (localEcho) forWhom.sendRawMessage(theInput);
		current = current.acceptInput(context, theInput);
		outputNextPrompt();
	}

	private void outputNextPrompt() {
		while (current != null) {
			forWhom.sendRawMessage((prefix == null ? "" : prefix.getPrefix(context)) + current.getPromptText(context));
			if (current.blocksForInput(context)) return;
			current = current.acceptInput(context, null);
		}
		abandon();
	}

	public void abandon() {
		forWhom.abandonConversation(this);
		for (ConversationAbandonedListener theListener : listeners) {
			theListener.conversationAbandoned(new ConversationAbandonedEvent(this));
		}
	}
}
