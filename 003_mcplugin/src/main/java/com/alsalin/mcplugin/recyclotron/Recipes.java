/*
 * Defines each recycling recipe as an input material, an output material and a rule that turns a
 * number of input items into an output amount. getRecipes walks the allowed count range, and
 * getRecipe builds one shapeless recipe per count. getIngredientName gives the key that
 * RecipeMaker indexes by and the event handler rebuilds from the crafting grid. getPermission maps
 * each constant to the permission checked before its result is given.
 */
package com.alsalin.mcplugin.recyclotron;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.TreeSpecies;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.material.MaterialData;

public enum Recipes {
	/**
	 * Arguments are input, output, the inclusive range of input counts from minimum to maximum,
	 * then the multiplier and divisor that scale a count into the output amount.
	 */
	BIRCH_SAPLINGS_TO_STICKS(new MaterialData(Material.SAPLING, TreeSpecies.BIRCH.getData()), new MaterialData(Material.STICK), 1, 9, 1, 1),
	OAK_SAPLINGS_TO_STICKS(new MaterialData(Material.SAPLING, TreeSpecies.GENERIC.getData()), new MaterialData(Material.STICK), 1, 9, 1, 1),
	JUNGLE_SAPLINGS_TO_STICKS(new MaterialData(Material.SAPLING, TreeSpecies.JUNGLE.getData()), new MaterialData(Material.STICK), 1, 9, 1, 1),
	SPRUCE_SAPLINGS_TO_STICKS(new MaterialData(Material.SAPLING, TreeSpecies.REDWOOD.getData()), new MaterialData(Material.STICK), 1, 9, 1, 1),
	FENCE_TO_STICKS(new MaterialData(Material.FENCE), new MaterialData(Material.STICK), 1, 9, 6, 4),
	/**
	 * Five over two means one boat gives 2 planks and nine give 45/2 = 22.
	 */
	BOAT_TO_PLANKS(new MaterialData(Material.BOAT), new MaterialData(Material.WOOD, TreeSpecies.GENERIC.getData()), 1, 9, 5, 2),
	BENCH_TO_PLANKS(new MaterialData(Material.WORKBENCH), new MaterialData(Material.WOOD, TreeSpecies.GENERIC.getData()), 1, 9, 4, 2),
	ROTTEN_FLESH_TO_BONE_MEAL(new MaterialData(Material.ROTTEN_FLESH), new MaterialData(Material.INK_SACK, (byte) (15-DyeColor.WHITE.getData())), 1, 9, 1, 4),
	LADDER_TO_STICKS(new MaterialData(Material.LADDER), new MaterialData(Material.STICK), 1, 9, 7, 6),
	WOOL_TO_STRING(new MaterialData(Material.WOOL, DyeColor.WHITE.getData()), new MaterialData(Material.STRING), 1, 9, 1, 2),
	BIRCH_STAIRS_TO_PLANKS(new MaterialData(Material.BIRCH_WOOD_STAIRS), new MaterialData(Material.WOOD, TreeSpecies.BIRCH.getData()), 1, 9, 3, 4),
	OAK_STAIRS_TO_PLANKS(new MaterialData(Material.WOOD_STAIRS), new MaterialData(Material.WOOD, TreeSpecies.GENERIC.getData()), 1, 9, 3, 4),
	JUNGLE_STAIRS_TO_PLANKS(new MaterialData(Material.JUNGLE_WOOD_STAIRS), new MaterialData(Material.WOOD, TreeSpecies.JUNGLE.getData()), 1, 9, 3, 4),
	SPRUCE_STAIRS_TO_PLANKS(new MaterialData(Material.SPRUCE_WOOD_STAIRS), new MaterialData(Material.WOOD, TreeSpecies.REDWOOD.getData()), 1, 9, 3, 4),
	/**
	 * Slabs share WOOD_STEP and differ only by data byte, which keeps their ingredient names
	 * distinct.
	 */
	BIRCH_SLAB_TO_PLANKS(new MaterialData(Material.WOOD_STEP, TreeSpecies.BIRCH.getData()), new MaterialData(Material.WOOD, TreeSpecies.BIRCH.getData()), 1, 9, 1, 4),
	OAK_SLAB_TO_PLANKS(new MaterialData(Material.WOOD_STEP, TreeSpecies.GENERIC.getData()), new MaterialData(Material.WOOD, TreeSpecies.GENERIC.getData()), 1, 9, 1, 4),
	JUNGLE_SLAB_TO_PLANKS(new MaterialData(Material.WOOD_STEP, TreeSpecies.JUNGLE.getData()), new MaterialData(Material.WOOD, TreeSpecies.JUNGLE.getData()), 1, 9, 1, 4),
	SPRUCE_SLAB_TO_PLANKS(new MaterialData(Material.WOOD_STEP, TreeSpecies.REDWOOD.getData()), new MaterialData(Material.WOOD, TreeSpecies.REDWOOD.getData()), 1, 9, 1, 4),
	/**
	 * Tools start at 3 inputs; with 1 over 2, three shovels give 1 plank and nine give 4.
	 */
	WOOD_SHOVEL_TO_PLANKS(new MaterialData(Material.WOOD_SPADE), new MaterialData(Material.WOOD, TreeSpecies.GENERIC.getData()), 3, 9, 1, 2),
	STONE_SHOVEL_TO_COBBLE(new MaterialData(Material.STONE_SPADE), new MaterialData(Material.COBBLESTONE), 3, 9, 1, 2),
	IRON_SHOVEL_TO_IRON_ORE(new MaterialData(Material.IRON_SPADE), new MaterialData(Material.IRON_ORE), 3, 9, 1, 2),
	GOLD_SHOVEL_TO_GOLD_ORE(new MaterialData(Material.GOLD_SPADE), new MaterialData(Material.GOLD_ORE), 3, 9, 1, 2),
	DIAMOND_SHOVEL_TO_DIAMONDS(new MaterialData(Material.DIAMOND_SPADE), new MaterialData(Material.DIAMOND), 3, 9, 1, 2),
	WOOD_HOE_TO_PLANKS(new MaterialData(Material.WOOD_HOE), new MaterialData(Material.WOOD, TreeSpecies.GENERIC.getData()), 3, 9, 2, 2),
	STONE_HOE_TO_COBBLE(new MaterialData(Material.STONE_HOE), new MaterialData(Material.COBBLESTONE), 3, 9, 2, 2),
	IRON_HOE_TO_IRON_ORE(new MaterialData(Material.IRON_HOE), new MaterialData(Material.IRON_ORE), 3, 9, 2, 2),
	GOLD_HOE_TO_GOLD_ORE(new MaterialData(Material.GOLD_HOE), new MaterialData(Material.GOLD_ORE), 3, 9, 2, 2),
	DIAMOND_HOE_TO_DIAMONDS(new MaterialData(Material.DIAMOND_HOE), new MaterialData(Material.DIAMOND), 3, 9, 2, 2),
	WOOD_PICK_TO_PLANKS(new MaterialData(Material.WOOD_PICKAXE), new MaterialData(Material.WOOD, TreeSpecies.GENERIC.getData()), 3, 9, 3, 2),
	STONE_PICK_TO_COBBLE(new MaterialData(Material.STONE_PICKAXE), new MaterialData(Material.COBBLESTONE), 3, 9, 3, 2),
	IRON_PICK_TO_IRON_ORE(new MaterialData(Material.IRON_PICKAXE), new MaterialData(Material.IRON_ORE), 3, 9, 3, 2),
	GOLD_PICK_TO_GOLD_ORE(new MaterialData(Material.GOLD_PICKAXE), new MaterialData(Material.GOLD_ORE), 3, 9, 3, 2),
	DIAMOND_PICK_TO_DIAMONDS(new MaterialData(Material.DIAMOND_PICKAXE), new MaterialData(Material.DIAMOND), 3, 9, 3, 2),
	WOOD_SWORD_TO_PLANKS(new MaterialData(Material.WOOD_SWORD), new MaterialData(Material.WOOD, TreeSpecies.GENERIC.getData()), 3, 9, 2, 2),
	STONE_SWORD_TO_COBBLE(new MaterialData(Material.STONE_SWORD), new MaterialData(Material.COBBLESTONE), 3, 9, 2, 2),
	IRON_SWORD_TO_IRON_ORE(new MaterialData(Material.IRON_SWORD), new MaterialData(Material.IRON_ORE), 3, 9, 2, 2),
	GOLD_SWORD_TO_GOLD_ORE(new MaterialData(Material.GOLD_SWORD), new MaterialData(Material.GOLD_ORE), 3, 9, 2, 2),
	DIAMOND_SWORD_TO_DIAMONDS(new MaterialData(Material.DIAMOND_SWORD), new MaterialData(Material.DIAMOND), 3, 9, 2, 2);

	/**
	 * Must stay identical to the format in RecyclotronEventHander, or names built from crafting
	 * ingredients never match the keys in RecipeMaker.
	 */
	private final static String FORMAT_INGREDIENT_NAME = "%s_%d";

	private final MaterialData input;
	private final MaterialData output;
	/**
	 * The amount is count times multiplier divided by divisor, in integer division. A divisor of 0
	 * would make getRecipe throw ArithmeticException.
	 */
	private int minimum;
	private int maximum;
	private int multiplier;
	private int divisor;

	private Recipes(MaterialData theInput, MaterialData theOutput, int theMinimum, int theMaximum, int theMultiplier, int theDivisor) {
		this.input = theInput;
		this.output = theOutput;
		this.minimum = theMinimum;
		this.maximum = theMaximum;
		this.multiplier = theMultiplier;
		this.divisor = theDivisor;
	}

	public MaterialData getInput() {
		return input;
	}
	public MaterialData getOutput() {
		return output;
	}
	public int getMinimum() {
		return minimum;
	}
	public int getMaximum() {
		return maximum;
	}
	public int getMultipler() {
		return multiplier;
	}
	public int getDivisor() {
		return divisor;
	}
	
    /**
     * Counts whose amount rounds down to zero are skipped. For example, ROTTEN_FLESH_TO_BONE_MEAL
     * (1 to 9, 1 over 4) yields recipes only for counts 4 to 9, which is six recipes.
     */
    public List<Recipe> getRecipes() {
    	List<Recipe> theRecipes = new ArrayList<Recipe>();
    	int theCount = getMinimum();
    	while (theCount <= getMaximum()) {
    		Recipe theRecipe = getRecipe(theCount);
    		if (theRecipe != null) {
    			theRecipes.add(theRecipe);
    		}
    		theCount++;
    	}
    	return theRecipes;
    }

    private Recipe getRecipe(int theCount) {
		// Multiplying before dividing keeps precision: 3 fences give 3*6/4 = 18/4 = 4 sticks,
		// where 6/4 first would give 3.
		int theAmount = (theCount*getMultipler()/getDivisor());
		// A null result tells getRecipes to skip this count.
		if (theAmount < 1) {
			return null;
		}
		ShapelessRecipe theRecipe = new ShapelessRecipe(getOutput().toItemStack(theAmount));
		// Adds the input once per count, so the recipe needs exactly that many items. theCount is
		// a parameter, so decrementing it leaves the caller's loop counter unchanged.
		while (theCount > 0) {
			theRecipe.addIngredient(getInput());
			theCount--;
		}
		return theRecipe;
	}

	/**
	 * The permission of the same name; the saplings of every tree share one.
	 */
	public RecyclotronPermissions getPermission() {
		// For a non-sapling input, valueOf throws IllegalArgumentException if
		// RecyclotronPermissions has no constant of exactly this name.
		return getInput().getItemType() == Material.SAPLING ? RecyclotronPermissions.SAPLING_TO_STICKS : RecyclotronPermissions.valueOf(name());
	}

	public String getIngredientName() {
		// Joins the input's type name and data byte: a FENCE input with data 0 gives FENCE_0. Two
		// constants with the same input would share a key in RecipeMaker's table.
		return String.format(FORMAT_INGREDIENT_NAME, getInput().getItemType().toString(), getInput().getData());
	}
}
