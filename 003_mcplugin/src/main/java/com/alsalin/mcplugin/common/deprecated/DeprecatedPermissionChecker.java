package com.alsalin.mcplugin.common.deprecated;

import org.bukkit.command.CommandSender;

/**
 * Class interface for classes that check permissions.
 */
public interface DeprecatedPermissionChecker {

    public boolean checkPermission(CommandSender theCommandSender, String thePermission);
}
