/*
 * Names the three questfor permissions and stores their console defaults, so the inherited check
 * lets non-player senders list but not quest or view levels. Each has method forwards its single
 * permission name to that check, so a player's access depends on the server's registered
 * permissions.
 */
package com.alsalin.mcplugin.questfor.config;

import com.alsalin.mcplugin.common.baseclasses.PermissionCheckerBase;
import com.alsalin.mcplugin.questfor.QuestFor;

import org.bukkit.command.CommandSender;

public class PermissionChecker extends PermissionCheckerBase<QuestFor> {

    public static final String PERMISSION_QUEST = "questfor.quest";
    public static final String PERMISSION_LIST = "questfor.list";
    public static final String PERMISSION_LEVELS = "questfor.levels";

    /** CONSTRUCTOR */

    public PermissionChecker(QuestFor thePlugin) {
        super(thePlugin);

        // Storing false gives the same result as storing nothing, since the base check falls back
        // to false for a missing default.
        setDefault(PERMISSION_QUEST, false);
        setDefault(PERMISSION_LIST, true);
        setDefault(PERMISSION_LEVELS, false);
    }

    /** METHODS */

    public boolean hasQuestPermission(CommandSender theCommandSender) {
        return checkPermission(theCommandSender, PERMISSION_QUEST);
    }

    public boolean hasListPermission(CommandSender theCommandSender) {
        return checkPermission(theCommandSender, PERMISSION_LIST);
    }

    public boolean hasLevelsPermission(CommandSender theCommandSender) {
        return checkPermission(theCommandSender, PERMISSION_LEVELS);
    }
}
