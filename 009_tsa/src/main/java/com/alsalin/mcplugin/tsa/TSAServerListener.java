package com.alsalin.mcplugin.tsa;

import com.iCo6.iConomy;

import java.util.logging.Logger;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.plugin.Plugin;

/**
 * Keeps the iConomy reference current as plugins are enabled and disabled. getEconomy returns null
 * whenever it is not hooked.
 */
public class TSAServerListener implements Listener {
	
	private TSA plugin;
	private iConomy economy;
	
	public TSA getPlugin() {
		return this.plugin;
	}
	
	public Logger getLogger() {
		return this.getPlugin().getLogger();
	}
	
	public iConomy getEconomy() {
		return this.economy;
	}
	
	public TSAServerListener(TSA thePlugin) {
		this.plugin = thePlugin;
	}

	@EventHandler
    public void onPluginDisable(PluginDisableEvent event) {
        // Check to see if we need to release a plugin.
        if (this.economy != null && event.getPlugin().getDescription().getName().equals("iConomy") ) {
        	this.economy = null;
			this.getLogger().info(Constants.messageIConomyUnhooked);
        }
    }
	
	@EventHandler
    public void onPluginEnable(PluginEnableEvent event) {
        // Check to see if we need a plugin.
        if (this.economy == null) {
        	Plugin iConomyPlugin  = this.getPlugin().getPluginManager().getPlugin("iConomy");
            // check to make sure the plugin is enabled and is the expected iConomy class
            if (iConomyPlugin != null && iConomyPlugin.isEnabled() && iConomyPlugin.getClass().getName().equals(Constants.classNameIConomy)) {
            	this.economy = (iConomy) iConomyPlugin ;
            	this.getLogger().info(Constants.messageIConomyHooked);
            }
        }
    }
	
}
