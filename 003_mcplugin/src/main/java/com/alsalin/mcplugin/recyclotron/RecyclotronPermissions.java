/*
 * Defines one permission per recycling action as an implementation of Permissions. Each constant
 * carries a dotted name, a lookup flag and a default lookup string, all handed to the constructor.
 * Every constant is built with the same flag, true, and the same default, "recyclotron.use", so
 * only the name differs between them, e.g. "permission.pick.wood". The getters return these stored
 * values unchanged, while getNonPlayerResult gives the same fixed answer for all constants.
 */
package com.alsalin.mcplugin.recyclotron;

import com.alsalin.mcplugin.common.interfaces.Permissions;

public enum RecyclotronPermissions implements Permissions {

    WOOD_PICK_TO_PLANKS("permission.pick.wood", true, "recyclotron.use"),
    STONE_PICK_TO_COBBLE("permission.pick.stone", true, "recyclotron.use"),
    IRON_PICK_TO_IRON_ORE("permission.pick.iron", true, "recyclotron.use"),
    DIAMOND_PICK_TO_DIAMONDS("permission.pick.diamond", true, "recyclotron.use"),
    GOLD_PICK_TO_GOLD_ORE("permission.pick.gold", true, "recyclotron.use"),

    WOOD_SWORD_TO_PLANKS("permission.sword.wood", true, "recyclotron.use"),
    STONE_SWORD_TO_COBBLE("permission.sword.stone", true, "recyclotron.use"),
    IRON_SWORD_TO_IRON_ORE("permission.sword.iron", true, "recyclotron.use"),
    DIAMOND_SWORD_TO_DIAMONDS("permission.sword.diamond", true, "recyclotron.use"),
    GOLD_SWORD_TO_GOLD_ORE("permission.sword.gold", true, "recyclotron.use"),

    WOOD_HOE_TO_PLANKS("permission.hoe.wood", true, "recyclotron.use"),
    STONE_HOE_TO_COBBLE("permission.hoe.stone", true, "recyclotron.use"),
    IRON_HOE_TO_IRON_ORE("permission.hoe.iron", true, "recyclotron.use"),
    DIAMOND_HOE_TO_DIAMONDS("permission.hoe.diamond", true, "recyclotron.use"),
    GOLD_HOE_TO_GOLD_ORE("permission.hoe.gold", true, "recyclotron.use"),

    WOOD_AXE_TO_PLANKS("permission.axe.wood", true, "recyclotron.use"),
    STONE_AXE_TO_COBBLE("permission.axe.stone", true, "recyclotron.use"),
    IRON_AXE_TO_IRON_ORE("permission.axe.iron", true, "recyclotron.use"),
    DIAMOND_AXE_TO_DIAMONDS("permission.axe.diamond", true, "recyclotron.use"),
    GOLD_AXE_TO_GOLD_ORE("permission.axe.gold", true, "recyclotron.use"),

    /**
     * This group says "shovel" where the matching RecipeName entries say "spade", so the two enums
     * cannot be paired by name text here.
     */
    WOOD_SHOVEL_TO_PLANKS("permission.shovel.wood", true, "recyclotron.use"),
    STONE_SHOVEL_TO_COBBLE("permission.shovel.stone", true, "recyclotron.use"),
    IRON_SHOVEL_TO_IRON_ORE("permission.shovel.iron", true, "recyclotron.use"),
    DIAMOND_SHOVEL_TO_DIAMONDS("permission.shovel.diamond", true, "recyclotron.use"),
    GOLD_SHOVEL_TO_GOLD_ORE("permission.shovel.gold", true, "recyclotron.use"),

    /**
     * Slabs and stairs get one entry per wood type (birch, oak, jungle, spruce), whereas
     * RecipeName holds a single slab entry and a single stair entry.
     */
    BIRCH_SLAB_TO_PLANKS("permission.slab.birch", true, "recyclotron.use"),
    OAK_SLAB_TO_PLANKS("permission.slab.oak", true, "recyclotron.use"),
    JUNGLE_SLAB_TO_PLANKS("permission.slab.jungle", true, "recyclotron.use"),
    SPRUCE_SLAB_TO_PLANKS("permission.slab.spruce", true, "recyclotron.use"),

    BIRCH_STAIRS_TO_PLANKS("permission.stairs.birch", true, "recyclotron.use"),
    OAK_STAIRS_TO_PLANKS("permission.stairs.oak", true, "recyclotron.use"),
    JUNGLE_STAIRS_TO_PLANKS("permission.stairs.jungle", true, "recyclotron.use"),
    SPRUCE_STAIRS_TO_PLANKS("permission.stairs.spruce", true, "recyclotron.use"),

    ROTTEN_FLESH_TO_BONE_MEAL("permission.rotten", true, "recyclotron.use"),
    WOOL_TO_STRING("permission.wool", true, "recyclotron.use"),
    LADDER_TO_STICKS("permission.ladder", true, "recyclotron.use"),
    BENCH_TO_PLANKS("permission.workbench", true, "recyclotron.use"),
    BOAT_TO_PLANKS("permission.boat", true, "recyclotron.use"),
    FENCE_TO_STICKS("permission.fence", true, "recyclotron.use"),
    SAPLING_TO_STICKS("permission.sapling", true, "recyclotron.use");


    /**
     * Flag returned by isLookup; true for every constant declared above.
     */
    private boolean isLookup;
    /**
     * Fallback lookup string returned by getDefaultLookup; "recyclotron.use" for all constants.
     */
    private String defaultLookup;
    /**
     * Dotted permission name returned by getName; each constant's value is distinct.
     */
    private String name;

    RecyclotronPermissions(String theName, boolean theIsLookup, String theDefaultLookup){
        name = theName;
        isLookup = theIsLookup;
        defaultLookup = theDefaultLookup;
    }
    /**
     * Reads none of the stored fields, so the result is fixed for the whole enum rather than per
     * constant.
     */
    @Override
    public boolean getNonPlayerResult() {
        //Non-players never have these abilities.
        return false;
    }

    @Override
    public String getDefaultLookup() {
        return defaultLookup;
    }

    @Override
    public boolean isLookup() {
        return isLookup;
    }

    @Override
    public String getName() {
        return name;
    }

}
