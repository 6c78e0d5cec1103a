/*
 * Contract for checking whether a permissible target holds a permission of type P.
 */
package com.alsalin.mcplugin.common.interfaces;

import org.bukkit.permissions.Permissible;

public interface PermissionChecker<P extends Permissions> {
    boolean check(Permissible theTarget, P thePermission);
}
