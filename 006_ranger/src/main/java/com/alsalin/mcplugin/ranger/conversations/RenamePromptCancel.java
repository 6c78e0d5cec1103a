/*
 * This final message follows empty input to the rename prompt. It shows the place name from the
 * session and then ends the conversation.
 */
package com.alsalin.mcplugin.ranger.conversations;

import com.alsalin.mcplugin.common.baseclasses.MessagePromptBase;
import com.alsalin.mcplugin.ranger.Ranger;

import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.Prompt;

/**
 * Triggered when user enters nothing in response to Rename prompt.
 */
public class RenamePromptCancel extends MessagePromptBase<Ranger> {
	
	private final static String PROMPT = "Cancelling the rename of '%s'.";
	
	public RenamePromptCancel(Ranger thePlugin) {
		super(thePlugin);
	}

	@Override
	public String getPromptText(ConversationContext theContext) {
		String thePlaceName = (String) theContext.getSessionData(RenamePrompt.KEY_PLACENAME);
		return String.format(PROMPT, thePlaceName);
	}

	/**
	 * Returning END_OF_CONVERSATION stops the conversation here, so no further input is read after
	 * the cancel message.
	 */
	@Override
	protected Prompt getNextPrompt(ConversationContext theContext) {
		return Prompt.END_OF_CONVERSATION;
	}

}
