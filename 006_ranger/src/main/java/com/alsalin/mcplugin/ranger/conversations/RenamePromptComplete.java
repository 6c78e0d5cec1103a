/*
 * This final message confirms a rename. It shows the old and new names from the session and then
 * ends the conversation.
 */
package com.alsalin.mcplugin.ranger.conversations;

import com.alsalin.mcplugin.common.baseclasses.MessagePromptBase;
import com.alsalin.mcplugin.ranger.Ranger;

import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.Prompt;

/**
 * Triggered when rename prompt is successfully completed.
 */
public class RenamePromptComplete extends MessagePromptBase<Ranger> {
	
	private final static String RENAME_SUCCESS = "Renamed '%s' to '%s'.";
	
	public RenamePromptComplete(Ranger thePlugin) {
		super(thePlugin);
	}

	@Override
	public String getPromptText(ConversationContext theContext) {
		// The old name comes from KEY_PLACENAME and the new one from KEY_NEWNAME, which
		// RenamePrompt sets; for example, "Renamed 'home' to 'base'."
		String thePlaceName = (String) theContext.getSessionData(RenamePrompt.KEY_PLACENAME);
		String theNewName = (String) theContext.getSessionData(RenamePrompt.KEY_NEWNAME);
		return String.format(RENAME_SUCCESS, thePlaceName, theNewName);
	}

	@Override
	protected Prompt getNextPrompt(ConversationContext theContext) {
		return Prompt.END_OF_CONVERSATION;
	}

}
