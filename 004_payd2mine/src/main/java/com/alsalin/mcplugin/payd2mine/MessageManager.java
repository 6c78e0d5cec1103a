/*
 * Ties the shared message handling to this plugin and its P2MMessages set, adding nothing beyond
 * the constructor.
 */
package com.alsalin.mcplugin.payd2mine;

import com.alsalin.mcplugin.common.baseclasses.MessageManagerBase;

/**
 * This class handles messages.
 */
public class MessageManager extends MessageManagerBase<Payd2Mine, P2MMessages> {
    public MessageManager(Payd2Mine thePlugin) {
        super(thePlugin);
    }
}
