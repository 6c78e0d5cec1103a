package com.alsalin.mcplugin.payd2mine;

import com.alsalin.mcplugin.common.baseclasses.PluginClientBase;

/**
 * This class does the automatic payday at regular intervals.
 */
public class Updater extends PluginClientBase<Payd2Mine> implements Runnable {
    public Updater(Payd2Mine thePlugin) {
        super(thePlugin);
    }

    @Override
    public void run() {
        // Pay is settled before the block cache is cleared, so each payday also resets all
        // placement cooldowns.
        getPlugin().getDataCache().payPlayers();
        getPlugin().getDataCache().clearCachedBlocks();
    }
}
