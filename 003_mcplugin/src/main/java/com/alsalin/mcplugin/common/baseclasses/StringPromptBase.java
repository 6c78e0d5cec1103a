/*
 * Abstract conversation string prompt that keeps the plugin given at construction and exposes it
 * and its logger; input handling is left to subclasses.
 */
package com.alsalin.mcplugin.common.baseclasses;

import com.alsalin.mcplugin.common.interfaces.PluginClient;

import java.util.logging.Logger;

import org.bukkit.conversations.StringPrompt;

public abstract class StringPromptBase<E extends PluginBase> extends
		StringPrompt implements PluginClient<E> {
	private E plugin;

	public StringPromptBase(E thePlugin) {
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
