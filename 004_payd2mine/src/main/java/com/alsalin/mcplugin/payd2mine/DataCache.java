/*
 * Holds the plugin's runtime state in two plain HashMaps: placement times keyed by the
 * BlockListener's world-and-coordinates string, and pending pay totals keyed by player name.
 * BlockListener fills both maps. payPlayers drains the pay map, and the Updater and the purge
 * command empty the block map. Nothing here is saved, so a restart or a reload loses both maps.
 */
package com.alsalin.mcplugin.payd2mine;

import com.alsalin.mcplugin.common.baseclasses.PluginClientBase;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;

/**
 * This class keeps track of placed blocks and pending payments.
 */
public class DataCache extends PluginClientBase<Payd2Mine> {
    private Map<String, Long> blockCache = new HashMap<String, Long>();

    private Map<String, Double> payCache = new HashMap<String, Double>();

    public DataCache(Payd2Mine thePlugin) {
        super(thePlugin);
    }

    public Long getValueFromBlockCache(String theKey) {
        return blockCache.get(theKey);
    }

    public void addBlockToCache(String theKey, Long theValue) {
        blockCache.put(theKey, theValue);
    }

    public void addPlayerPay(String name, double theAmount) {
        if (payCache.containsKey(name)) {
            // Pay accumulates per name between paydays: 1.5 followed by 2.0 leaves 3.5 pending.
            payCache.put(name, payCache.get(name) + theAmount);
        } else {
            payCache.put(name, theAmount);
        }
    }

    /**
     * Deposit all pending payments and notify online players.
     */
    public void payPlayers() {
        Economy theEconomy = getPlugin().getEconomy();
        for (String thePlayerName : payCache.keySet()) {
            double theAmount = payCache.get(thePlayerName);
            // Deposits by name whether or not the player is online; only the alert needs an online
            // player.
            theEconomy.depositPlayer(thePlayerName, theAmount);

            if (getPlugin().getMessageManager().isMessageEnabled(P2MMessages.ALERT)) {
                Player thePlayer = getPlugin().getServer().getPlayer(thePlayerName);
                if (thePlayer != null) {
                    getPlugin().sendInformationalMessage(thePlayer,
                            String.format(getPlugin().getMessageManager().getMessageText(P2MMessages.ALERT), theEconomy.format(theAmount)));
                }
            }
        }
        // Cleared after the loop, since removing entries while iterating over the key set would
        // break the iteration.
        payCache.clear();
    }

    public void removeBlockFromCache(String theBlockInfo) {
        blockCache.remove(theBlockInfo);
    }

    public void clearCachedBlocks() {
        blockCache.clear();
    }

    public int getBlockCacheSize() {
        return blockCache.size();
    }
}
