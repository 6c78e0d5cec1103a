/*
 * Plugin entry point that owns one lazily created instance of each helper and hands it out through
 * getters. Helpers reach each other through the plugin rather than holding references. Enabling
 * writes the default config, starts the repeating Updater payday, which pays players and clears
 * the block cache, and registers the BlockListener. /p2m commands are routed to the
 * CommandProcessor. Reinitialize drops the config-driven helpers, so the next getter call rebuilds
 * them from the reloaded file.
 */
package com.alsalin.mcplugin.payd2mine;

import com.alsalin.mcplugin.common.ArgumentList;
import com.alsalin.mcplugin.common.VaultAdapter;
import com.alsalin.mcplugin.common.baseclasses.PermissionCheckerBase;
import com.alsalin.mcplugin.common.baseclasses.PluginBase;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * This class is a Bukkit plugin that pays players money for mining.
 */
public class Payd2Mine extends PluginBase {
    /**
     * Looked up through the VaultAdapter on every call rather than stored.
     */
    public Economy getEconomy() {
        return VaultAdapter.getEconomy();
    }

    private static final String COMMAND_P2M = "p2m";

    /**
     * Each field stays null until its getter first runs; the getters are the only place these
     * objects are created.
     */
    private Updater updater = null;
    private ConfigurationManager configurationManager = null;
    private BlockListener blockListener = null;
    private DataCache dataCache = null;
    private MaterialTable materialTable = null;
    private MessageManager messageManager = null;
    private CommandProcessor commandProcessor = null;
    private PermissionCheckerBase<Payd2Mine, P2MPermissions> permissionChecker = null;

    public PermissionCheckerBase<Payd2Mine, P2MPermissions> getPermissionChecker() {
        if (permissionChecker == null) {
            permissionChecker = new PermissionCheckerBase<Payd2Mine, P2MPermissions>(this);
        }

        return permissionChecker;
    }

    public Updater getUpdater() {
        if (updater == null) {
            updater = new Updater(this);
        }

        return updater;
    }

    @Override
    protected void disablePlugin() {
    }

    @Override
    protected boolean enablePlugin() {
        // Saving the default config first means the updater delay and period read just below come
        // from a config.yml on disk. Both are in server ticks, so the defaults start payday at
        // once and repeat it every 2500 ticks, about 125 seconds. They are read only here, so a
        // reload does not reschedule the task.
        this.saveDefaultConfig();

        // Register the repeating payday payout.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, getUpdater(), getConfigurationManager().getUpdaterDelay(), getConfigurationManager().getUpdaterPeriod());

        // Register our events.
        getServer().getPluginManager().registerEvents(getBlockListener(), this);

        return true;
    }

    private BlockListener getBlockListener() {
        if (blockListener == null) {
            blockListener = new BlockListener(this);
        }

        return blockListener;
    }

    public ConfigurationManager getConfigurationManager() {
        if (configurationManager == null) {
            configurationManager = new ConfigurationManager(this);
        }

        return configurationManager;
    }

    public DataCache getDataCache() {
        if (dataCache == null) {
            dataCache = new DataCache(this);
        }

        return dataCache;
    }

    public MaterialTable getMaterialTable() {
        if (materialTable == null) {
            materialTable = new MaterialTable(this);
        }

        return materialTable;
    }

    public MessageManager getMessageManager() {
        if (messageManager == null) {
            messageManager = new MessageManager(this);
        }

        return messageManager;
    }

    /**
     * config.yml is read again from disk, then only these objects are cleared; each is rebuilt
     * lazily on next access from the new values. Dropping the data
     * cache also drops unpaid pay and placement times. The updater, listener, permission checker
     * and command processor are kept.
     */
    public void reinitialize() {
        reloadConfig();
        configurationManager = null;
        messageManager = null;
        materialTable = null;
        // The listener, the updater and the command processor call these getters each time, so
        // they switch to the new instances without being rebuilt.
        dataCache = null;
    }

    @Override
    public boolean onCommand(CommandSender theCommandSender, Command theCommand, String theLabel, String[] theArgs) {
        ArgumentList theArgumentList = new ArgumentList(theArgs);

        // Only the p2m command is handled. Any other command returns false, which Bukkit answers
        // with the command's usage text.
        if (theCommand.getName().equalsIgnoreCase(COMMAND_P2M)) {
            return getCommandProcessor().processCommand(theCommandSender, theArgumentList);
        }

        return false;
    }

    private CommandProcessor getCommandProcessor() {
        if (commandProcessor == null) {
            commandProcessor = new CommandProcessor(this);
        }

        return commandProcessor;
    }
}
