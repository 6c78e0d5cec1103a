package org.bukkit.conversations;

import java.util.Map;

import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's conversation context: who is talked to and the session data. */
public class ConversationContext {
	private final Plugin plugin;
	private final Conversable forWhom;
	private final Map<Object, Object> sessionData;

	public ConversationContext(Plugin thePlugin, Conversable theForWhom, Map<Object, Object> theSessionData) {
		plugin = thePlugin;
		forWhom = theForWhom;
		sessionData = theSessionData;
	}

	public Object getSessionData(Object theKey) { return sessionData.get(theKey); }
	public void setSessionData(Object theKey, Object theValue) { sessionData.put(theKey, theValue); }
}
