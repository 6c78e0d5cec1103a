/*
 * Pays players for breaking blocks, while blocking place-and-break farming. Both handlers build
 * the same "world(x,y,z)" key, for example "world(10,64,-5)", so that they share placement times
 * in the DataCache. onBlockPlace stamps the time for blocks whose material pays. onBlockBreak pays
 * nothing while that stamp is younger than the cooldown; otherwise it adds the material's amount
 * to the breaker's pending pay. The money itself is paid out later, in a batch.
 */
package com.alsalin.mcplugin.payd2mine;

import com.alsalin.mcplugin.common.baseclasses.PluginClientBase;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * This class contains the code dealing with Bukkit events.
 */
public class BlockListener extends PluginClientBase<Payd2Mine> implements Listener {
    /**
     * World name plus block coordinates. Both handlers must build keys with this same format, or a
     * placement and a later break of the same block will not match.
     */
    private static final String FORMAT_BLOCK_INFO = "%s(%d,%d,%d)";

    public BlockListener(Payd2Mine thePlugin) {
        super(thePlugin);
    }

    /**
     * Queue pay for the breaking player, unless the block was placed within the cooldown period.
     *
     * @param event The actual event
     */
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        final double AMOUNT_NONE = 0.0;

        if (event.isCancelled()) {
            return;
        }

        Location theLocation = event.getBlock().getLocation();
        String theBlockInfo = String.format(FORMAT_BLOCK_INFO,
                theLocation.getWorld().getName(),
                theLocation.getBlockX(),
                theLocation.getBlockY(),
                theLocation.getBlockZ());
        Long theValue = getPlugin().getDataCache().getValueFromBlockCache(theBlockInfo);

        long theTime = System.currentTimeMillis();
        // The cooldown and the stamp are both in milliseconds. With the default 150000, a block
        // placed at 1,000,000 and broken at 1,100,000 earns nothing, while one broken at 1,200,000
        // pays. A block with no stamp always goes on to the amount check.
        if (theValue != null && theTime - theValue < getPlugin().getConfigurationManager().getCooldownPeriod()) {
            return;
        }

        // Only bother with nonzero amounts
        double theAmount = getPlugin().getMaterialTable().getAmount(event.getBlock().getType());
        if (theAmount > AMOUNT_NONE) {
            getPlugin().getDataCache().addPlayerPay(event.getPlayer().getName(),
                    theAmount);
        }
    }

    /**
     * Remember when a paying block was placed.
     *
     * @param event The actual event
     */
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Location theLocation = event.getBlock().getLocation();
        String theBlockInfo = String.format(FORMAT_BLOCK_INFO,
                theLocation.getWorld().getName(),
                theLocation.getBlockX(),
                theLocation.getBlockY(),
                theLocation.getBlockZ());

        Long theValue = getPlugin().getDataCache().getValueFromBlockCache(theBlockInfo);
        if (theValue != null) {
            // Removing first matters when a non-paying block replaces a stamped position, because
            // the put below would not run and the old stamp would remain.
            getPlugin().getDataCache().removeBlockFromCache(theBlockInfo);
        }

        if (getPlugin().getMaterialTable().getAmount(event.getBlock().getType()) > 0) {
            getPlugin().getDataCache().addBlockToCache(theBlockInfo, System.currentTimeMillis());
        }
    }
}
