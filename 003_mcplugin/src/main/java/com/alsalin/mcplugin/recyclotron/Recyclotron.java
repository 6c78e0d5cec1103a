/*
 * Plugin entry point: on enable it writes the default config, registers the recycling recipes,
 * then registers the crafting listener. The event handler, recipe maker and plugin manager are
 * each created on first use and reused afterwards.
 */
package com.alsalin.mcplugin.recyclotron;

import com.alsalin.mcplugin.common.baseclasses.PluginBase;

import org.bukkit.plugin.PluginManager;

public class Recyclotron extends PluginBase {
	private RecyclotronEventHander eventHandler = null;
	private RecipeMaker recipeMaker;
	private PluginManager pluginManager;

	public RecyclotronEventHander getEventHandler() {
    	if (eventHandler == null) {
    		eventHandler = new RecyclotronEventHander(this);
    	}
    	return eventHandler;
    }

	public RecipeMaker getRecipeMaker() {
		if (recipeMaker == null) {
			recipeMaker = new RecipeMaker(this);
		}
		return recipeMaker;
	}

	public PluginManager getPluginManager() {
		if (pluginManager == null) {
			pluginManager = getServer().getPluginManager();
		}
		return pluginManager;
	}

	@Override
	protected void disablePlugin() {
	}

	@Override
	protected boolean enablePlugin() {
		saveDefaultConfig();
		// Recipes are made before the listener is registered, so the handler's lookups find a
		// filled table.
		getRecipeMaker().makeRecipes();
		getPluginManager().registerEvents(getEventHandler(), this);
		return true;
	}
}
