package com.alsalin.mcplugin.recyclotron;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Recyclotron as the stand-in server loads it from its built classes, plugin.yml and config.yml. */
class RecyclotronTest {
	@TempDir
	File folder;

	private final List<String> output = new ArrayList<String>();

	private Host host;

	private void start() throws Exception {
		host = new Host(folder, output::add);
		host.enable(host.load(new File("target/classes")));
	}

	private String run(String... theLines) {
		output.clear();
		for (String theLine : theLines) host.run(theLine);
		return String.join("\n", output);
	}

	private static String craft(String theItem, int theCount) {
		return "craft bob" + (" " + theItem).repeat(theCount);
	}

	@Test
	void recyclesFleshWoolAndTools() throws Exception {
		start();
		assertTrue(String.join("\n", output).contains("[Recyclotron] Plugin enabled!"));
		assertTrue(new File(folder, "plugins/Recyclotron/config.yml").exists());
		assertEquals("bob crafts 1 INK_SACK:15", run(craft("ROTTEN_FLESH", 4)));
		assertEquals("bob crafts 1 STRING", run(craft("WOOL", 2)));
		assertEquals("bob crafts 4 WOOD", run(craft("WOOD_PICKAXE", 3)));
		assertEquals("bob crafts 1 STICK", run(craft("SAPLING:2", 1)));
		assertEquals("bob crafts nothing", run("craft bob STONE DIRT"));
	}

	@Test
	void refusedPermissionGivesNoResult() throws Exception {
		start();
		run("grant bob recyclotron.use false");
		assertEquals("bob crafts nothing", run(craft("ROTTEN_FLESH", 4)));
		assertEquals("bob crafts nothing", run(craft("SAPLING", 1)));
	}

	@Test
	void configNodeNamesThePermissionOfOneRecipe() throws Exception {
		File theConfig = new File(folder, "plugins/Recyclotron/config.yml");
		theConfig.getParentFile().mkdirs();
		Files.writeString(theConfig.toPath(), "permission:\n  rotten: recyclotron.rotten\n  slab:\n    birch: recyclotron.birch\n");
		start();
		assertEquals("bob crafts nothing", run(craft("ROTTEN_FLESH", 4)));
		assertEquals("bob crafts nothing", run(craft("WOOD_STEP:2", 2)));
		assertEquals("bob crafts 1 STRING", run(craft("WOOL", 2)));
		assertEquals("bob crafts 3 WOOD:1", run(craft("SPRUCE_WOOD_STAIRS", 4)));
		assertEquals("bob crafts 1 INK_SACK:15", run("grant bob recyclotron.rotten", craft("ROTTEN_FLESH", 4)));
	}

	@Test
	void recipeCountsAndAmounts() throws Exception {
		start();
		assertEquals("bob crafts nothing", run(craft("ROTTEN_FLESH", 3)));
		assertEquals("bob crafts 2 INK_SACK:15", run(craft("ROTTEN_FLESH", 9)));
		assertEquals("bob crafts 13 STICK", run(craft("FENCE", 9)));
		assertEquals("bob crafts nothing", run(craft("DIAMOND_SWORD", 2)));
		assertEquals("bob crafts 3 DIAMOND", run(craft("DIAMOND_SWORD", 3)));
		int theRecipes = 0;
		for (Recipes theRecipe : Recipes.values()) {
			theRecipes += theRecipe.getRecipes().size();
			theRecipe.getPermission();
		}
		assertEquals(theRecipes, host.getServer().getRecipes().size());
	}
}
