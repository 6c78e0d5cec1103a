/*
 * Dispatches the /p2m subcommands to handlers that each check one permission node and then act on
 * the plugin's shared helpers. They read or clear the block cache in DataCache, pay out pending
 * pay, list the material table, show the version, or reload the configuration. The help lines
 * passed to the base describe these same subcommands. Adding a subcommand therefore means updating
 * the help text, a key constant and the dispatch chain together.
 */
package com.alsalin.mcplugin.payd2mine;

import com.alsalin.mcplugin.common.ArgumentList;
import com.alsalin.mcplugin.common.baseclasses.CommandProcessorBase;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;

/**
 * This class handles the specific commands the plugin will handle.
 */
public class CommandProcessor extends CommandProcessorBase<Payd2Mine> {
    /**
     * Subcommand names are matched case-insensitively, so "Payout" and "PAYOUT" both reach the
     * payout handler.
     */
    private static final String KEY_RELOAD = "reload";
    private static final String KEY_CACHE_SIZE = "cache-size";
    private static final String KEY_PURGE_CACHE = "purge-cache";
    private static final String KEY_PAYOUT = "payout";
    private static final String KEY_VERSION = "version";
    private static final String KEY_LIST = "list";
    private static final String MESSAGE_RELOAD = "Reloading";
    private static final String FORMAT_CACHE_SIZE = "The size of the block cache is %d records.";
    private static final String MESSAGE_PURGE_CACHE = "The block cache has been purged.";
    private static final String MESSAGE_PAYOUT = "Paid out pending payments.";
    private static final String FORMAT_VERSION = "Version installed: %s";
    private static final String FORMAT_LIST_LINE = "%s: %s";

    public CommandProcessor(Payd2Mine thePlugin) {
        super(
                thePlugin,
                new String[] {
                        "/p2m - help for p2m(you are here)",
                        "/p2m reload - reloads everything",
                        "/p2m cache-size - reports the block cache size",
                        "/p2m purge-cache - clears the block cache",
                        "/p2m payout - pays pending payments",
                        "/p2m version - shows the version",
                        "/p2m list - lists materials and associated values"
                }
        );
    }

    /**
     * Tries each key in turn and returns false for any subcommand not listed here, leaving that
     * result to the base class's processCommand.
     */
    @Override
    protected boolean specialProcessCommand(CommandSender theCommandSender, String theSubCommand, ArgumentList theArgumentList) {
        if (theSubCommand.equalsIgnoreCase(KEY_RELOAD)) {
            return handleReloadSubcommand(theCommandSender);
        }
        if (theSubCommand.equalsIgnoreCase(KEY_CACHE_SIZE)) {
            return handleCacheSizeSubcommand(theCommandSender);
        }
        if (theSubCommand.equalsIgnoreCase(KEY_PURGE_CACHE)) {
            return handlePurgeCacheSubcommand(theCommandSender);
        }
        if (theSubCommand.equalsIgnoreCase(KEY_PAYOUT)) {
            return handlePayoutSubcommand(theCommandSender);
        }
        if (theSubCommand.equalsIgnoreCase(KEY_VERSION)) {
            return handleVersionSubcommand(theCommandSender);
        }
        if (theSubCommand.equalsIgnoreCase(KEY_LIST)) {
            return handleListSubcommand(theCommandSender);
        }

        return false;
    }

    /**
     * List the current values.
     *
     * @param theCommandSender The caller
     * @return True
     */
    private boolean handleListSubcommand(CommandSender theCommandSender) {
        // Every handler returns true even when the permission check fails, so a denied sender is
        // treated as a handled command rather than an unknown one.
        if (!getPlugin().getPermissionChecker().check(theCommandSender, P2MPermissions.LIST)) {
            return true;
        }

        // The keys come from a HashMap, so the listing order is not fixed. Each amount is
        // formatted by the economy provider, so a value of 1.5 shows in that provider's currency
        // style.
        List<Material> theKeys = getPlugin().getMaterialTable().getKeys();
        for (Material theKey : theKeys) {
            double theValue = getPlugin().getMaterialTable().getAmount(theKey);
            getPlugin().sendInformationalMessage(theCommandSender, String.format(FORMAT_LIST_LINE, theKey.toString(), getPlugin().getEconomy().format(theValue)));
        }

        return true;
    }

    /**
     * Show the version of this plugin.
     *
     * @param theCommandSender The method caller
     * @return True
     */
    private boolean handleVersionSubcommand(CommandSender theCommandSender) {
        if (!getPlugin().getPermissionChecker().check(theCommandSender, P2MPermissions.VERSION)) {
            return true;
        }

        // The version is the one declared in the plugin's description file.
        String theVersion = getPlugin().getDescription().getVersion();
        getPlugin().sendInformationalMessage(theCommandSender, String.format(FORMAT_VERSION, theVersion));

        return true;
    }

    /**
     * Pay all pending payments.
     *
     * @param theCommandSender The method caller
     * @return True
     */
    private boolean handlePayoutSubcommand(CommandSender theCommandSender) {
        if (!getPlugin().getPermissionChecker().check(theCommandSender, P2MPermissions.PAYOUT)) {
            return true;
        }

        // Pays at once, outside the scheduled payday. Unlike the scheduled run, it leaves the
        // block cache in place, so cooldowns on recently placed blocks keep running.
        getPlugin().getDataCache().payPlayers();
        getPlugin().sendInformationalMessage(theCommandSender, MESSAGE_PAYOUT);

        return true;
    }

    /**
     * Clear the cache of blocks.
     *
     * @param theCommandSender The method caller
     * @return True
     */
    private boolean handlePurgeCacheSubcommand(CommandSender theCommandSender) {
        if (!getPlugin().getPermissionChecker().check(theCommandSender, P2MPermissions.PURGE_CACHE)) {
            return true;
        }

        // After the purge, every block breaks as if it had never been placed, so blocks placed
        // moments ago pay at once.
        getPlugin().getDataCache().clearCachedBlocks();
        getPlugin().sendInformationalMessage(theCommandSender, MESSAGE_PURGE_CACHE);

        return true;
    }

    /**
     * Display the size of the block cache.
     *
     * @param theCommandSender The method caller
     * @return True
     */
    private boolean handleCacheSizeSubcommand(CommandSender theCommandSender) {
        if (!getPlugin().getPermissionChecker().check(theCommandSender, P2MPermissions.CACHE_SIZE)) {
            return true;
        }

        // Counts stamped placements only; pending pay is kept in a separate map and is not
        // included.
        int theSize = getPlugin().getDataCache().getBlockCacheSize();
        getPlugin().sendInformationalMessage(theCommandSender, String.format(FORMAT_CACHE_SIZE, theSize));

        return true;
    }

    /**
     * Reload the plugin's data.
     *
     * @param theCommandSender The method caller
     * @return True
     */
    private boolean handleReloadSubcommand(CommandSender theCommandSender) {
        if (!getPlugin().getPermissionChecker().check(theCommandSender, P2MPermissions.RELOAD)) {
            return true;
        }

        // The message is sent before reloading, so the sender sees it even if reading the new
        // configuration fails.
        getPlugin().sendInformationalMessage(theCommandSender, MESSAGE_RELOAD);
        // Reinitialize reads config.yml again and clears cached objects, so the new values apply on
        // next use.
        getPlugin().reinitialize();

        return true;
    }
}
