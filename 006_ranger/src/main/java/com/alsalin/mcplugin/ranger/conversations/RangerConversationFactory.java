package com.alsalin.mcplugin.ranger.conversations;

import com.alsalin.mcplugin.common.baseclasses.ConversationFactoryBase;
import com.alsalin.mcplugin.common.conversation.SimpleConversationAbandonedListener;
import com.alsalin.mcplugin.common.conversation.SimpleConversationPrefix;
import com.alsalin.mcplugin.ranger.Ranger;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.conversations.Conversation;
import org.bukkit.entity.Player;

/**
 * Provides and starts all conversations for the ranger plugin.
 */
public class RangerConversationFactory extends ConversationFactoryBase<Ranger> {
	
	public RangerConversationFactory(Ranger thePlugin) {
		super(thePlugin);
	}

	/**
	 * Instantiates and starts a conversation to rename an existing place name.
	 * @param thePlayer The player renaming the place name.
	 * @param theLocationName The name of the location we are renaming.
	 */
	public void startRenameConversation(Player thePlayer, String theLocationName) {
		// The rename prompt reads all four keys from session data, so both start methods must seed
		// the same keys; KEY_PUBLIC picks the private table here.
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put(RenamePrompt.KEY_PUBLIC, false);
		map.put(RenamePrompt.KEY_PLAYER, thePlayer.getName());
		map.put(RenamePrompt.KEY_WORLD, thePlayer.getWorld().getName());
		map.put(RenamePrompt.KEY_PLACENAME, theLocationName);
		// Modal with no local echo, so the player's next chat line goes only to the prompt, and
		// the empty prefix leaves prompt text unadorned.
		Conversation conv = this.getPlugin().getConversationFactory()
				.withFirstPrompt(new RenamePrompt(getPlugin()))
				.withPrefix(new SimpleConversationPrefix(""))
				.withInitialSessionData(map)
				.withLocalEcho(false)
				.withModality(true)
				.buildConversation(thePlayer);
		// The listener is added before begin() so an abandon during the first prompt is still
		// reported.
		conv.addConversationAbandonedListener(new SimpleConversationAbandonedListener());
		conv.begin();
	}
	
	/**
	 * Instantiates and starts a conversation to rename an existing public place name.
	 * @param thePlayer The player renaming the place name.
	 * @param theLocationName The name of the location we are renaming.
	 */
	public void startPublicRenameConversation(Player thePlayer, String theLocationName) {
		Map<Object, Object> map = new HashMap<>();
		// True routes the rename to the public table, whose key has no player field.
		map.put(RenamePrompt.KEY_PUBLIC, true);
		map.put(RenamePrompt.KEY_PLAYER, thePlayer.getName());
		map.put(RenamePrompt.KEY_WORLD, thePlayer.getWorld().getName());
		map.put(RenamePrompt.KEY_PLACENAME, theLocationName);
		Conversation conv = this.getPlugin().getConversationFactory()
				.withFirstPrompt(new RenamePrompt(getPlugin()))
				.withPrefix(new SimpleConversationPrefix(""))
				.withInitialSessionData(map)
				.withLocalEcho(false)
				.withModality(true)
				.buildConversation(thePlayer);
		conv.addConversationAbandonedListener(new SimpleConversationAbandonedListener());
		conv.begin();
	}

}
