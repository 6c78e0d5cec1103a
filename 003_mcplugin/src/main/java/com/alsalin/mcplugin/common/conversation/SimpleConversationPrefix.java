package com.alsalin.mcplugin.common.conversation;

import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.ConversationPrefix;

/**
 * Puts the same fixed text before every prompt of a conversation.
 */
public class SimpleConversationPrefix implements ConversationPrefix {

    private final String prefix;

    public SimpleConversationPrefix(String thePrefix) {
        prefix = thePrefix;
    }

    /**
     * The context is ignored, so every prompt to every player gets the same prefix.
     */
    @Override
    public String getPrefix(ConversationContext theContext) {
        return prefix;
    }

}
