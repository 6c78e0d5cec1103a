/*
 * Plugin entry point that wires the data provider, the two event listeners and the configuration
 * together in enablePlugin, then registers the listeners. The configuration exists before the
 * listeners are registered, so events handled after enable can read it. The Vault economy, the
 * permission checker and the command processor are looked up or built lazily on first request and
 * then reused. Commands named spawnsurance, in any letter case, go to the command processor.
 * Logging goes to the shared logger named Minecraft.
 */
package com.alsalin.mcplugin.spawnsurance;

import com.alsalin.mcplugin.common.ArgumentList;
import com.alsalin.mcplugin.common.PluginBase;
import com.alsalin.mcplugin.spawnsurance.commandprocessors.CommandProcessor;

import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;

/* SpawnSurance
 * 
 * Description:
 * 
 * Players pay for spawnsurance when they die (with a configured item or through Vault), so that their
 * items are kept and given back on respawn.
 * 
 */

public class SpawnSurance extends PluginBase {
    
    /* command root */
    private static final String commandSpawnSurance = "SPAWNSURANCE";
    
    /* Vault */
    Economy vault = null;
    boolean vaultLoaded = false;
    /**
     * The flag is set before the lookup, so the Vault lookup runs only once. If Vault or its
     * economy provider is missing at that moment, null is returned from then on, even if one
     * registers later.
     */
    public Economy getEconomy() {
        if (!vaultLoaded) {
            vaultLoaded = true;
            if (getServer().getPluginManager().getPlugin("Vault") != null) {
                RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
                if (rsp != null) {
                    vault = rsp.getProvider();
                }
            }
        }
        return vault;
    }
    
    /* logger */
    private Logger log = Logger.getLogger("Minecraft");
    @Override
    public Logger getLogger() {
        return log;
    }
    
    /* plugin manager */
    private PluginManager pluginManager = null;
    public PluginManager getPluginManager() {
        return pluginManager;
    }
    
    /* data provider */
    private DataProvider dataProvider = null;
    public DataProvider getDataProvider() {
        return dataProvider;
    }
    
    /* configuration manager */
    private Configuration configuration = null;
    public Configuration getPluginConfiguration() {
        return configuration;
    }
    
    /* permission checker */
    private PermissionChecker permissionChecker = null;
    public PermissionChecker getPermissionChecker() {
        if (permissionChecker==null) {
            permissionChecker = new PermissionChecker(this);
        }
        return permissionChecker;
    }
    
    /* entity listener */
    private Listener entityListener = null;
    
    /* player listener */
    private Listener playerListener = null;
    
    /**
     * Returns false for any other command name. For this command it returns whatever the processor
     * decides.
     */
    public boolean onCommand(CommandSender theCommandSender, Command theCommand, String theLabel, String[] theArgs) {
        ArgumentList theArgumentList = new ArgumentList(theArgs);

        if (theCommand.getName().equalsIgnoreCase(commandSpawnSurance)) {
            return getCommandProcessor().processCommand(theCommandSender,theArgumentList);
        }
        
        return false;
    }
    
    /* the command processor */
    private CommandProcessor commandProcessor = null;
    private CommandProcessor getCommandProcessor() {
        if (commandProcessor==null) {
            commandProcessor = new CommandProcessor(this);
        }
        return commandProcessor;
    }
    
    @Override
    protected void disablePlugin() {
    }
    
    /**
     * The data provider is created before the listeners and configuration that use it through the
     * plugin's getters.
     */
    @Override
    protected boolean enablePlugin() {
        
        pluginManager = getServer().getPluginManager();
        
        dataProvider = new DataProvider(this);
        
        entityListener = new SpawnSuranceEntityListener(this);
        playerListener = new SpawnSurancePlayerListener(this);
        
        configuration = new Configuration(this);
        
        pluginManager.registerEvents(entityListener, this);
        pluginManager.registerEvents(playerListener, this);
        
        return true;
    }
}
