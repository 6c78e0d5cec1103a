package org.bukkit;

/** Stand-in for Bukkit's materials: the blocks and items the plugins, their configs and tests name, with the game's ids. */
public enum Material {
	/**
	 * Only these constants exist, so any other Bukkit material name or id gives null from
	 * getMaterial and matchMaterial.
	 */
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SAPLING(6), SAND(12), GRAVEL(13), GOLD_ORE(14),
	IRON_ORE(15), COAL_ORE(16), LOG(17), WOOL(35), DOUBLE_STEP(43), STEP(44), TNT(46), WOOD_STAIRS(53), CHEST(54),
	DIAMOND_ORE(56), WORKBENCH(58), SIGN_POST(63), LADDER(65), WALL_SIGN(68), LEVER(69), STONE_BUTTON(77),
	CACTUS(81), FENCE(85), WOOD_DOUBLE_STEP(125), WOOD_STEP(126), SPRUCE_WOOD_STAIRS(134), BIRCH_WOOD_STAIRS(135),
	JUNGLE_WOOD_STAIRS(136), WOOD_BUTTON(143), IRON_SPADE(256), IRON_PICKAXE(257), IRON_AXE(258),
	FLINT_AND_STEEL(259), BOW(261), ARROW(262), COAL(263), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266),
	IRON_SWORD(267), WOOD_SWORD(268), WOOD_SPADE(269), WOOD_PICKAXE(270), WOOD_AXE(271), STONE_SWORD(272),
	STONE_SPADE(273), STONE_PICKAXE(274), STONE_AXE(275), DIAMOND_SWORD(276), DIAMOND_SPADE(277),
	DIAMOND_PICKAXE(278), DIAMOND_AXE(279), STICK(280), GOLD_SWORD(283), GOLD_SPADE(284), GOLD_PICKAXE(285),
	GOLD_AXE(286), STRING(287), SULPHUR(289), WOOD_HOE(290), STONE_HOE(291), IRON_HOE(292), DIAMOND_HOE(293),
	GOLD_HOE(294), BREAD(297), WATER_BUCKET(326), LAVA_BUCKET(327), BOAT(333), MILK_BUCKET(335), COMPASS(345),
	INK_SACK(351), BONE(352), SHEARS(359), ROTTEN_FLESH(367), EMERALD(388);

	private final int id;

	Material(int theId) { id = theId; }

	public int getId() { return id; }

	/** The material of exactly that name; null when there is none. */
	public static Material getMaterial(String theName) {
		try {
			return theName == null ? null : valueOf(theName);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** As getMaterial in any case, with spaces or hyphens for underscores, or a numeric id. */
	public static Material matchMaterial(String theName) {
		try {
			return getMaterial(Integer.parseInt(theName.trim()));
		} catch (NumberFormatException e) {
			return getMaterial(theName.trim().toUpperCase().replaceAll("[ -]+", "_"));
		}
	}

	public static Material getMaterial(int theId) {
		for (Material theMaterial : values()) {
			if (theMaterial.id == theId) return theMaterial;
		}
		return null;
	}
}
