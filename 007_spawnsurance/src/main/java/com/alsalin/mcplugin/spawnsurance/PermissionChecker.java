package com.alsalin.mcplugin.spawnsurance;

import com.alsalin.mcplugin.common.deprecated.DeprecatedPermissionCheckerBase;

import org.bukkit.command.CommandSender;

/**
 * Permission checker for SpawnSurance; the base class does the actual checking, this class only
 * names the permissions and their defaults.
 */
public class PermissionChecker extends DeprecatedPermissionCheckerBase<SpawnSurance>
{
    // These fields represent the names of the permissions used by the plugin:
    public final static String permissionUse = "spawnsurance.use";
    public final static String permissionAdminConfiguration = "spawnsurance.admin.configuration";
    public final static String permissionAdminClaims = "spawnsurance.admin.claims";
    // -- Constructors
    //    These set up the reference to the parent plugin and the permission defaults.
    //    ----------------------------------------------------------------------------------------------------
    public PermissionChecker(SpawnSurance thePlugin)
    {
        super(thePlugin);

        // These defaults answer for the console only; players are checked against the permissions
        // in plugin.yml. The console has no inventory to insure, but may administer.
        setDefault(permissionUse, false);
        setDefault(permissionAdminConfiguration,  true);
        setDefault(permissionAdminClaims, true);
    }
    // -- hasXXXPermission?
    //    These methods, specific to SpawnSurance, are used to check the plugin's permissions.
    //    They all follow the same pattern:
    //    Inputs:
    //    * theCommandSender : The player/console/etc whose permission needs to be checked
    //    Outputs:
    //    * Boolean indicating whether the player/...has permission
    //    ----------------------------------------------------------------------------------------------------
    public boolean hasUsePermission(CommandSender theCommandSender) { return checkPermission(theCommandSender, permissionUse); }
    /**
     * Gates changes to the plugin's configuration.
     */
    public boolean hasAdminConfigurationPermission(CommandSender theCommandSender) { return checkPermission(theCommandSender, permissionAdminConfiguration); }
    /**
     * Gates administration of claims.
     */
    public boolean hasAdminClaimsPermission(CommandSender theCommandSender) { return checkPermission(theCommandSender, permissionAdminClaims); }

    /**
     * Returning false for every name means a denied check never hides its no-permission message.
     */
    @Override
    protected boolean shouldSuppressNoPermissionMessages(String thePermissionName) { return false; }
}
