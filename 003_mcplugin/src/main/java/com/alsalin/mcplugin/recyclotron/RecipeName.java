/*
 * Enumerates recycling recipes and pairs each constant with a fixed key string, for example
 * WOOL_TO_STRING with "wool2string". The constructor sets the key once, and getConfigEntry reads
 * it back; nothing else is stored. The keys follow a camel-case "source2result" pattern that does
 * not always match the constant's name, so code that looks up by key must use the exact string.
 */
package com.alsalin.mcplugin.recyclotron;

public enum RecipeName {

    SAPLING_TO_STICK("sapling2stick"),
    WORKBENCH_TO_PLANK("workbench2plank"),
    WOOL_TO_STRING("wool2string"),
    LADDER_TO_STICK("ladder2stick"),
    BOAT_TO_PLANK("boat2plank"),
    FENCE_TO_STICK("fence2stick"),
    ROTTEN_FLESH_TO_BONE_MEAL("rottenFlesh2boneMeal"),

    SLAB_TO_PLANK("slab2plank"),
    STAIR_TO_PLANK("stair2plank"),

    /**
     * Tool entries in this group say "Spade" in both the constant and the key, so no key here
     * contains "shovel".
     */
    WOOD_SPADE_TO_PLANK("woodSpade2plank"),
    STONE_SPADE_TO_COBBLE("stoneSpade2cobble"),
    IRON_SPADE_TO_IRON_ORE("ironSpade2ironOre"),
    DIAMOND_SPADE_TO_DIAMOND("diamondSpade2diamond"),
    GOLD_SPADE_TO_GOLD_ORE("goldSpade2goldOre"),

    WOOD_AXE_TO_PLANK("woodAxe2plank"),
    STONE_AXE_TO_COBBLE("stoneAxe2cobble"),
    IRON_AXE_TO_IRON_ORE("ironAxe2ironOre"),
    DIAMOND_AXE_TO_DIAMOND("diamondAxe2diamond"),
    GOLD_AXE_TO_GOLD_ORE("goldAxe2goldOre"),

    WOOD_HOE_TO_PLANK("woodHoe2plank"),
    STONE_HOE_TO_COBBLE("stoneHoe2cobble"),
    IRON_HOE_TO_IRON_ORE("ironHoe2ironOre"),
    DIAMOND_HOE_TO_DIAMOND("diamondHoe2diamond"),
    GOLD_HOE_TO_GOLD_ORE("goldHoe2goldOre"),

    WOOD_SWORD_TO_PLANK("woodSword2plank"),
    STONE_SWORD_TO_COBBLE("stoneSword2cobble"),
    IRON_SWORD_TO_IRON_ORE("ironSword2ironOre"),
    DIAMOND_SWORD_TO_DIAMOND("diamondSword2diamond"),
    GOLD_SWORD_TO_GOLD_ORE("goldSword2goldOre"),

    WOOD_PICK_TO_PLANK("woodPick2plank"),
    STONE_PICK_TO_COBBLE("stonePick2cobble"),
    IRON_PICK_TO_IRON_ORE("ironPick2ironOre"),
    DIAMOND_PICK_TO_DIAMOND("diamondPick2diamond"),
    GOLD_PICK_TO_GOLD_ORE("goldPick2goldOre"),

    GOLD_LEGGINGS_TO_GOLD_ORE("goldLeggings2goldOre"),
    DIAMOND_LEGGINGS_TO_DIAMONDS("diamondLeggings2diamonds"),
    IRON_LEGGINGS_TO_IRON_ORE("ironLeggings2ironOre"),
    LEATHER_LEGGINGS_TO_LEATHER("leatherLeggings2leather"),

    GOLD_CHESTPLATE_TO_GOLD_ORE("goldChestplate2goldOre"),
    /**
     * The constant name ends in DIAMOND but its key ends in "diamonds", as with the boots and
     * helmet entries below; only the key string is kept.
     */
    DIAMOND_CHESTPLATE_TO_DIAMOND("diamondChestplate2diamonds"),
    IRON_CHESTPLATE_TO_IRON_ORE("ironChestplate2ironOre"),
    LEATHER_CHESTPLATE_TO_LEATHER("leatherChestplate2leather"),

    GOLD_BOOTS_TO_GOLD_ORE("goldBoots2goldOre"),
    DIAMOND_BOOTS_TO_DIAMOND("diamondBoots2diamonds"),
    IRON_BOOTS_TO_IRON_ORE("ironBoots2ironOre"),
    LEATHER_BOOTS_TO_LEATHER("leatherBoots2leather"),

    GOLD_HELMET_TO_GOLD_ORE("goldHelmet2goldOre"),
    DIAMOND_HELMET_TO_DIAMOND("diamondHelmet2diamonds"),
    IRON_HELMET_TO_IRON_ORE("ironHelmet2ironOre"),
    LEATHER_HELMET_TO_LEATHER("leatherHelmet2leather");

    /**
     * Key for this recipe, assigned only by the constructor and not reassigned anywhere in the
     * enum.
     */
    private String configEntry;

    RecipeName(String theConfigEntry) {
        configEntry = theConfigEntry;
    }

    /**
     * Returns the key exactly as given to the constructor, e.g. "boat2plank" for BOAT_TO_PLANK.
     */
    public String getConfigEntry() {
        return configEntry;
    }
}
