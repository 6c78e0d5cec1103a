/*
 * Holds the plugin a helper works for, set once in the constructor, and forwards logger lookups to
 * it.
 */
package com.alsalin.mcplugin.common;

import java.util.logging.Logger;

public class PluginClient<E extends PluginBase>
{
	private E plugin;
	private void setPlugin(E thePlugin) {
		plugin = thePlugin;
	}
	public E getPlugin() {
		return plugin;
	}
	
	public PluginClient(E thePlugin)
	{
		setPlugin(thePlugin);
	}
	
	public Logger getLogger()
	{
		return getPlugin().getLogger();
	}
}
