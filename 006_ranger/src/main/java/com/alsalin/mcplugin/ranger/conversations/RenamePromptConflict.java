/*
 * This message explains that the requested new name is taken, and then hands control back to a new
 * rename prompt.
 */
package com.alsalin.mcplugin.ranger.conversations;

import com.alsalin.mcplugin.common.baseclasses.MessagePromptBase;
import com.alsalin.mcplugin.ranger.Ranger;

import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.Prompt;

/**
 * Triggered when user enters the name of an existing place in response to Rename prompt.
 */
public class RenamePromptConflict extends MessagePromptBase<Ranger> {
	
	private final static String RENAME_CONFLICT = "There is already a place named '%s'.";
	
	public RenamePromptConflict(Ranger thePlugin) {
		super(thePlugin);
	}

	@Override
	public String getPromptText(ConversationContext theContext) {
		String theNewName = (String) theContext.getSessionData(RenamePrompt.KEY_NEWNAME);
		return String.format(RENAME_CONFLICT, theNewName);
	}

	/**
	 * The new RenamePrompt shares this conversation's session data, so the player is asked again
	 * for the same place. This repeats until a free name or empty input is given.
	 */
	@Override
	protected Prompt getNextPrompt(ConversationContext theContext) {
		return new RenamePrompt(this.getPlugin());
	}

}
