/*
 * Reads a new name from the player and moves the stored location from the old name to the new one.
 * The session's public flag picks the table: the public place-name table or the player's own.
 * Whoever starts the conversation must first fill the player, world, place name and public flag
 * into the session data. This prompt adds the new name, which the follow-up message prompts read.
 * Empty input leads to RenamePromptCancel, a name already taken to RenamePromptConflict, and a
 * finished move to RenamePromptComplete.
 */
package com.alsalin.mcplugin.ranger.conversations;

import com.alsalin.mcplugin.common.baseclasses.StringPromptBase;
import com.alsalin.mcplugin.ranger.Ranger;
import com.alsalin.mcplugin.ranger.dataproviders.PlaceNameKey;
import com.alsalin.mcplugin.ranger.dataproviders.PlaceNameLocation;
import com.alsalin.mcplugin.ranger.dataproviders.PlaceNameTableProvider;
import com.alsalin.mcplugin.ranger.dataproviders.PublicPlaceNameKey;
import com.alsalin.mcplugin.ranger.dataproviders.PublicPlaceNameTableProvider;

import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.Prompt;

/**
 * Triggered by commands to rename existing place names.
 */
public class RenamePrompt extends StringPromptBase<Ranger> {
	
	/**
	 * The %s is filled with the old place name from the session in getPromptText.
	 */
	private final static String PROMPT = "What is the new name for place named '%s'?";
	
	/**
	 * These session-data keys are shared with the follow-up prompts; KEY_PUBLIC holds a Boolean,
	 * and every other key holds a String.
	 */
	public final static Object KEY_PUBLIC = "public";
	public final static Object KEY_PLACENAME = "placename";
	public final static Object KEY_NEWNAME = "newname";
	public final static Object KEY_PLAYER = "player";
	public final static Object KEY_WORLD = "world";
	
	public RenamePrompt(Ranger thePlugin) {
		super(thePlugin);
	}

	@Override
	public Prompt acceptInput(ConversationContext theContext, String theInput) {
		// Only null or empty input cancels; a single space has length 1, so it is taken as a name.
		if (theInput != null && theInput.length() > 0) {
			String theNewName = theInput;
			String thePlayer = (String) theContext.getSessionData(KEY_PLAYER);
			String theWorld = (String) theContext.getSessionData(KEY_WORLD);
			String thePlaceName = (String) theContext.getSessionData(KEY_PLACENAME);
			// The new name is stored before any check, so the conflict and completion prompts can
			// both show it.
			theContext.setSessionData(KEY_NEWNAME, theNewName);

			Boolean thePublicFlag = (Boolean) theContext.getSessionData(KEY_PUBLIC);
			// When true, keys are only name plus world; otherwise the player's name is also part
			// of every key.
			if (thePublicFlag) {
				PublicPlaceNameKey theNewKey = new PublicPlaceNameKey(theNewName, theWorld);

				// The new key is checked first, so an existing entry is never overwritten and the
				// player is sent to the conflict prompt instead.
				if (getPlugin().getDataProvider().getPublicPlaceNameTableProvider().exists(theNewKey)) {
					return new RenamePromptConflict(getPlugin());
				}

				PublicPlaceNameKey theOldKey = new PublicPlaceNameKey(thePlaceName, theWorld);
				PublicPlaceNameTableProvider theTableProvider = getPlugin().getDataProvider()
						.getPublicPlaceNameTableProvider();
				// This moves the entry by reading the old coordinates, deleting the old row and
				// creating a new row. For example, renaming "home" to "base" in world "w" removes
				// (home, w) and inserts (base, w) with the same x, y and z.
				PlaceNameLocation theLocation = theTableProvider.retrieve(theOldKey);
				theTableProvider.delete(theOldKey);
				theTableProvider.create(theNewKey, theLocation);
				return new RenamePromptComplete(getPlugin());
			}

			// The private branch matches the public one, but its keys also carry the player's
			// name.
			PlaceNameKey theNewKey = new PlaceNameKey(thePlayer, theNewName, theWorld);

			if (getPlugin().getDataProvider().getPlaceNameTableProvider().exists(theNewKey)) {
				return new RenamePromptConflict(getPlugin());
			}
			
			PlaceNameKey theOldKey = new PlaceNameKey(thePlayer, thePlaceName, theWorld);
			PlaceNameTableProvider theTableProvider = getPlugin().getDataProvider()
					.getPlaceNameTableProvider();
			PlaceNameLocation theLocation = theTableProvider.retrieve(theOldKey);
			theTableProvider.delete(theOldKey);
			theTableProvider.create(theNewKey, theLocation);
			return new RenamePromptComplete(getPlugin());
		} else {
			return new RenamePromptCancel(getPlugin());
		}
	}

	@Override
	public String getPromptText(ConversationContext theContext) {
		String thePlaceName = (String) theContext.getSessionData(KEY_PLACENAME);
		return String.format(PROMPT, thePlaceName);
	}

}
