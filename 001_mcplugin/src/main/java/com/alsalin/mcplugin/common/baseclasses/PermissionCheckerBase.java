/*
 * Decides whether a command sender may use a named permission. Players are checked against the
 * permission the server has registered under that name, while any other sender, such as the
 * console, gets a per-permission default that subclasses store with setDefault. The public
 * two-argument check looks up that default, falling back to false, and passes it to the
 * three-argument check, which sends the error to a denied player or logs a denial for other
 * senders.
 */
package com.alsalin.mcplugin.common.baseclasses;

import com.alsalin.mcplugin.common.interfaces.PermissionChecker;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;

public class PermissionCheckerBase<E extends PluginBase> extends PluginClientBase<E> implements PermissionChecker {

    /** CONSTRUCTOR */

    public PermissionCheckerBase(E thePlugin) {
        super(thePlugin);
    }

    /** FIELDS */

    private Map<String, Boolean> defaults = new HashMap<>();

    private static final String errorNoPermission = "You do not have permission '%s'.";
    private static final String errorNotFromConsole = "You cannot do that from the console.";

    /** METHODS */

    protected void setDefault(String thePermission, boolean theDefault) {
        defaults.put(thePermission, theDefault);
    }

    protected boolean checkPermission(CommandSender theCommandSender, String thePermissionName, boolean theDefault) {
        boolean theResult = false;

        if (theCommandSender instanceof Player) {
            Player thePlayer = (Player) theCommandSender;
            Permission thePermission = getPlugin().getServer().getPluginManager().getPermission(thePermissionName);
            // A name the plugin manager has not registered yields null and counts as denied, even
            // if the player holds that permission string.
            theResult = thePermission != null && thePlayer.hasPermission(thePermission);
            if (!theResult) {
                getPlugin().sendErrorMessage(theCommandSender, String.format(errorNoPermission, thePermissionName));
            }
        }
        else {
            // Non-player senders skip the permission lookup entirely, so the default alone
            // decides.
            theResult = theDefault;
            if (!theResult) {
                getPlugin().getLogger().info(errorNotFromConsole);
            }
        }

        return theResult;
    }

    @Override
    public boolean checkPermission(CommandSender theCommandSender, String thePermission) {
        boolean theDefault = false;
        // A permission with no stored default stays false, so console access must be enabled for
        // each permission separately.
        if (defaults.containsKey(thePermission)) {
            theDefault = defaults.get(thePermission);
        }

        return checkPermission(theCommandSender, thePermission, theDefault);
    }
}
