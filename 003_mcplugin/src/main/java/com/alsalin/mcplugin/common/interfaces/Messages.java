/*
 * Contract for a message, giving the node names for its text and its enabled flag.
 */
package com.alsalin.mcplugin.common.interfaces;

public interface Messages {
    String getTextNode();
    String getEnabledNode();
}
