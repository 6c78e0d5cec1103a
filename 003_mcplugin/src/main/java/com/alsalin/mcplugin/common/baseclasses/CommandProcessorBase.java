/*
 * Routes a command through a tree of processors. Each level pops one word from the argument list
 * and passes the rest to the sub processor registered under that word, matched without regard to
 * case. If no sub processor matches, the subclass handler gets the word, or help is shown. When no
 * word is left, help or a default view is shown, as chosen at construction.
 */
package com.alsalin.mcplugin.common.baseclasses;

import com.alsalin.mcplugin.common.ArgumentList;
import com.alsalin.mcplugin.common.interfaces.CommandProcessor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.command.CommandSender;

public abstract class CommandProcessorBase<E extends PluginBase> extends
		PluginClientBase<E> implements CommandProcessor {
	private String[] helpText;

	private boolean defaultCommandHelp;

	private void setHelpText(String[] theHelpText) {
		this.helpText = theHelpText;
	}

	private String[] getHelpText() {
		return this.helpText;
	}

	/**
	 * Keys are sub command words, and processCommand compares them without regard to case.
	 */
	private Map<String, CommandProcessorBase<E>> subProcessors = new HashMap<String, CommandProcessorBase<E>>();

	/**
	 * Passing null removes any entry for theKey.
	 */
	protected void setSubProcessor(String theKey,
			CommandProcessorBase<E> theSubProcessor) {
		if (theSubProcessor == null) {
			subProcessors.remove(theKey);
		} else {
			subProcessors.put(theKey, theSubProcessor);
		}
	}

	private CommandProcessorBase<E> getSubProcessor(String theKey) {
		return subProcessors.get(theKey);
	}

	public CommandProcessorBase(E thePlugin, String[] theHelpText) {
		this(thePlugin, theHelpText, true);
	}

	public CommandProcessorBase(E thePlugin, String[] theHelpText,
			boolean isDefaultCommandHelp) {
		super(thePlugin);

		setHelpText(theHelpText);
		setDefaultCommandHelp(isDefaultCommandHelp);
	}

	/**
	 * Gets the popped word that no sub processor claimed, with the arguments that follow it;
	 * returning true marks the command as handled.
	 */
	protected abstract boolean specialProcessCommand(
			CommandSender theCommandSender, String theSubcommand,
			ArgumentList theArgumentList);

	@Override
	public boolean processCommand(CommandSender theCommandSender,
			ArgumentList theArgumentList) {
		// Get command
		String subcommand = null;

		try {
			// pop throws when the list is empty, and that becomes a null subcommand here.
			subcommand = theArgumentList.pop();
		} catch (StackOverflowError e) {
			subcommand = null;
		}

		if (subcommand != null) {
			Iterator<String> keys = subProcessors.keySet().iterator();
			String theKey;

			while (keys.hasNext()) {
				theKey = keys.next();

				// Check commands
				if (subcommand.equalsIgnoreCase(theKey)) {
					// Process command
					return getSubProcessor(theKey).processCommand(
							theCommandSender, theArgumentList);
				}
			}

			// No sub processor matched; show help unless the special handler took it
			if (!specialProcessCommand(theCommandSender, subcommand,
					theArgumentList)) {
				showHelp(theCommandSender);
			}
		} else if (isDefaultCommandHelp()) {
			showHelp(theCommandSender);
		} else {
			showDefault(theCommandSender);
		}

		// Returns true whenever no sub processor matched or no word was given; a matched sub
		// processor's own result is returned earlier.
		return true;
	}

	protected void showDefault(CommandSender theCommandSender){

	}

	/**
	 * Sends each help line as an informational message; the help text array must not be null.
	 */
	protected void showHelp(CommandSender theCommandSender) {
		for (int index = 0; index < this.helpText.length; index++) {
			getPlugin().sendInformationalMessage(theCommandSender,
					getHelpText()[index]);
		}
	}

	private boolean isDefaultCommandHelp() {
		return defaultCommandHelp;
	}

	private void setDefaultCommandHelp(boolean defaultCommandHelp) {
		this.defaultCommandHelp = defaultCommandHelp;
	}
}
