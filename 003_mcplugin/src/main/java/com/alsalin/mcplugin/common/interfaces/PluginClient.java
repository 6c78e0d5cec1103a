/*
 * Contract for an object tied to a plugin of type E, giving that plugin and a logger.
 */
package com.alsalin.mcplugin.common.interfaces;

import com.alsalin.mcplugin.common.baseclasses.PluginBase;

import java.util.logging.Logger;

public interface PluginClient<E extends PluginBase> {
    E getPlugin();
    Logger getLogger();
}
