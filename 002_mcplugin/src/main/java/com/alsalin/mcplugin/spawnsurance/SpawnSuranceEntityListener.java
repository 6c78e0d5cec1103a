/*
 * Reacts to player deaths. Players without the use permission, and players who cannot pay, die as
 * normal. For a covered player it saves and charges for the inventory, adds one to the claim
 * count, sends the optional message, and removes the saved stacks from the drops. persistInventory
 * runs before the claim increment, so this death is priced at the earlier claim count.
 */
package com.alsalin.mcplugin.spawnsurance;

import java.util.logging.Logger;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class SpawnSuranceEntityListener implements Listener {
    private SpawnSurance plugin = null;
    private SpawnSurance getPlugin() {
        return plugin;
    }

    public SpawnSuranceEntityListener(SpawnSurance theParent) {
        plugin = theParent;
    }
    
    public Logger getLogger() {
        return getPlugin().getLogger();
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity instanceof Player) {
            Player thePlayer = (Player) entity;
            
            if (!getPlugin().getPermissionChecker().hasUsePermission(thePlayer)) {
                return;
            }
            
            if (getPlugin().getDataProvider().isPlayerCovered(thePlayer)) {
                getPlugin().getDataProvider().persistInventory(thePlayer);
                // Reads the current count and writes back one more, raising the cost of the next
                // coverage.
                getPlugin().getDataProvider().setPlayerClaims(thePlayer.getName(), 1+getPlugin().getDataProvider().retrievePlayerClaims(thePlayer.getName()));
                if (getPlugin().getPluginConfiguration().getMessageEnabled()) {
                    thePlayer.sendMessage(String.format(Constants.messageUsedSpawnSurance,getPlugin().getPluginConfiguration().getMessageText()));
                }
                // Runs after persistInventory so that only stacks the filter keeps are taken out
                // of the drop list.
                getPlugin().getDataProvider().filterDrops(event.getDrops());
            }            
        }
    }
}
