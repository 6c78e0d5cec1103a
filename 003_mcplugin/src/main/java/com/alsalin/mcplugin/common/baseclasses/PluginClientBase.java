/*
 * Base for helpers tied to one plugin: it stores the plugin from the constructor and exposes it
 * and its logger.
 */
package com.alsalin.mcplugin.common.baseclasses;

import com.alsalin.mcplugin.common.interfaces.PluginClient;

import java.util.logging.Logger;

public class PluginClientBase<E extends PluginBase> implements PluginClient<E> {
	private E plugin;

	public PluginClientBase(E thePlugin) {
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
