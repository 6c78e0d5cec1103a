/*
 * Base plugin that wraps enable and disable around subclass hooks and logs one line for each. It
 * also creates the data folder on demand and formats chat messages as a colour, then the plugin
 * name in brackets, then the text. The send methods differ only in the colour they pass to
 * formatMessage.
 */
package com.alsalin.mcplugin.common.baseclasses;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class PluginBase extends JavaPlugin {
	private static final String MESSAGE_CREATED_DATA_FOLDER = "[%s] Created data folder!";

	private static final String ERROR_COULD_NOT_CREATE_DATA_FOLDER = "[%s] Could not create data folder!";

	private static final String MESSAGE_DISABLED_PLUGIN = "[%s] Plugin disabled!";

	private static final String MESSAGE_ENABLED_PLUGIN = "[%s] Plugin enabled!";

	private static final String ERROR_COULD_NOT_ENABLE_PLUGIN = "[%s] Could not enable plugin!";

	private static final String COLOR_ERROR = ChatColor.RED.toString();

	private static final String COLOR_SUCCESS = ChatColor.GREEN.toString();

	private static final String COLOR_WARNING = ChatColor.YELLOW.toString();

	private static final String COLOR_INFORMATIONAL = ChatColor.BLUE.toString();

	private static final String COLOR_NONE = "";

	private static final String MESSAGE_FORMAT = "%s[%s] %s";

	/**
	 * Creates only the last folder level, using mkdir, and logs success or a severe error; it does
	 * nothing if the folder already exists.
	 */
	public void ensureDataFolder() {
		File folder = getDataFolder();

		if (!folder.exists()) {
			if (folder.mkdir()) {
				getLogger().info(
						String.format(MESSAGE_CREATED_DATA_FOLDER, getName()));
			} else {
				getLogger()
						.severe(String.format(
								ERROR_COULD_NOT_CREATE_DATA_FOLDER, getName()));
			}
		}
	}

	/**
	 * Subclass cleanup runs before the disabled message is logged.
	 */
	public void onDisable() {
		// Always output a message
		disablePlugin();

		getLogger().info(String.format(MESSAGE_DISABLED_PLUGIN, getName()));
	}

	protected abstract void disablePlugin();

	/**
	 * Returns whether enabling succeeded; in this class the result only chooses which message is
	 * logged.
	 */
	protected abstract boolean enablePlugin();

	/**
	 * A false result is logged at info level, and nothing in this method stops the plugin.
	 */
	public void onEnable() {
		// Always output a message
		if (enablePlugin()) {
			getLogger().info(String.format(MESSAGE_ENABLED_PLUGIN, getName()));
		} else {
			getLogger().info(
					String.format(ERROR_COULD_NOT_ENABLE_PLUGIN, getName()));
		}
	}

	public String formatMessage(String theMessage) {
		// With no colour, the text starts directly with the bracketed plugin name.
		return formatMessage(theMessage, COLOR_NONE);
	}

	/**
	 * Fills "%s[%s] %s" with the colour, plugin name and message, so for a plugin named Demo,
	 * formatMessage("Saved", COLOR_SUCCESS) gives the green code followed by "[Demo] Saved".
	 */
	public String formatMessage(String theMessage, String theColor) {
		return String.format(MESSAGE_FORMAT, theColor, getName(), theMessage);
	}

	public void sendErrorMessage(CommandSender theCommandSender,
			String theMessage) {
		theCommandSender.sendMessage(formatMessage(theMessage, COLOR_ERROR));
	}

	public void sendSuccessMessage(CommandSender theCommandSender,
			String theMessage) {
		theCommandSender.sendMessage(formatMessage(theMessage, COLOR_SUCCESS));
	}

	public void sendWarningMessage(CommandSender theCommandSender,
			String theMessage) {
		theCommandSender.sendMessage(formatMessage(theMessage, COLOR_WARNING));
	}

	public void sendInformationalMessage(CommandSender theCommandSender,
			String theMessage) {
		theCommandSender.sendMessage(formatMessage(theMessage,
				COLOR_INFORMATIONAL));
	}

	/**
	 * Sends each string as its own blue line.
	 */
	public void sendInformationalMessages(CommandSender theCommandSender,
			String[] theMessages) {
		for (int index = 0; index < theMessages.length; index++) {
			sendInformationalMessage(theCommandSender, theMessages[index]);
		}
	}

	public void sendMessage(CommandSender theCommandSender, String theMessage) {
		theCommandSender.sendMessage(formatMessage(theMessage, COLOR_NONE));
	}
}
