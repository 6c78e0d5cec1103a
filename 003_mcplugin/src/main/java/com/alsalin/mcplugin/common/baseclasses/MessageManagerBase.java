/*
 * Reads each message's enabled flag and text from the plugin config once and caches them per
 * message. Config edits made after the first read are not seen by this instance.
 */
package com.alsalin.mcplugin.common.baseclasses;

import com.alsalin.mcplugin.common.interfaces.MessageManager;
import com.alsalin.mcplugin.common.interfaces.Messages;

import java.util.HashMap;
import java.util.Map;

public class MessageManagerBase<E extends PluginBase, M extends Messages>
		extends PluginClientBase<E> implements MessageManager<M> {
	public MessageManagerBase(E thePlugin) {
		super(thePlugin);
	}

	private Map<M, String> messageTextCache = new HashMap<M, String>();

	private Map<M, Boolean> messageEnabledCache = new HashMap<M, Boolean>();

	@Override
	public Boolean isMessageEnabled(M theMessage) {
		if (!this.messageEnabledCache.containsKey(theMessage)) {
			// A missing node reads as false.
			this.messageEnabledCache.put(theMessage, getPlugin().getConfig()
					.getBoolean(theMessage.getEnabledNode()));
		}

		return this.messageEnabledCache.get(theMessage);
	}

	@Override
	public String getMessageText(M theMessage) {
		if (!this.messageTextCache.containsKey(theMessage)) {
			// A missing text node yields null, and that null is cached too, since containsKey then
			// holds.
			this.messageTextCache.put(theMessage, getPlugin().getConfig()
					.getString(theMessage.getTextNode()));
		}

		return this.messageTextCache.get(theMessage);
	}
}
