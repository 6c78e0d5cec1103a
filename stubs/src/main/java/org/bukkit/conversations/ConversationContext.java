package org.bukkit.conversations;

import java.util.Map;

/** Stand-in for Bukkit's conversation context: the session data. */
public class ConversationContext {
	private final Map<Object, Object> sessionData;

	public ConversationContext(Map<Object, Object> theSessionData) { sessionData = theSessionData; }

	public Object getSessionData(Object theKey) { return sessionData.get(theKey); }
	public void setSessionData(Object theKey, Object theValue) { sessionData.put(theKey, theValue); }
}
