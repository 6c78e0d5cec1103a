package com.alsalin.mcplugin.questfor.config;

import com.alsalin.mcplugin.common.deprecated.DeprecatedPermissionCheckerBase;
import com.alsalin.mcplugin.questfor.QuestFor;

import org.bukkit.command.CommandSender;

/** Manages permission checking. */
public class PermissionChecker extends DeprecatedPermissionCheckerBase<QuestFor> {
  /** Permission to initiate a quest. */
  public static final String PERMISSION_QUEST = "questfor.quest";

  /** Permission to list quest instances. */
  public static final String PERMISSION_LIST = "questfor.list";

  /** Permission to get the levels for a quest. */
  public static final String PERMISSION_LEVELS = "questfor.levels";

  /**
   * The second argument to setDefault is the fallback used for each node; only the list permission
   * starts out granted.
   */
  public PermissionChecker(QuestFor thePlugin) {
    super(thePlugin);
    setDefault(PERMISSION_QUEST, false);
    setDefault(PERMISSION_LIST, true);
    setDefault(PERMISSION_LEVELS, false);
  }

  /** Checks if the command sender has the quest permission. */
  public boolean hasQuestPermission(CommandSender theCommandSender) {
    return checkPermission(theCommandSender, PERMISSION_QUEST);
  }

  /** Checks if the command sender has the list permission. */
  public boolean hasListPermission(CommandSender theCommandSender) {
    return checkPermission(theCommandSender, PERMISSION_LIST);
  }

  /** Checks if the command sender has the levels permission. */
  public boolean hasLevelsPermission(CommandSender theCommandSender) {
    return checkPermission(theCommandSender, PERMISSION_LEVELS);
  }

  /**
   * Returning false means a denied sender is always told about the missing permission, whichever
   * node was checked.
   */
  @Override
  protected boolean shouldSuppressNoPermissionMessages(String thePermissionName) {
    return false;
  }
}
