/*
 * Registers shapeless crafting recipes that turn wooden planks, slabs and stairs into another wood
 * type by adding one dye. Bleaching uses WHITE_DYE and moves each item one step along REDWOOD,
 * JUNGLE, GENERIC, BIRCH (for stairs: spruce, jungle, plain, birch). Staining uses BROWN_DYE and
 * moves one step back along the same chain. makeRecipes runs plank, slab and stair groups in turn.
 * Each group checks its own feature flag and returns early when it is off. Every pair then goes
 * through makeRecipe, so each enabled group registers 3 pairs × 8 counts = 24 recipes, and all six
 * groups give 144.
 */
package com.alsalin.mcplugin.varnish;

import com.alsalin.mcplugin.common.baseclasses.PluginClientBase;

import org.bukkit.Material;
import org.bukkit.TreeSpecies;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.material.MaterialData;

public class RecipeMaker extends PluginClientBase<Varnish> {
    /**
     * The count of input items per recipe ranges from MINIMUM_COUNT to MAXIMUM_COUNT. Eight inputs
     * plus the single dye fill all nine slots of the 3×3 crafting grid.
     */
    private static final int MINIMUM_COUNT = 1;
    public static final int MAXIMUM_COUNT = 8;
    /**
     * These are the dye catalysts: WHITE_DYE for bleach recipes and BROWN_DYE for stain recipes.
     * Each is told apart from other INK_SACK items only by its data byte.
     */
    public static final MaterialData WHITE_DYE = new MaterialData(Material.INK_SACK, (byte) 15);
    public static final MaterialData BROWN_DYE = new MaterialData(Material.INK_SACK, (byte) 3);

    public RecipeMaker(Varnish thePlugin) {
        super(thePlugin);
    }

    /**
     * Each recipe family registers bleach recipes before stain recipes. Each family's feature
     * flags are checked independently, so disabling one leaves the others registered.
     */
    public void makeRecipes() {
        makePlankRecipes();
        makeSlabRecipes();
        makeStairRecipes();
    }

    private void makeStairRecipes() {
        makeBleachedStairRecipes();
        makeStainedStairRecipes();
    }

    private void makeStainedStairRecipes() {
        // The flag is read from the plugin's feature manager. When the flag is false, no stair
        // stain recipe is added at all.
        if (!getPlugin().getFeatureManager().getFeature(VarnishFeatures.RECIPE_STAIN_STAIRS)) {
            return;
        }

        makeStainedRecipe(Material.BIRCH_WOOD_STAIRS, Material.WOOD_STAIRS);
        makeStainedRecipe(Material.WOOD_STAIRS, Material.JUNGLE_WOOD_STAIRS);
        makeStainedRecipe(Material.JUNGLE_WOOD_STAIRS, Material.SPRUCE_WOOD_STAIRS);
    }

    private void makeStainedRecipe(Material theInputMaterial, Material theOutputMaterial) {
        makeStainedRecipe(new MaterialData(theInputMaterial), new MaterialData(theOutputMaterial));
    }

    private void makeStainedRecipe(MaterialData theInputMaterial, MaterialData theOutputMaterial) {
        makeRecipe(theInputMaterial, theOutputMaterial, BROWN_DYE);
    }

    /**
     * Registers one recipe per count from 1 to 8, with output count equal to input count, so
     * conversion is always one-for-one. For example, at count 3 the recipe is one catalyst plus
     * three input items giving three output items. Every call adds eight recipes to the server.
     */
    private void makeRecipe(MaterialData theInputMaterialData, MaterialData theOutputMaterialData, MaterialData theCatalystMaterialData) {
        for (int theCount = RecipeMaker.MINIMUM_COUNT; theCount <= RecipeMaker.MAXIMUM_COUNT; theCount++) {
            ItemStack theResult = theOutputMaterialData.toItemStack(theCount);
            ShapelessRecipe theRecipe = new ShapelessRecipe(theResult);

            // The catalyst is always a single item, whatever the count, so one dye converts up to
            // eight items at once.
            theRecipe.addIngredient(1, theCatalystMaterialData);
            theRecipe.addIngredient(theCount, theInputMaterialData);

            getPlugin().getServer().addRecipe(theRecipe);
        }
    }

    private void makeBleachedRecipe(MaterialData theInputMaterial, MaterialData theOutputMaterial) {
        makeRecipe(theInputMaterial, theOutputMaterial, WHITE_DYE);
    }

    private void makeBleachedStairRecipes() {
        if (!getPlugin().getFeatureManager().getFeature(VarnishFeatures.RECIPE_BLEACH_STAIRS)) {
            return;
        }

        makeBleachedRecipe(Material.WOOD_STAIRS, Material.BIRCH_WOOD_STAIRS);
        makeBleachedRecipe(Material.JUNGLE_WOOD_STAIRS, Material.WOOD_STAIRS);
        makeBleachedRecipe(Material.SPRUCE_WOOD_STAIRS, Material.JUNGLE_WOOD_STAIRS);
    }

    private void makeBleachedRecipe(Material theInputMaterial, Material theOutputMaterial) {
        makeBleachedRecipe(new MaterialData(theInputMaterial), new MaterialData(theOutputMaterial));
    }

    private void makeSlabRecipes() {
        makeBleachedSlabRecipes();
        makeStainedSlabRecipes();
    }

    private void makeStainedSlabRecipes() {
        if (!getPlugin().getFeatureManager().getFeature(VarnishFeatures.RECIPE_STAIN_STEPS)) {
            return;
        }

        makeStainedRecipe(Material.WOOD_STEP, TreeSpecies.BIRCH, TreeSpecies.GENERIC);
        makeStainedRecipe(Material.WOOD_STEP, TreeSpecies.GENERIC, TreeSpecies.JUNGLE);
        makeStainedRecipe(Material.WOOD_STEP, TreeSpecies.JUNGLE, TreeSpecies.REDWOOD);
    }

    /**
     * Slab and plank variants share one Material and differ only in the data byte from
     * TreeSpecies.getData(). Input and output therefore differ only in that byte.
     */
    private void makeStainedRecipe(Material theMaterial, TreeSpecies theInputTreeSpecies, TreeSpecies theOutputTreeSpecies) {
            makeStainedRecipe(new MaterialData(theMaterial, theInputTreeSpecies.getData()), new MaterialData(theMaterial, theOutputTreeSpecies.getData()));
    }

    private void makeBleachedSlabRecipes() {
        if (!getPlugin().getFeatureManager().getFeature(VarnishFeatures.RECIPE_BLEACH_STEPS)) {
            return;
        }

        makeBleachedRecipe(Material.WOOD_STEP, TreeSpecies.GENERIC, TreeSpecies.BIRCH);
        makeBleachedRecipe(Material.WOOD_STEP, TreeSpecies.JUNGLE, TreeSpecies.GENERIC);
        makeBleachedRecipe(Material.WOOD_STEP, TreeSpecies.REDWOOD, TreeSpecies.JUNGLE);
    }

    private void makeBleachedRecipe(Material theMaterial, TreeSpecies theInputTreeSpecies, TreeSpecies theOutputTreeSpecies) {
        makeBleachedRecipe(new MaterialData(theMaterial, theInputTreeSpecies.getData()), new MaterialData(theMaterial, theOutputTreeSpecies.getData()));
    }

    private void makePlankRecipes() {
        makeBleachedPlankRecipes();
        makeStainedPlankRecipes();
    }

    private void makeStainedPlankRecipes() {
        if (!getPlugin().getFeatureManager().getFeature(VarnishFeatures.RECIPE_STAIN_PLANKS)) {
            return;
        }

        makeStainedRecipe(Material.WOOD, TreeSpecies.BIRCH, TreeSpecies.GENERIC);
        makeStainedRecipe(Material.WOOD, TreeSpecies.GENERIC, TreeSpecies.JUNGLE);
        makeStainedRecipe(Material.WOOD, TreeSpecies.JUNGLE, TreeSpecies.REDWOOD);
    }

    private void makeBleachedPlankRecipes() {
        if (!getPlugin().getFeatureManager().getFeature(VarnishFeatures.RECIPE_BLEACH_PLANKS)) {
            return;
        }

        makeBleachedRecipe(Material.WOOD, TreeSpecies.GENERIC, TreeSpecies.BIRCH);
        makeBleachedRecipe(Material.WOOD, TreeSpecies.JUNGLE, TreeSpecies.GENERIC);
        makeBleachedRecipe(Material.WOOD, TreeSpecies.REDWOOD, TreeSpecies.JUNGLE);
    }
}
