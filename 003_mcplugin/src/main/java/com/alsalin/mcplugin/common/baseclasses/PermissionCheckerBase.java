/*
 * Decides permissions: players are checked against a permission name, while other senders get a
 * fixed result taken from the permission itself.
 */
package com.alsalin.mcplugin.common.baseclasses;

import com.alsalin.mcplugin.common.interfaces.PermissionChecker;
import com.alsalin.mcplugin.common.interfaces.Permissions;

import org.bukkit.entity.Player;
import org.bukkit.permissions.Permissible;

public class PermissionCheckerBase<E extends PluginBase, P extends Permissions>
		extends PluginClientBase<E> implements PermissionChecker<P> {
	public PermissionCheckerBase(E thePlugin) {
		super(thePlugin);
	}

	@Override
	public boolean check(Permissible thePermissable, P thePermission) {
		if (thePermissable instanceof Player) {
			String thePermissionName = null;

			// Lookup permissions take their name from the config key getName(), and fall back to
			// getDefaultLookup() when that key is unset.
			if (thePermission.isLookup()) {
				thePermissionName = getPlugin().getConfig().getString(
						thePermission.getName(),
						thePermission.getDefaultLookup());
			} else {
				thePermissionName = thePermission.getName();
			}

			return thePermissable.hasPermission(thePermissionName);
		}

		// Senders that are not players never reach hasPermission.
		return thePermission.getNonPlayerResult();
	}
}
