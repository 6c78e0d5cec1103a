/*
 * Charges a toll when a player right-clicks a stone or wooden button or a lever: the handler picks
 * the message pair for the block type and passes it to chargeToll. chargeToll reads the cost from
 * the plugin's configuration manager, lets players with the avoid permission through, and removes
 * the items or cancels the click. Each message is sent only when the configuration enables it.
 */
package com.alsalin.mcplugin.tfbal;

import com.alsalin.mcplugin.common.PlayerUtilities;
import com.alsalin.mcplugin.common.baseclasses.PluginClientBase;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Charges the configured cost for a right click on a button or a lever; a player who can't pay
 * is stopped, and players with the avoid permission pass free.
 */
public class TFBALEventListener
extends PluginClientBase<TFBAL>
implements Listener
{
	public TFBALEventListener(TFBAL thePlugin)
	{
		super(thePlugin);
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent theEvent)
	{
		// hasBlock is checked before getClickedBlock is used.
		if(theEvent.getAction() == Action.RIGHT_CLICK_BLOCK && theEvent.hasBlock())
		{
			Material theType = theEvent.getClickedBlock().getType();

			if(theType == Material.STONE_BUTTON || theType == Material.WOOD_BUTTON)
			{
				chargeToll(theEvent, TFBALMessages.BUTTON_SUCCESS, TFBALMessages.BUTTON_FAILURE);
			}
			else if(theType == Material.LEVER)
			{
				chargeToll(theEvent, TFBALMessages.LEVER_SUCCESS, TFBALMessages.LEVER_FAILURE);
			}
		}
	}

	/**
	 * With no cost configured nothing is charged.
	 */
	private void chargeToll(PlayerInteractEvent theEvent, TFBALMessages theSuccess, TFBALMessages theFailure)
	{
		Player thePlayer = theEvent.getPlayer();
		ItemStack theCost = getPlugin().getConfigurationManager().getCost();

		// Exempt players return here, so they neither pay nor receive a message.
		if(theCost == null || getPlugin().getPermissionChecker().checkAvoidPermission(thePlayer))
		{
			return;
		}

		// Counts held items matching the cost's data. With a cost of 2 and 3 held, 2 are removed
		// and 1 is left.
		if(PlayerUtilities.getPlayerItemCount(thePlayer, theCost.getData()) >= theCost.getAmount())
		{
			PlayerUtilities.removePlayerItemCount(thePlayer, theCost.getData(), theCost.getAmount());
			sendMessage(thePlayer, theSuccess);
		}
		else
		{
			// Cancelling the event keeps the button or lever from acting.
			theEvent.setCancelled(true);
			sendMessage(thePlayer, theFailure);
		}
	}

	private void sendMessage(Player thePlayer, TFBALMessages theMessage)
	{
		// Each message can be switched off on its own.
		if(getPlugin().getConfigurationManager().isMessageEnabled(theMessage))
		{
			getPlugin().sendMessage(thePlayer, getPlugin().getConfigurationManager().getMessageText(theMessage));
		}
	}
}
