/*
 * Conversation factory built for one plugin, which it keeps so subclasses can reach that plugin
 * and its logger.
 */
package com.alsalin.mcplugin.common.baseclasses;

import com.alsalin.mcplugin.common.interfaces.PluginClient;

import java.util.logging.Logger;

import org.bukkit.conversations.ConversationFactory;

public class ConversationFactoryBase<E extends PluginBase> extends
		ConversationFactory implements PluginClient<E> {
	private E plugin;

	public ConversationFactoryBase(E thePlugin) {
		super(thePlugin);

		setPlugin(thePlugin);
	}

	private void setPlugin(E thePlugin) {
		plugin = thePlugin;
	}

	@Override
	public E getPlugin() {
		return plugin;
	}

	@Override
	public Logger getLogger() {
		return getPlugin().getLogger();
	}
}
