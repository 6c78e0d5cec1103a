package com.alsalin.mcplugin.spawnsurance;

import com.alsalin.mcplugin.common.ArgumentList;
import com.alsalin.mcplugin.common.VaultAdapter;
import com.alsalin.mcplugin.common.baseclasses.PluginBase;
import com.alsalin.mcplugin.spawnsurance.commandprocessors.CommandProcessor;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;

public class SpawnSurance extends PluginBase
{
    // -- Data Members
    //
    // * getEconomy : The economy provided through Vault
    // * getPluginManager : Services for registering/finding/etc. plugins; used to register/attach our listeners
    // * getDataProvider : Instance of the class to retrieve/store information for the class
    // * getPluginConfiguration : Instance of the class to store configuration information for the class
    // * getPermissionChecker : Instance of the class responsible for checking permissions
    // * commandProcessor : Instance of the class responsible for processing commands
    //
    // ----------------------------------------------------------------------------------------------------
    public Economy getEconomy()
    {
        return VaultAdapter.getEconomy();
    }

    private PluginManager pluginManager = null;
    public PluginManager getPluginManager() { return pluginManager; }

    private DataProvider dataProvider = null;
    public DataProvider getDataProvider() { return dataProvider; }

    private Configuration configuration = null;
    public Configuration getPluginConfiguration() { return configuration; }

    private PermissionChecker permissionChecker = null;
    public PermissionChecker getPermissionChecker()
    {
        // Created on first request rather than in enablePlugin, so this getter works even before
        // the plugin is enabled.
        if (permissionChecker == null) { permissionChecker = new PermissionChecker(this); }

        return permissionChecker;
    }
    private Listener entityListener = null;
    private Listener playerListener = null;
    // -- onCommand
    //    Entry point to the plugin from the server. Used for processing the plugin's commands.
    //    commandProcessor.processCommand does all of the work here.
    //    Inputs:
    //    * theCommandSender : The player, etc that invoked the command
    //    * theCommand : The Command instance for what we need to process
    //    * theLabel : The string used by the player, etc to trigger the command
    //    * theArgs : Array of arguments included on the command line
    //    Returns:
    //    * Boolean indicating whether the command was processed
    //    ----------------------------------------------------------------------------------------------------
    private static final String commandSpawnSurance = "SPAWNSURANCE";

    public boolean onCommand(CommandSender theCommandSender, Command theCommand, String theLabel, String[] theArgs)
    {
        // The argument list is built before the command name is checked, so it is created even for
        // commands this plugin does not handle.
        final ArgumentList theArgumentList = new ArgumentList(theArgs);

        // The name comparison ignores case, so "spawnsurance" and "SpawnSurance" both reach the
        // command processor.
        if (theCommand.getName().equalsIgnoreCase(commandSpawnSurance)) { return getCommandProcessor().processCommand(theCommandSender, theArgumentList); }

        // Returning false reports that this plugin did not handle the command.
        return false;
    }
    private CommandProcessor commandProcessor = null;
    private CommandProcessor getCommandProcessor()
    {
        // Created lazily on the first matching command; after that the same processor handles
        // every call.
        if (commandProcessor == null) { commandProcessor = new CommandProcessor(this); }

        return commandProcessor;
    }

    @Override
    protected void disablePlugin()
    {
    }

    @Override
    protected boolean enablePlugin()
    {
        // The plugin manager is stored first, because the listener registration below depends on
        // it.
        pluginManager = getServer().getPluginManager();
        // The data provider and the listeners are created before the configuration, so their
        // constructors must not read getPluginConfiguration, which is still null at that point.
        dataProvider = new DataProvider(this);
        entityListener = new SpawnSuranceEntityListener(this);
        playerListener = new SpawnSurancePlayerListener(this);
        configuration = new Configuration(this);

        // Listeners only start receiving events once registered, which happens after every field
        // has been set.
        pluginManager.registerEvents(entityListener, this);
        pluginManager.registerEvents(playerListener, this);

        // Enabling always reports success; a failing constructor throws instead of returning
        // false.
        return true;
    }
}
