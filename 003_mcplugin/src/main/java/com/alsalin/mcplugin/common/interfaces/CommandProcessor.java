/*
 * Contract for handling a command from a sender with its parsed arguments, returning a boolean.
 */
package com.alsalin.mcplugin.common.interfaces;

import com.alsalin.mcplugin.common.ArgumentList;

import org.bukkit.command.CommandSender;

public interface CommandProcessor {
    boolean processCommand(CommandSender theSender, ArgumentList theArguments);
}
