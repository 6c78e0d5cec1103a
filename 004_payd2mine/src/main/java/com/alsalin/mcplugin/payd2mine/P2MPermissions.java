/*
 * Names one permission node per /p2m subcommand, which CommandProcessor checks before acting.
 * Every constant reports true for non-player senders, false for lookup, and a null default lookup.
 * How those answers are used is decided by the shared permission checker.
 */
package com.alsalin.mcplugin.payd2mine;

import com.alsalin.mcplugin.common.interfaces.Permissions;

/**
 * This class handles the specific permissions the plugin will use.
 */
public enum P2MPermissions implements Permissions {
    RELOAD("p2m.reload"),
    CACHE_SIZE("p2m.cacheSize"),
    PURGE_CACHE("p2m.purgeCache"),
    PAYOUT("p2m.payout"),
    VERSION("p2m.version"),
    LIST("p2m.list");

    private String name;

    private P2MPermissions(String theName) {
        name = theName;
    }

    @Override
    public boolean getNonPlayerResult() {
        return true;
    }

    @Override
    public String getDefaultLookup() {
        return null;
    }

    @Override
    public boolean isLookup() {
        return false;
    }

    @Override
    public String getName() {
        return name;
    }
}
