/*
 * Plugin entry class: enabling writes the default config if needed and runs the database upgrade,
 * and the /tsa command is routed to the CommandProcessor. The data provider, command processor,
 * permission checker and contraband manager are each created on first access through their getters
 * and then reused. As a result, the database upgrade works on the same ContrabandManager that
 * later callers get.
 */
package com.alsalin.mcplugin.tsa;

import com.alsalin.mcplugin.common.ArgumentList;
import com.alsalin.mcplugin.common.baseclasses.PluginBase;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class TSA extends PluginBase
{
    /**
     * Null until the first getDataProvider call; every getter in this class follows the same
     * unsynchronized lazy pattern.
     */
    private DataProvider dataProvider = null;

    public DataProvider getDataProvider()
    {
        if (this.dataProvider == null)
            this.dataProvider = new DataProvider(this);

        return this.dataProvider;
    }

    private CommandProcessor commandProcessor = null;

    private CommandProcessor getCommandProcessor()
    {
        if (this.commandProcessor == null)
        {
            this.commandProcessor = new CommandProcessor(this);
        }

        return this.commandProcessor;
    }

    private PermissionChecker permissionChecker = null;

    public PermissionChecker getPermissionChecker()
    {
        if (this.permissionChecker == null)
            this.permissionChecker = new PermissionChecker(this);

        return this.permissionChecker;
    }

    private ContrabandManager contrabandManager = null;

    public ContrabandManager getContrabandManager()
    {
        if (this.contrabandManager == null)
            this.contrabandManager = new ContrabandManager(this);

        return this.contrabandManager;
    }

    @Override
    protected void disablePlugin()
    {
    }

    @Override
    protected boolean enablePlugin()
    {
        // Bukkit's saveDefaultConfig writes the bundled config.yml only when none exists yet.
        this.saveDefaultConfig();
        // The migration runs on every enable; each step either checks for its legacy table or
        // drops it.
        this.getDataProvider().upgradeDatabase();

        // Always reports success to the base class.
        return true;
    }

    private static final String COMMAND_TSA = "TSA";

    public boolean onCommand(CommandSender theCommandSender, Command theCommand, String theLabel, String[] theArgs)
    {
        ArgumentList theArgumentList = new ArgumentList(theArgs);

        // The command name is compared case-insensitively; any other command is left unhandled and
        // returns false.
        if (theCommand.getName().equalsIgnoreCase(COMMAND_TSA))
            return this.getCommandProcessor().processCommand(theCommandSender, theArgumentList);

        return false;
    }
}
