/*
 * Contract for looking up whether a message of type M is enabled, and its text.
 */
package com.alsalin.mcplugin.common.interfaces;

public interface MessageManager<M extends Messages> {
    Boolean isMessageEnabled(M theMessage);
    String getMessageText(M theMessage);
}
