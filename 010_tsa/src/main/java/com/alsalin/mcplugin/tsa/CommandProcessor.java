/*
 * Answers the /tsa command with help text. The constructor gives the base class the general help
 * lines and registers a contraband sub-processor. specialProcessCommand handles the arrivalsign
 * and departuresign subcommands by sending fixed sign-layout lines through the plugin's
 * informational-message call.
 */
package com.alsalin.mcplugin.tsa;

import com.alsalin.mcplugin.common.ArgumentList;
import com.alsalin.mcplugin.common.baseclasses.CommandProcessorBase;

import org.bukkit.command.CommandSender;

public class CommandProcessor extends CommandProcessorBase<TSA>
{
    public CommandProcessor(TSA thePlugin)
    {
        super(thePlugin, new String[]
            {
                    "/tsa - general help for TSA (you are here)",
                    "/tsa arrivalsign - help for arrival signs",
                    "/tsa departuresign - help for departure signs",
                    "/tsa contraband - help for contraband"
            });

        // The contraband processor is built from this processor, so it shares the same plugin
        // instance; it is registered under the CONTRABAND key.
        setSubProcessor(KEY_CONTRABAND, new ContrabandCommandProcessor(this));
    }

    /**
     * Subcommand names are stored in upper case but compared with equalsIgnoreCase, so
     * "arrivalsign" and "ArrivalSign" both match.
     */
    private static final String SUBCOMMAND_ARRIVALSIGN = "ARRIVALSIGN";
    private static final String SUBCOMMAND_DEPARTURESIGN = "DEPARTURESIGN";

    private static final String[] LINES_ARRIVALSIGN =
        {
            "To create an arrival sign:",
            "Line 1: [tsa]",
            "Line 2: arrival",
            "Line 3: (name)",
            "Line 4: (contraband list)",
            "(contraband list) is optional. Unknown contraband lists will use the default contraband list."
        };

    private static final String[] LINES_DEPARTURESIGN =
        {
            "To create a departure sign:",
            "Line 1: [tsa]",
            "Line 2: departure",
            "Line 3: (arrival name)",
            "Line 4: (cost)",
            "(cost) is optional."
        };

    private static final String KEY_CONTRABAND = "CONTRABAND";

    /**
     * Returns true once help for a matching subcommand has been sent, and false for any other
     * subcommand name.
     */
    @Override
    protected boolean specialProcessCommand(CommandSender theCommandSender, String theSubCommand, ArgumentList theArgumentList)
    {
        if (theSubCommand.equalsIgnoreCase(SUBCOMMAND_ARRIVALSIGN))
            return this.showArrivalSignHelp(theCommandSender);

        if (theSubCommand.equalsIgnoreCase(SUBCOMMAND_DEPARTURESIGN))
            return this.showDepartureSignHelp(theCommandSender);

        return false;
    }

    /**
     * Always returns true, so a departuresign request counts as handled after its six lines are
     * sent.
     */
    private boolean showDepartureSignHelp(CommandSender theCommandSender)
    {
        this.getPlugin().sendInformationalMessages(theCommandSender, LINES_DEPARTURESIGN);

        return true;
    }

    private boolean showArrivalSignHelp(CommandSender theCommandSender)
    {
        this.getPlugin().sendInformationalMessages(theCommandSender, LINES_ARRIVALSIGN);

        return true;
    }


}
