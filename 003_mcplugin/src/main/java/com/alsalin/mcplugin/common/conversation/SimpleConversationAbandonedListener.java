/*
 * Handles conversation-abandoned events by ignoring each one, so abandoning a conversation
 * triggers no further action.
 */
package com.alsalin.mcplugin.common.conversation;

import org.bukkit.conversations.ConversationAbandonedEvent;
import org.bukkit.conversations.ConversationAbandonedListener;

public class SimpleConversationAbandonedListener implements ConversationAbandonedListener {

    @Override
    public void conversationAbandoned(ConversationAbandonedEvent theEvent) {
        // Does nothing.
    }

}
