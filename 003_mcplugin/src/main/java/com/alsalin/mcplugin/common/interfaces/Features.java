/*
 * Contract for a feature, giving its config section name and its default boolean value.
 */
package com.alsalin.mcplugin.common.interfaces;

public interface Features {
    String getConfigSection();
    boolean getDefaultValue();
}
