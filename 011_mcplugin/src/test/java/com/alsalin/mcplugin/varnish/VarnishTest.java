/*
 * Checks the dye recipes and sneaking chest treatment of the plugin through the console Host.
 * There is no @BeforeEach: each test calls start itself. That lets a test first write
 * plugins/Varnish/config.yml in the temporary folder, to be read when the plugin is enabled. Craft
 * lines name the grid's items and the host prints what the matching registered recipe makes. Chest
 * lines fill slots in order, and sneaking clicks report how many items changed and how much dye
 * was used.
 */
package com.alsalin.mcplugin.varnish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Varnish as the stand-in server loads it from its built classes, plugin.yml and config.yml. */
class VarnishTest {
	@TempDir
	File folder;

	private Host host;

	private void start() throws Exception {
		host = Host.withPlugin(folder, new File("target/classes"));
		assertTrue(host.send().contains("Plugin enabled!"));
	}

	@Test
	void bleachingAndStainingRecipes() throws Exception {
		start();
		// INK_SACK:15 with one WOOD gives WOOD:2; INK_SACK:3 with three WOOD_STAIRS gives three
		// JUNGLE_WOOD_STAIRS.
		assertEquals("bob crafts 1 WOOD:2", host.send("craft bob INK_SACK:15 WOOD"));
		assertEquals("bob crafts 3 JUNGLE_WOOD_STAIRS", host.send("craft bob INK_SACK:3 WOOD_STAIRS WOOD_STAIRS WOOD_STAIRS"));
		// Two WOOD_STEP:3 with one dye give 2 WOOD_STEP:1.
		assertEquals("bob crafts 2 WOOD_STEP:1", host.send("craft bob INK_SACK:3 WOOD_STEP:3 WOOD_STEP:3"));
	}

	@Test
	void switchedOffGroupIsNotRegistered() throws Exception {
		File theConfig = new File(folder, "plugins/Varnish/config.yml");
		theConfig.getParentFile().mkdirs();
		// Only stair staining is switched off here; keys left out keep their defaults, as the
		// plank recipe below still works.
		Files.writeString(theConfig.toPath(), "features:\n  recipes:\n    stain:\n      stairs: false\n");
		start();
		assertEquals("bob crafts nothing", host.send("craft bob INK_SACK:3 WOOD_STAIRS"));
		assertEquals("bob crafts 1 WOOD:3", host.send("craft bob INK_SACK:3 WOOD"));
	}

	@Test
	void sneakingClickBleachesOrStainsAChest() throws Exception {
		start();
		host.send("chest 0 64 5 WOOD 16 WOOD_STAIRS 9 STONE 3", "give bob INK_SACK:15 5");
		// 16 planks and 9 stairs make 25 items. The counts in these tests fit one dye per 8 items,
		// rounded up: 25 needs 4, 9 needs 2 and 576 needs 72. The STONE is left alone, and the
		// cancelled click keeps the chest closed.
		assertEquals("[to bob] [Varnish] Number of items bleached: 25. Number of units of dye used: 4.\nbob clicked CHEST (cancelled)",
				host.send("click bob 0 64 5 sneak"));
		assertEquals("chest holds 0=16 WOOD:2, 1=9 BIRCH_WOOD_STAIRS, 2=3 STONE", host.send("chest 0 64 5"));
		assertTrue(host.send("inv bob").contains("0=1 INK_SACK:15"));
		host.send("give alice INK_SACK:3 4");
		assertTrue(host.send("click alice 0 64 5 sneak").contains("Number of items stained: 25. Number of units of dye used: 4."));
		// Staining turns the bleached items back, WOOD:2 to WOOD and BIRCH_WOOD_STAIRS to
		// WOOD_STAIRS.
		assertEquals("chest holds 0=16 WOOD, 1=9 WOOD_STAIRS, 2=3 STONE", host.send("chest 0 64 5"));
		// a click without sneaking opens the chest
		assertEquals("bob clicked CHEST", host.send("click bob 0 64 5"));
	}

	@Test
	void nothingChangesWithoutEnoughDyeOrWood() throws Exception {
		start();
		host.send("chest 0 64 5 WOOD 64 STONE 3", "give bob INK_SACK:15 1");
		// 64 planks need 8 dye and bob holds 1, so nothing changes.
		assertTrue(host.send("click bob 0 64 5 sneak").contains("[to bob] [Varnish] Nothing was bleached."));
		host.send("chest 0 64 6 STONE 3", "give alice INK_SACK:3 1");
		assertTrue(host.send("click alice 0 64 6 sneak").contains("[to alice] [Varnish] Nothing was stained."));
		// A chest with no wood leaves alice's one dye unused.
		assertTrue(host.send("inv alice").contains("0=1 INK_SACK:3"));
	}

	@Test
	void dyeCountAndEqualStacks() throws Exception {
		start();
		// 9 planks cost 2 dye; with dye for one of two equal stacks only that one changes
		host.send("chest 0 64 5 WOOD 9 WOOD 9", "give bob INK_SACK:15 3");
		assertTrue(host.send("click bob 0 64 5 sneak").contains("Number of items bleached: 9. Number of units of dye used: 2."));
		// 3 dye cover one stack of 9 (2 dye) but not the second, so slot 1 stays WOOD.
		assertEquals("chest holds 0=9 WOOD:2, 1=9 WOOD", host.send("chest 0 64 5"));
		// two equal stacks of dye: only the dye used is taken
		host.send("chest 0 64 6 WOOD 64 WOOD 64 WOOD 64 WOOD 64 WOOD 64 WOOD 64 WOOD 64 WOOD 64 WOOD 64", "give alice INK_SACK:15 128");
		assertTrue(host.send("click alice 0 64 6 sneak").contains("Number of items bleached: 576. Number of units of dye used: 72."));
		// Nine stacks of 64 are 576 items; the 72 dye take all 64 of slot 0 and 8 of slot 1,
		// leaving 56.
		assertTrue(host.send("inv alice").contains("inventory of alice: 1=56 INK_SACK:15"));
	}
}
