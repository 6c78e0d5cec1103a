/*
 * Names the plugin's three permission nodes, gives each a default through the base class, and
 * offers one check method per node for command senders. The use node decides whether deaths are
 * covered; the admin nodes are checked by callers not in this document.
 */
package com.alsalin.mcplugin.spawnsurance;

import com.alsalin.mcplugin.common.PermissionCheckerBase;

import org.bukkit.command.CommandSender;

public class PermissionChecker extends PermissionCheckerBase<SpawnSurance> {
    
    public static final String permissionUse = "spawnsurance.use";
    public static final String permissionAdminConfiguration = "spawnsurance.admin.configuration";
    public static final String permissionAdminClaims = "spawnsurance.admin.claims";

    public PermissionChecker(SpawnSurance thePlugin) {
        super(thePlugin);
        
        // The use node gets false as its default, and both admin nodes get true.
        setDefault(permissionUse,false);
        setDefault(permissionAdminConfiguration,true);
        setDefault(permissionAdminClaims,true);
    }
    
    public boolean hasUsePermission(CommandSender theCommandSender) {
        return checkPermission(theCommandSender,permissionUse);
    }

    public boolean hasAdminConfigurationPermission(CommandSender theCommandSender) {
        return checkPermission(theCommandSender,permissionAdminConfiguration);
    }    
    
    public boolean hasAdminClaimsPermission(CommandSender theCommandSender) {
        return checkPermission(theCommandSender,permissionAdminClaims);
    }
}
