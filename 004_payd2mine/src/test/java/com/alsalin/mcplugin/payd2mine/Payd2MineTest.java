/*
 * Checks the mining payout plugin end to end, starting a fresh host before every test so that
 * config.yml already exists when a test reads or edits it. Broken blocks build up pending
 * payments, which either a payday reached through "tick" commands or the "p2m payout" command pays
 * out. Placed blocks are remembered in a block cache, and breaking a cached block pays nothing.
 * Edits to config.yml take effect through "p2m reload".
 */
package com.alsalin.mcplugin.payd2mine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Payd2Mine as the stand-in server loads it from its built classes, plugin.yml and config.yml. */
class Payd2MineTest {
	@TempDir
	File folder;

	private Host host;

	@BeforeEach
	void start() throws Exception {
		host = Host.withPlugin(folder, new File("target/classes"));
		assertTrue(host.send().contains("Plugin enabled!"));
	}

	private Path config() { return new File(folder, "plugins/Payd2Mine/config.yml").toPath(); }

	@Test
	void brokenBlocksArePaidOnPayday() {
		assertTrue(Files.exists(config()));
		// Diamond ore is listed at $10.00, so the coal ore adds $0.50 to reach the expected
		// $10.50.
		host.send("block 0 11 0 DIAMOND_ORE", "block 0 12 0 COAL_ORE", "break alice 0 11 0", "break alice 0 12 0");
		// A single tick is expected to bring the payday and its message to alice.
		String thePayday = host.send("tick");
		assertTrue(thePayday.contains("[to alice] [Payd2Mine] You were paid $10.50 for mining."));
		assertTrue(host.send("money alice").contains("$10.50"));
		// paid once only
		assertTrue(host.send("tick 2500").isEmpty());
		assertTrue(host.send("money alice").contains("$10.50"));
	}

	@Test
	void unlistedBlockPaysTheDefaultAmount() throws Exception {
		// STONE has no listed amount, and the default amount starts at 0.0, so bob earns nothing.
		host.send("block 5 5 5 STONE", "break bob 5 5 5", "p2m payout");
		assertTrue(host.send("money bob").contains("$0.00"));
		// The edit only works while the default file holds the exact text "defaultAmount: 0.0".
		// Otherwise the replace changes nothing and the $0.25 check fails.
		Files.writeString(config(), Files.readString(config()).replace("defaultAmount: 0.0", "defaultAmount: 0.25"));
		assertTrue(host.send("p2m reload").contains("[Payd2Mine] Reloading"));
		host.send("block 5 5 5 STONE", "break bob 5 5 5", "p2m payout");
		assertTrue(host.send("money bob").contains("$0.25"));
	}

	@Test
	void reloadAppliesEditedAmountsAndAlert() throws Exception {
		// String.replace changes every occurrence of each text. The new amount is expected to
		// belong to GOLD_ORE.
		Files.writeString(config(), Files.readString(config()).replace("amount: 5.0", "amount: 7.0").replace("enabled: true", "enabled: false"));
		host.send("p2m reload");
		assertTrue(host.send("p2m list").contains("[Payd2Mine] GOLD_ORE: $7.00"));
		// Purging the cache forgets the placed block, so breaking it pays.
		host.send("place bob 1 1 1 GOLD_ORE", "p2m purge-cache", "break bob 1 1 1");
		// The reply must be exactly this line, so with the alert disabled bob gets no payment
		// message.
		assertEquals("[Payd2Mine] Paid out pending payments.", host.send("p2m payout"));
		assertTrue(host.send("money bob").contains("$7.00"));
	}

	@Test
	void placedBlockPaysNothingWithinTheCooldown() {
		host.send("place bob 2 2 2 IRON_ORE");
		// Placing a block adds one record to the cache.
		assertTrue(host.send("p2m cache-size").contains("The size of the block cache is 1 records."));
		host.send("break bob 2 2 2", "p2m payout");
		assertTrue(host.send("money bob").contains("$0.00"));
		// a payday clears the cooldowns
		host.send("place bob 2 2 2 IRON_ORE", "tick 2500", "break bob 2 2 2", "p2m payout");
		// IRON_ORE is expected to pay $2.00 once the cooldown has gone.
		assertTrue(host.send("money bob").contains("$2.00"));
	}

	@Test
	void commandsAndRefusals() {
		assertTrue(host.send("p2m").contains("/p2m list - lists materials and associated values"));
		assertEquals("[Payd2Mine] Version installed: 1.0", host.send("p2m version"));
		assertTrue(host.send("p2m list").contains("[Payd2Mine] DIAMOND_ORE: $10.00"));
		host.send("place bob 3 3 3 COAL_ORE");
		assertEquals("[Payd2Mine] The block cache has been purged.", host.send("p2m purge-cache"));
		assertTrue(host.send("p2m cache-size").contains("is 0 records"));
		host.send("place bob 3 3 3 COAL_ORE");
		// Bob isn't an operator, so each admin command must produce no output at all. The command
		// name is the failure message.
		for (String theCommand : new String[] { "reload", "cache-size", "purge-cache", "payout" }) {
			assertEquals("", host.send("as bob p2m " + theCommand), theCommand);
		}
		// The count is still one, which confirms that bob's purge-cache did nothing.
		assertTrue(host.send("p2m cache-size").contains("is 1 records"));
		assertTrue(host.send("as bob p2m version").contains("[to bob] [Payd2Mine] Version installed: 1.0"));
		// Explicitly denying p2m.list hides the material list from bob.
		host.send("grant bob p2m.list false");
		assertFalse(host.send("as bob p2m list").contains("DIAMOND_ORE"));
	}
}
