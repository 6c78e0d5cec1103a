/*
 * A class here, where Bukkit's Inventory is an interface.
 */
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/** Stand-in for Bukkit's inventory: a row of slots, empty slots null. */
public class Inventory implements Iterable<ItemStack> {
	private ItemStack[] contents;

	public Inventory(int theSize) { contents = new ItemStack[theSize]; }

	public int getSize() { return contents.length; }

	public ItemStack[] getContents() { return contents.clone(); }

	/**
	 * A longer array is cut to size here; Bukkit rejects it with IllegalArgumentException.
	 */
	public void setContents(ItemStack[] theContents) { contents = Arrays.copyOf(theContents, contents.length); }

	public ItemStack getItem(int theIndex) { return contents[theIndex]; }

	public void setItem(int theIndex, ItemStack theItem) { contents[theIndex] = theItem; }

	public int firstEmpty() {
		for (int index = 0; index < contents.length; index++) {
			if (contents[index] == null) return index;
		}
		return -1;
	}

	/** Fills similar stacks up to 64, then empty slots; what does not fit comes back by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... theItems) {
		HashMap<Integer, ItemStack> theLeftovers = new HashMap<Integer, ItemStack>();
		for (int argument = 0; argument < theItems.length; argument++) {
			ItemStack theItem = theItems[argument].clone();
			for (int index = 0; index < contents.length && theItem.getAmount() > 0; index++) {
				if (contents[index] != null && contents[index].isSimilar(theItem)) {
					// The cap of 64 comes from this stub's item, not from the material or an
					// inventory limit as in Bukkit.
					int theMove = Math.min(theItem.getAmount(), theItem.getMaxStackSize() - contents[index].getAmount());
					if (theMove > 0) {
						contents[index].setAmount(contents[index].getAmount() + theMove);
						theItem.setAmount(theItem.getAmount() - theMove);
					}
				}
			}
			for (int index = 0; index < contents.length && theItem.getAmount() > 0; index++) {
				if (contents[index] == null) {
					ItemStack thePart = theItem.clone();
					thePart.setAmount(Math.min(theItem.getAmount(), theItem.getMaxStackSize()));
					contents[index] = thePart;
					theItem.setAmount(theItem.getAmount() - thePart.getAmount());
				}
			}
			if (theItem.getAmount() > 0) theLeftovers.put(argument, theItem);
		}
		return theLeftovers;
	}

	/** Removes every stack equal to the given one. */
	public void remove(ItemStack theItem) {
		for (int index = 0; index < contents.length; index++) {
			if (theItem.equals(contents[index])) contents[index] = null;
		}
	}

	public boolean contains(int theTypeId) {
		for (ItemStack theItem : contents) {
			if (theItem != null && theItem.getTypeId() == theTypeId) return true;
		}
		return false;
	}

	public void clear() { Arrays.fill(contents, null); }

	@Override
	public Iterator<ItemStack> iterator() { return Arrays.asList(contents).iterator(); }
}
