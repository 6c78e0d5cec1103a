package com.alsalin.mcplugin.varnish;

import com.alsalin.mcplugin.common.PlayerUtilities;
import com.alsalin.mcplugin.common.baseclasses.PluginClientBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.TreeSpecies;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;

/**
 * Handles sneak right-clicks on a chest with dye, restaining or bleaching the wooden planks,
 * stairs and steps inside in bulk.
 */
public class VarnishEventListener extends PluginClientBase<Varnish> implements
		Listener {
	private static final String NOTHING_STAINED = "Nothing was stained.";
	private static final String STAINED_RESULT_FORMAT = "Number of items stained: %d. Number of units of dye used: %d.";

	private static final String BLEACHED_RESULT_FORMAT = "Number of items bleached: %d. Number of units of dye used: %d.";
	private static final String NOTHING_BLEACHED = "Nothing was bleached.";

	public VarnishEventListener(Varnish thePlugin) {
		super(thePlugin);
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent theEvent) {
		if (theEvent.getAction() == Action.RIGHT_CLICK_BLOCK
				&& theEvent.hasItem() && theEvent.hasBlock()) {
			Player thePlayer = theEvent.getPlayer();
			// Only sneaking right-clicks trigger the batch operation, so a plain right-click still
			// opens the chest.
			if (thePlayer.isSneaking()) {
				Block theBlock = theEvent.getClickedBlock();
				if (theBlock.getType() == Material.CHEST) {
					Chest theChest = (Chest) theBlock.getState();
					ItemStack theItemStack = theEvent.getItem();
					MaterialData theMaterialData = theItemStack.getData();
					if (theMaterialData.getItemType() == Material.INK_SACK) {
						// Dye colour is told apart by the data byte; any other ink sack colour
						// leaves the event untouched.
						if (theMaterialData.getData() == RecipeMaker.WHITE_DYE
								.getData()) {
							this.bleachWoodItems(thePlayer, theChest);
							// Cancelling stops the chest from opening and the dye from being used
							// on the block.
							theEvent.setCancelled(true);
						} else if (theMaterialData.getData() == RecipeMaker.BROWN_DYE
								.getData()) {
							this.stainWoodItems(thePlayer, theChest);
							// Cancelling stops the chest from opening and the dye from being used
							// on the block.
							theEvent.setCancelled(true);
						}
					}
				}
			}
		}
	}

	// Sneak and right click a chest with a brown ink sack to do this operation.
	private void stainWoodItems(Player thePlayer, Chest theChest) {
		// First, count the number of brown dye.
		int theDyeCount = PlayerUtilities.getPlayerItemCount(thePlayer,
				RecipeMaker.BROWN_DYE);
		// Then, get a count of total items effected.
		int theTotalStained = 0;
		// Then, a count of dye used.
		int theDyeUsed = 0;

		// Chest changes are queued here and applied only after the loop, so the inventory is not
		// changed while it is being iterated.
		List<ItemStack> removeItems = new ArrayList<ItemStack>();
		List<ItemStack> addItems = new ArrayList<ItemStack>();

		// Iterate through chest items.
		for (ItemStack theItemStack : theChest.getInventory()) {
			if (theItemStack == null) {
				continue;
			}
			// Evaluate each item type and use the dye.
			Material theSourceMaterial = theItemStack.getData().getItemType();
			// Planks and steps keep their species in this data byte; stairs use a separate
			// material per species.
			byte theSourceData = theItemStack.getData().getData();

			// Default to no changes and validate.
			Material theFinalMaterial = theSourceMaterial;
			byte theFinalData = theSourceData;

			// If not batch stain, skip this material.
			if (!this.getBatchStainFeature(theSourceMaterial)) {
				continue;
			}

			// Look at species and stain material.
			switch (theSourceMaterial) {
			case WOOD:
			case WOOD_STEP:
				// Get species.
				switch (TreeSpecies.getByData(theSourceData)) {
				// Species with no case here, such as redwood, keep their data, so the unchanged
				// check below skips them without spending dye.
				case GENERIC:
					// Generic is Oak, Oak stains to Jungle
					theFinalData = TreeSpecies.JUNGLE.getData();
					break;
				case BIRCH:
					// Birch stains to generic
					theFinalData = TreeSpecies.GENERIC.getData();
					break;
				case JUNGLE:
					// Jungle stains to redwood
					theFinalData = TreeSpecies.REDWOOD.getData();
					break;
				}
				break;
			case WOOD_STAIRS:
				// Oak to Jungle
				theFinalMaterial = Material.JUNGLE_WOOD_STAIRS;
				break;
			case BIRCH_WOOD_STAIRS:
				// Birch to Oak
				theFinalMaterial = Material.WOOD_STAIRS;
				break;
			case JUNGLE_WOOD_STAIRS:
				// Jungle to Spruce
				theFinalMaterial = Material.SPRUCE_WOOD_STAIRS;
				break;
			}

			// If the source and the result material are the same, skip.
			if (theSourceMaterial == theFinalMaterial
					&& theSourceData == theFinalData) {
				continue;
			}

			// Get the number of dye needed to stain, one unit per 8 items.
			int theAmount = theItemStack.getAmount();
			// Rounds up so a partial group of 8 still costs a whole unit: 1 item costs 1, 8 cost
			// 1, 9 cost 2, 64 cost 8.
			int theDyeCost = (theAmount + RecipeMaker.MAXIMUM_COUNT - 1) / RecipeMaker.MAXIMUM_COUNT;

			// If the number of units of dye remaining is not enough, skip.
			if (theDyeCost <= theDyeCount) {
				// Else, add to dye used.
				theDyeUsed += theDyeCost;
				// Subtract from dye count.
				theDyeCount -= theDyeCost;
				// Add the amount to the total effected.
				theTotalStained += theAmount;

				// Queue the original stack for removal.
				removeItems.add(theItemStack);

				// Queue the stained stack to be added.
				addItems.add(new MaterialData(theFinalMaterial, theFinalData)
						.toItemStack(theItemStack.getAmount()));
			}
		}

		// Dye is taken and the chest changed only when at least one stack qualified, so a failed
		// attempt costs nothing.
		if (theTotalStained > 0) {
			this.getPlugin().sendSuccessMessage(thePlayer,
					String.format(STAINED_RESULT_FORMAT, theTotalStained,
							theDyeUsed));

			// Remove the correct amount of dye.
			PlayerUtilities.removePlayerItemCount(thePlayer,
					RecipeMaker.BROWN_DYE, theDyeUsed);

			// Change the chest contents after iterating over them.
			for (ItemStack theItemStack : removeItems) {
				// Empties one slot holding an equal stack, so an equal stack that was not counted
				// stays.
				theChest.getInventory().setItem(Arrays.asList(theChest.getInventory().getContents()).indexOf(theItemStack), null);
			}

			for (ItemStack theItemStack : addItems) {
				theChest.getInventory().addItem(theItemStack);
			}

			// Writes the changed block state back to the world.
			theChest.update();
		} else {
			this.getPlugin().sendErrorMessage(thePlayer, NOTHING_STAINED);
		}
	}

	/**
	 * Maps a material to its stain feature toggle; materials with no case here are never stained.
	 */
	private boolean getBatchStainFeature(Material theSourceMaterial) {
		switch (theSourceMaterial) {
		case WOOD:
			return this.getPlugin().getFeatureManager().getFeature(
					VarnishFeatures.BATCH_STAIN_PLANKS);
		case WOOD_STAIRS:
		case BIRCH_WOOD_STAIRS:
		case JUNGLE_WOOD_STAIRS:
			return this.getPlugin().getFeatureManager().getFeature(
					VarnishFeatures.BATCH_STAIN_STAIRS);
		case WOOD_STEP:
			return this.getPlugin().getFeatureManager().getFeature(
					VarnishFeatures.BATCH_STAIN_STEPS);
		}
		return false;
	}

	// Sneak and right click a chest with a white ink sack to do this operation.
	private void bleachWoodItems(Player thePlayer, Chest theChest) {
		// First, count the number of white dye.
		int theDyeCount = PlayerUtilities.getPlayerItemCount(thePlayer,
				RecipeMaker.WHITE_DYE);
		// Then, get a count of total items effected.
		int theTotalBleached = 0;
		// Then, a count of dye used.
		int theDyeUsed = 0;

		// Chest changes are queued here and applied only after the loop, so the inventory is not
		// changed while it is being iterated.
		List<ItemStack> removeItems = new ArrayList<ItemStack>();
		List<ItemStack> addItems = new ArrayList<ItemStack>();

		// Iterate through chest items.
		for (ItemStack theItemStack : theChest.getInventory()) {
			if (theItemStack == null) {
				continue;
			}
			// Evaluate each item type and use the dye.
			Material theSourceMaterial = theItemStack.getData().getItemType();
			// Planks and steps keep their species in this data byte; stairs use a separate
			// material per species.
			byte theSourceData = theItemStack.getData().getData();

			// Default to no changes and validate.
			Material theFinalMaterial = theSourceMaterial;
			byte theFinalData = theSourceData;

			// If not batch bleach, skip this material.
			if (!this.getBatchBleachFeature(theSourceMaterial)) {
				continue;
			}

			// Look at species and bleach material.
			switch (theSourceMaterial) {
			case WOOD:
			case WOOD_STEP:
				// Get species.
				switch (TreeSpecies.getByData(theSourceData)) {
				// Species with no case here, such as birch, keep their data, so the unchanged
				// check below skips them without spending dye.
				case GENERIC:
					// Generic is Oak, Oak bleaches to Birch
					theFinalData = TreeSpecies.BIRCH.getData();
					break;
				case REDWOOD:
					// Spruce is Redwood
					// Spruce bleaches to Jungle
					theFinalData = TreeSpecies.JUNGLE.getData();
					break;
				case JUNGLE:
					// Jungle bleaches to Oak
					theFinalData = TreeSpecies.GENERIC.getData();
					break;
				}
				break;
			case WOOD_STAIRS:
				// Oak to Birch
				theFinalMaterial = Material.BIRCH_WOOD_STAIRS;
				break;
			case SPRUCE_WOOD_STAIRS:
				// Spruce to Jungle
				theFinalMaterial = Material.JUNGLE_WOOD_STAIRS;
				break;
			case JUNGLE_WOOD_STAIRS:
				// Jungle to Oak
				theFinalMaterial = Material.WOOD_STAIRS;
				break;
			}

			// If the source and the result material are the same, skip.
			if (theSourceMaterial == theFinalMaterial
					&& theSourceData == theFinalData) {
				continue;
			}

			// Get the number of dye needed to bleach, one unit per 8 items.
			int theAmount = theItemStack.getAmount();
			// Rounds up so a partial group of 8 still costs a whole unit: 1 item costs 1, 8 cost
			// 1, 9 cost 2, 64 cost 8.
			int theDyeCost = (theAmount + RecipeMaker.MAXIMUM_COUNT - 1) / RecipeMaker.MAXIMUM_COUNT;

			// If the number of units of dye remaining is not enough, skip.
			if (theDyeCost <= theDyeCount) {
				// Else, add to dye used.
				theDyeUsed += theDyeCost;
				// Subtract from dye count.
				theDyeCount -= theDyeCost;
				// Add the amount to the total effected.
				theTotalBleached += theAmount;

				// Queue the original stack for removal.
				removeItems.add(theItemStack);

				// Queue the bleached stack to be added.
				addItems.add(new MaterialData(theFinalMaterial, theFinalData)
						.toItemStack(theItemStack.getAmount()));
			}
		}

		// Dye is taken and the chest changed only when at least one stack qualified, so a failed
		// attempt costs nothing.
		if (theTotalBleached > 0) {
			this.getPlugin().sendSuccessMessage(thePlayer,
					String.format(BLEACHED_RESULT_FORMAT, theTotalBleached,
							theDyeUsed));

			// Remove the correct amount of dye.
			PlayerUtilities.removePlayerItemCount(thePlayer,
					RecipeMaker.WHITE_DYE, theDyeUsed);

			// Change the chest contents after iterating over them.
			for (ItemStack theItemStack : removeItems) {
				// Empties one slot holding an equal stack, so an equal stack that was not counted
				// stays.
				theChest.getInventory().setItem(Arrays.asList(theChest.getInventory().getContents()).indexOf(theItemStack), null);
			}

			for (ItemStack theItemStack : addItems) {
				theChest.getInventory().addItem(theItemStack);
			}

			// Writes the changed block state back to the world.
			theChest.update();
		} else {
			this.getPlugin().sendErrorMessage(thePlayer, NOTHING_BLEACHED);
		}
	}

	/**
	 * Maps a material to its bleach feature toggle; spruce stairs appear here but not in the stain
	 * check, since spruce is the darkest step of the stain chain.
	 */
	private boolean getBatchBleachFeature(Material theSourceMaterial) {
		switch (theSourceMaterial) {
		case WOOD:
			return this.getPlugin().getFeatureManager().getFeature(
					VarnishFeatures.BATCH_BLEACH_PLANKS);
		case WOOD_STAIRS:
		case SPRUCE_WOOD_STAIRS:
		case JUNGLE_WOOD_STAIRS:
			return this.getPlugin().getFeatureManager().getFeature(
					VarnishFeatures.BATCH_BLEACH_STAIRS);
		case WOOD_STEP:
			return this.getPlugin().getFeatureManager().getFeature(
					VarnishFeatures.BATCH_BLEACH_STEPS);
		}
		return false;
	}

}
