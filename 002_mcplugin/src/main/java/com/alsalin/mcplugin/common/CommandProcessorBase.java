/*
 * Routes a command by its first word: the word is removed from the argument list and compared,
 * ignoring case, with the keys of registered sub-processors, and a match receives the rest of the
 * list. Words no sub-processor claims go to the subclass's specialProcessCommand, and the help
 * lines are shown when it returns false or when there is no word at all.
 */
package com.alsalin.mcplugin.common;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;

public abstract class CommandProcessorBase<E extends PluginBase> extends PluginClient<E>
{
	private String [] helpText;
	private void setHelpText(String [] theHelpText)
	{
		helpText = theHelpText;
	}
	private String [] getHelpText()
	{
		return helpText;
	}
	
	private Map<String, CommandProcessorBase<E>> subProcessors =
			new HashMap<String, CommandProcessorBase<E>>();
	/**
	 * A null processor unregisters the key instead of storing null.
	 */
	protected void setSubProcessor(String theKey,
			CommandProcessorBase<E> theSubProcessor)
	{
		if (theSubProcessor == null)
		{
			subProcessors.remove(theKey);
		}
		else
		{
			subProcessors.put(theKey, theSubProcessor);
		}
	}
	private CommandProcessorBase<E> getSubProcessor(String theKey)
	{
		return subProcessors.get(theKey);
	}
	
	public CommandProcessorBase(E thePlugin, String [] theHelpText)
	{
		super(thePlugin);
		
		setHelpText(theHelpText);
	}
	
	protected abstract boolean specialProcessCommand(CommandSender theCommandSender, String theSubcommand, ArgumentList theArgumentList);
	
	public boolean processCommand(CommandSender theCommandSender, ArgumentList theArgumentList)
	{
		String subcommand = null;
		try
		{
			// An empty list makes pop throw, which is treated the same as having no subcommand.
			subcommand = theArgumentList.pop();
		}
		catch (StackOverflowError e)
		{
			subcommand = null;
		}
		
		if (subcommand != null)
		{
			for (String theKey : subProcessors.keySet())
			{
				if (subcommand.equalsIgnoreCase(theKey))
				{
					return getSubProcessor(theKey).processCommand(theCommandSender, theArgumentList);
				}
			}
			
			if (!specialProcessCommand(theCommandSender, subcommand, theArgumentList))
			{
				showHelp(theCommandSender);
			}
		}
		else
		{
			showHelp(theCommandSender);
		}
		
		// Always returns true whatever path was taken; unknown or missing input is answered with
		// the help lines instead.
		return true;
	}

	protected void showHelp(CommandSender theCommandSender)
	{
		for (int index = 0; index < helpText.length; index++)
		{
			getPlugin().sendInformationalMessage(theCommandSender, getHelpText()[index]);
		}
	}
}
