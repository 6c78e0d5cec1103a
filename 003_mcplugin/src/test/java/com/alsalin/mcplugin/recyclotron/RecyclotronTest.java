/*
 * Checks the recycling plugin end to end: each test loads it into a host rooted in a temporary
 * folder, sends text commands and compares the replies with the crafting result it expects. The
 * configuration test writes config.yml before starting, so the plugin reads that file at enable
 * instead of writing its default. The last test also checks the Recipes enum against the recipes
 * the server actually registered.
 */
package com.alsalin.mcplugin.recyclotron;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Recyclotron as the stand-in server loads it from its built classes, plugin.yml and config.yml. */
class RecyclotronTest {
	@TempDir
	File folder;

	private Host host;

	/**
	 * Loads the plugin from target/classes, so the classes must be built first. A send with no
	 * commands returns the startup output, which must include the enable line.
	 */
	private void start() throws Exception {
		host = Host.withPlugin(folder, new File("target/classes"));
		assertTrue(host.send().contains("Plugin enabled!"));
	}

	private static String craft(String theItem, int theCount) {
		// Each item gets a leading space and the pair is repeated, so craft("WOOL", 2) gives
		// "craft bob WOOL WOOL".
		return "craft bob" + (" " + theItem).repeat(theCount);
	}

	@Test
	void recyclesFleshWoolAndTools() throws Exception {
		start();
		// The default configuration is expected on disk once the plugin has enabled.
		assertTrue(new File(folder, "plugins/Recyclotron/config.yml").exists());
		assertEquals("bob crafts 1 INK_SACK:15", host.send(craft("ROTTEN_FLESH", 4)));
		assertEquals("bob crafts 1 STRING", host.send(craft("WOOL", 2)));
		assertEquals("bob crafts 4 WOOD", host.send(craft("WOOD_PICKAXE", 3)));
		assertEquals("bob crafts 1 STICK", host.send(craft("SAPLING:2", 1)));
		assertEquals("bob crafts nothing", host.send("craft bob STONE DIRT"));
	}

	@Test
	void refusedPermissionGivesNoResult() throws Exception {
		start();
		// With recyclotron.use explicitly denied, both recipes below are expected to yield
		// nothing.
		host.send("grant bob recyclotron.use false");
		assertEquals("bob crafts nothing", host.send(craft("ROTTEN_FLESH", 4)));
		assertEquals("bob crafts nothing", host.send(craft("SAPLING", 1)));
	}

	@Test
	void configNodeNamesThePermissionOfOneRecipe() throws Exception {
		File theConfig = new File(folder, "plugins/Recyclotron/config.yml");
		theConfig.getParentFile().mkdirs();
		// Written before start so these nodes apply from enable. Rotten flesh and WOOD_STEP:2 are
		// then expected to need the named nodes, while WOOL and SPRUCE_WOOD_STAIRS still craft.
		Files.writeString(theConfig.toPath(), "permission:\n  rotten: recyclotron.rotten\n  slab:\n    birch: recyclotron.birch\n");
		start();
		assertEquals("bob crafts nothing", host.send(craft("ROTTEN_FLESH", 4)));
		assertEquals("bob crafts nothing", host.send(craft("WOOD_STEP:2", 2)));
		assertEquals("bob crafts 1 STRING", host.send(craft("WOOL", 2)));
		assertEquals("bob crafts 3 WOOD:1", host.send(craft("SPRUCE_WOOD_STAIRS", 4)));
		// The grant and the craft go in one send, and the whole reply must be the craft line
		// alone.
		assertEquals("bob crafts 1 INK_SACK:15", host.send("grant bob recyclotron.rotten", craft("ROTTEN_FLESH", 4)));
	}

	@Test
	void recipeCountsAndAmounts() throws Exception {
		start();
		// Four flesh give one output, so three give none and nine give two.
		assertEquals("bob crafts nothing", host.send(craft("ROTTEN_FLESH", 3)));
		assertEquals("bob crafts 2 INK_SACK:15", host.send(craft("ROTTEN_FLESH", 9)));
		assertEquals("bob crafts 13 STICK", host.send(craft("FENCE", 9)));
		assertEquals("bob crafts nothing", host.send(craft("DIAMOND_SWORD", 2)));
		assertEquals("bob crafts 3 DIAMOND", host.send(craft("DIAMOND_SWORD", 3)));
		int theRecipes = 0;
		for (Recipes theRecipe : Recipes.values()) {
			theRecipes += theRecipe.getRecipes().size();
			// The permission is fetched for every constant only to show that the call succeeds.
			theRecipe.getPermission();
		}
		// The summed list sizes must equal the server's recipe count, so the plugin registers
		// exactly the recipes its enum lists.
		assertEquals(theRecipes, host.getServer().getRecipes().size());
	}
}
