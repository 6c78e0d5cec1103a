/*
 * Contract for a permission: its name, its result for non-players, whether it is a lookup, and its
 * default lookup.
 */
package com.alsalin.mcplugin.common.interfaces;

public interface Permissions {
    public boolean getNonPlayerResult();
    public String getDefaultLookup();
    public boolean isLookup();
    public String getName();
}
