/*
 * Answers whether a command sender may use each /ranger action, with a private and a public
 * variant per action, by passing a fixed permission node to the inherited checkPermission. Each
 * has...Permission method maps to exactly one node and holds no state of its own, so callers
 * elsewhere decide which method matches which subcommand. The constructor calls setDefault for
 * some nodes through the base class before any check runs. The override below tells the base class
 * how to treat denial messages.
 */
package com.alsalin.mcplugin.ranger;

import com.alsalin.mcplugin.common.deprecated.DeprecatedPermissionCheckerBase;

import org.bukkit.command.CommandSender;

public class PermissionChecker extends DeprecatedPermissionCheckerBase<Ranger> {
	/**
	 * Private nodes use the ranger.* prefix and the public variants below add a public segment, so
	 * ranger.find and ranger.public.find are checked independently.
	 */
	private static final String PERMISSION_REMEMBER = "ranger.remember";
	private static final String PERMISSION_FIND = "ranger.find";
	private static final String PERMISSION_FORGET = "ranger.forget";
	private static final String PERMISSION_LIST = "ranger.list";
	private static final String PERMISSION_NEAREST = "ranger.nearest";
	private static final String PERMISSION_COMPASS = "ranger.compass";
	private static final String PERMISSION_RENAME = "ranger.rename";
	private static final String PERMISSION_PUBLIC_REMEMBER = "ranger.public.remember";
	private static final String PERMISSION_PUBLIC_FIND = "ranger.public.find";
	private static final String PERMISSION_PUBLIC_FORGET = "ranger.public.forget";
	private static final String PERMISSION_PUBLIC_LIST = "ranger.public.list";
	private static final String PERMISSION_PUBLIC_NEAREST = "ranger.public.nearest";
	private static final String PERMISSION_PUBLIC_COMPASS = "ranger.public.compass";
	private static final String PERMISSION_PUBLIC_RENAME = "ranger.public.rename";

	public PermissionChecker(Ranger thePlugin) {
		super(thePlugin);
		// Five private nodes get setDefault with false here. The compass and rename nodes and
		// every public node get no setDefault call, so they keep whatever the base class uses when
		// none is set.
		setDefault(PERMISSION_REMEMBER, false);
		setDefault(PERMISSION_FORGET, false);
		setDefault(PERMISSION_FIND, false);
		setDefault(PERMISSION_LIST, false);
		setDefault(PERMISSION_NEAREST, false);
	}

	public boolean hasRememberPermission(CommandSender theCommandSender) {
		return checkPermission(theCommandSender, PERMISSION_REMEMBER);
	}

	public boolean hasForgetPermission(CommandSender theCommandSender) {
		return checkPermission(theCommandSender, PERMISSION_FORGET);
	}

	public boolean hasFindPermission(CommandSender theCommandSender) {
		return checkPermission(theCommandSender, PERMISSION_FIND);
	}

	public boolean hasListPermission(CommandSender theCommandSender) {
		return checkPermission(theCommandSender, PERMISSION_LIST);
	}

	public boolean hasNearestPermission(CommandSender theCommandSender) {
		return checkPermission(theCommandSender, PERMISSION_NEAREST);
	}

	public boolean hasCompassPermission(CommandSender theCommandSender) {
		return checkPermission(theCommandSender, PERMISSION_COMPASS);
	}

	public boolean hasPublicRememberPermission(CommandSender theCommandSender) {
		return checkPermission(theCommandSender, PERMISSION_PUBLIC_REMEMBER);
	}

	public boolean hasPublicForgetPermission(CommandSender theCommandSender) {
		return checkPermission(theCommandSender, PERMISSION_PUBLIC_FORGET);
	}

	public boolean hasPublicFindPermission(CommandSender theCommandSender) {
		return checkPermission(theCommandSender, PERMISSION_PUBLIC_FIND);
	}

	public boolean hasPublicListPermission(CommandSender theCommandSender) {
		return checkPermission(theCommandSender, PERMISSION_PUBLIC_LIST);
	}

	public boolean hasPublicNearestPermission(CommandSender theCommandSender) {
		return checkPermission(theCommandSender, PERMISSION_PUBLIC_NEAREST);
	}

	public boolean hasPublicRenamePermission(CommandSender theCommandSender) {
		return checkPermission(theCommandSender, PERMISSION_PUBLIC_RENAME);
	}

	/**
	 * Rename is checked through its own node, separate from ranger.public.rename checked just
	 * above.
	 */
	public boolean hasRenamePermission(CommandSender theCommandSender) {
		return checkPermission(theCommandSender, PERMISSION_RENAME);
	}

	/**
	 * Returns false for every permission name, so no node here asks the base class to suppress its
	 * no-permission messages.
	 */
	@Override
	protected boolean shouldSuppressNoPermissionMessages(String thePermissionName) {
		return false;
	}

	public boolean hasPublicCompassPermission(CommandSender theCommandSender) {
		return checkPermission(theCommandSender, PERMISSION_PUBLIC_COMPASS);
	}
}
