package org.bukkit.conversations;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's conversation factory: builds conversations with the settings given. */
public class ConversationFactory {
	private Prompt firstPrompt;
	private ConversationPrefix prefix;
	private Map<Object, Object> initialSessionData = new HashMap<Object, Object>();
	private boolean localEcho = true;

	public ConversationFactory(Plugin thePlugin) { }

	public ConversationFactory withFirstPrompt(Prompt thePrompt) { firstPrompt = thePrompt; return this; }
	public ConversationFactory withPrefix(ConversationPrefix thePrefix) { prefix = thePrefix; return this; }
	public ConversationFactory withInitialSessionData(Map<Object, Object> theData) { initialSessionData = theData; return this; }
	public ConversationFactory withLocalEcho(boolean isLocalEcho) { localEcho = isLocalEcho; return this; }
	/** The host's chat line always answers a running conversation, so every conversation is modal. */
	public ConversationFactory withModality(boolean isModal) { return this; }

	public Conversation buildConversation(Conversable theForWhom) {
		return new Conversation(theForWhom, firstPrompt, prefix, new HashMap<Object, Object>(initialSessionData),
				localEcho);
	}
}
