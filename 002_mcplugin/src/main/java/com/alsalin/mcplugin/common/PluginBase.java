/*
 * Base class for the plugin: it supplies the data folder, logging around the enable and disable
 * hooks, and the colored, name-tagged chat messages the helper classes send. onEnable and
 * onDisable call enablePlugin and disablePlugin and then log the outcome under the plugin's name.
 * Messages are built by formatMessage as a color code, the plugin name in brackets, and the text.
 */
package com.alsalin.mcplugin.common;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class PluginBase extends JavaPlugin
{
	private static final String minecraftLoggerName = "Minecraft";
	private static final String messageCreatedDataFolder = "[%s] Created data folder!";
	private static final String errorCouldNotCreateDataFolder = "[%s] Could not create data folder!";
	private static final String messageDisabledPlugin = "[%s] Plugin disabled!";
	private static final String messageEnabledPlugin = "[%s] Plugin enabled!";
	private static final String errorCouldNotEnablePlugin = "[%s] Could not enable plugin!";
	
	private static final String errorMessageColor = ChatColor.RED.toString();
	private static final String successMessageColor = ChatColor.GREEN.toString();
	private static final String warningMessageColor = ChatColor.YELLOW.toString();
	private static final String informationalMessageColor = ChatColor.BLUE.toString();
	private static final String noMessageColor = "";
	
	/**
	 * Replaces JavaPlugin's own logger with the shared logger named Minecraft, and helper classes
	 * reach it through PluginClient.
	 */
	private Logger log = Logger.getLogger(minecraftLoggerName);
	public Logger getLogger()
	{
		return log;
	}

	/**
	 * mkdir creates only the last folder level, so this relies on the parent folder existing; a
	 * failed create is logged as severe and the method still returns normally.
	 */
	public void ensureDataFolder()
	{
		File folder = getDataFolder();

		if (!folder.exists())
		{
			if (folder.mkdir())
			{
				getLogger().info(String.format(messageCreatedDataFolder, this.getName()));
			}
			else
			{
				getLogger().severe(String.format(errorCouldNotCreateDataFolder, this.getName()));
			}
		}
	}

	@Override
	public void onDisable()
	{
		disablePlugin();
		
		getLogger().info(String.format(messageDisabledPlugin, this.getName()));
	}
	
	protected abstract void disablePlugin();
	protected abstract boolean enablePlugin();
	
	@Override
	public void onEnable()
	{
		// A false result only changes the log line; nothing here disables the plugin.
		if (enablePlugin())
		{
			getLogger().info(String.format(messageEnabledPlugin, this.getName()));
		}
		else
		{
			getLogger().info(String.format(errorCouldNotEnablePlugin, this.getName()));
		}
	}
	
	public String formatMessage(String theMessage)
	{
		return formatMessage(theMessage, noMessageColor);
	}
	public String formatMessage(String theMessage,
		String theColor)
	{
		// For example, the message "Done" with the green code in a plugin named Shop becomes the
		// green code followed by "[Shop] Done".
		return String.format("%s[%s] %s",
			theColor,
			this.getName(),
			theMessage);			
	}
	public void sendErrorMessage(CommandSender theCommandSender,
		String theMessage)
	{
		theCommandSender.sendMessage(
			formatMessage(theMessage,
				errorMessageColor));
	}
	public void sendSuccessMessage(CommandSender theCommandSender,
		String theMessage)
	{
		theCommandSender.sendMessage(
			formatMessage(theMessage,
				successMessageColor));
	}
	public void sendWarningMessage(CommandSender theCommandSender,
		String theMessage)
	{
		theCommandSender.sendMessage(
			formatMessage(theMessage,
				warningMessageColor));
	}
	public void sendInformationalMessage(CommandSender theCommandSender,
		String theMessage)
	{
		theCommandSender.sendMessage(
			formatMessage(theMessage,
				informationalMessageColor));
	}
	public void sendMessage(CommandSender theCommandSender,
		String theMessage)
	{
		// Sends the name-tagged text with no color prefix.
		theCommandSender.sendMessage(
			formatMessage(theMessage,
				 ""));
	}
}
