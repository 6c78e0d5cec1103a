/*
 * Decides whether a command sender may use a permission, with separate rules for players and for
 * the console. A player passes only if the server's plugin manager knows the permission and the
 * player holds it; on refusal the player gets an error message unless the subclass suppresses it.
 * Any other sender gets the default registered for that name through setDefault, or false if none
 * was registered, and a refusal is logged.
 */
package com.alsalin.mcplugin.common.deprecated;

import com.alsalin.mcplugin.common.baseclasses.PluginBase;
import com.alsalin.mcplugin.common.baseclasses.PluginClientBase;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;

public abstract class DeprecatedPermissionCheckerBase<E extends PluginBase> extends PluginClientBase<E> implements DeprecatedPermissionChecker {

    public DeprecatedPermissionCheckerBase(E thePlugin) {
        super(thePlugin);
    }

    /**
     * Keyed by permission name; a later setDefault call for the same name replaces the earlier
     * one.
     */
    private Map<String, Boolean> defaults = new HashMap<String, Boolean>();
    private static final String errorNoPermission = "You do not have permission '%s'.";
    private static final String errorNotFromConsole = "You cannot do that from the console.";

    protected void setDefault(String thePermission, boolean theDefault) {
        defaults.put(thePermission, theDefault);
    }

    protected boolean checkPermission(CommandSender theCommandSender, String thePermissionName, boolean theDefault) {
        boolean theResult = false;

        // Check if the player has default or custom permission.
        if (theCommandSender instanceof Player) {
            Player thePlayer = (Player) theCommandSender;
            Permission thePermission = this.getPlugin().getServer().getPluginManager().getPermission(thePermissionName);
            // A permission that the plugin manager does not know yields false for every player.
            theResult = thePermission != null && thePlayer.hasPermission(thePermission);

            // Tell the player that they do not have permission.
            if (theResult == false
                    && !shouldSuppressNoPermissionMessages(thePermissionName)) {
                this.getPlugin().sendErrorMessage(theCommandSender, String.format(errorNoPermission, thePermissionName));
            }
        } else // Command was from console.
        {
            // The console's real permissions are not consulted: for example, after
            // setDefault("x.reload", true) the console passes for x.reload, while an unregistered
            // name fails.
            theResult = theDefault;
            if (!theResult) {
                this.getPlugin().getLogger().info(errorNotFromConsole);
            }
        }

        return theResult;
    }

    protected abstract boolean shouldSuppressNoPermissionMessages(String thePermissionName);

    @Override
    public boolean checkPermission(CommandSender theCommandSender, String thePermission) {
        boolean theDefault = false;

        // A name with no registered default falls back to false, so console senders are refused.
        if (defaults.containsKey(thePermission)) {
            theDefault = defaults.get(thePermission);
        }

        return this.checkPermission(theCommandSender, thePermission, theDefault);
    }
}
