/*
 * Lists the messages this plugin can send, each naming one config path for whether it is enabled
 * and one for its text. DataCache formats ALERT's text with the formatted paid amount as its
 * single argument.
 */
package com.alsalin.mcplugin.payd2mine;

import com.alsalin.mcplugin.common.interfaces.Messages;

/**
 * This class handles enumerating which messages this plugin will send.
 */
public enum P2MMessages implements Messages {
    ALERT("messages.alert.enabled", "messages.alert.text");

    private String enabledNode;
    private String textNode;

    private P2MMessages(String theEnabledNode, String theTextNode) {
        enabledNode = theEnabledNode;
        textNode = theTextNode;
    }

    @Override
    public String getTextNode() {
        return textNode;
    }

    @Override
    public String getEnabledNode() {
        return enabledNode;
    }
}
