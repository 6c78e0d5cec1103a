/*
 * Abstract conversation message prompt that keeps the plugin given at construction and exposes it
 * and its logger; the prompt behaviour is left to subclasses.
 */
package com.alsalin.mcplugin.common.baseclasses;

import com.alsalin.mcplugin.common.interfaces.PluginClient;

import java.util.logging.Logger;

import org.bukkit.conversations.MessagePrompt;

public abstract class MessagePromptBase<E extends PluginBase> extends
		MessagePrompt implements PluginClient<E> {
	private E plugin;

	public MessagePromptBase(E thePlugin) {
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
