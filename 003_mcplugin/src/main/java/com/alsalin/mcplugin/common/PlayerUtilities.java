/*
 * Counts and removes inventory items that match a material on both item type and data value, going
 * slot by slot and skipping null slots.
 */
package com.alsalin.mcplugin.common;

import java.util.Iterator;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;

public class PlayerUtilities {
	/**
	 * Sums the stack amounts over every non-null slot whose type and data both equal
	 * theMaterialData, and returns 0 when none match.
	 */
	public static int getPlayerItemCount(Player thePlayer,
			MaterialData theMaterialData) {
		int theResult = 0;
		Iterator<ItemStack> iterator = thePlayer.getInventory().iterator();

		while (iterator.hasNext()) {
			ItemStack theItemStack = iterator.next();

			if (theItemStack != null) {
				if (theItemStack.getData().getItemType() == theMaterialData
						.getItemType()
						&& theItemStack.getData().getData() == theMaterialData
								.getData()) {
					theResult += theItemStack.getAmount();
				}
			}
		}

		return theResult;
	}

	public static void removePlayerItemCount(Player thePlayer,
			MaterialData theMaterialData, int theCount) {
		ItemStack[] theContents = thePlayer.getInventory().getContents();

		// The loop stops as soon as theCount reaches zero; if fewer matching items exist, all of
		// them are removed and the rest of the count is dropped.
		for (int index = 0; index < theContents.length && theCount > 0; index++) {
			ItemStack theItemStack = theContents[index];

			if (theItemStack != null) {
				if (theItemStack.getData().getItemType() == theMaterialData
						.getItemType()
						&& theItemStack.getData().getData() == theMaterialData
								.getData()) {
					if (theItemStack.getAmount() <= theCount) {
						theCount -= theItemStack.getAmount();
						// Only this slot is emptied; an equal stack elsewhere stays.
						thePlayer.getInventory().setItem(index, null);
					} else {
						// A stack larger than the count left is shrunk in place, so 10 items with
						// a count of 3 leaves 7.
						theItemStack.setAmount(theItemStack.getAmount()
								- theCount);

						theCount = 0;
					}
				}
			}
		}

		// Sends the changed inventory to the player's client.
		thePlayer.updateInventory();
	}
}
