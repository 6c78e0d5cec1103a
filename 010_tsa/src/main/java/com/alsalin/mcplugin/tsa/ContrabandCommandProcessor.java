/*
 * Supplies the help text for /tsa contraband and its set, get, add, remove, check and list
 * subcommands to the base processor, taking the plugin from the parent CommandProcessor.
 */
package com.alsalin.mcplugin.tsa;

import com.alsalin.mcplugin.common.ArgumentList;
import com.alsalin.mcplugin.common.baseclasses.CommandProcessorBase;

import org.bukkit.command.CommandSender;

public class ContrabandCommandProcessor extends CommandProcessorBase<TSA>
{
    public ContrabandCommandProcessor(CommandProcessor theCommandProcessor)
    {
        super(theCommandProcessor.getPlugin(), new String[]
            {
                    "/tsa contraband - help with contraband",
                    "/tsa contraband set - help with contraband set",
                    "/tsa contraband get - help with contraband get",
                    "/tsa contraband add - help with contraband add",
                    "/tsa contraband remove - help with contraband remove",
                    "/tsa contraband check - help with contraband check",
                    "/tsa contraband list - help with contraband list"
            });
    }

    /**
     * Returns false for every subcommand name, so this class itself makes no change to any
     * contraband list.
     */
    @Override
    protected boolean specialProcessCommand(CommandSender theCommandSender, String theSubCommand, ArgumentList theArgumentList)
    {
        return false;
    }
}
