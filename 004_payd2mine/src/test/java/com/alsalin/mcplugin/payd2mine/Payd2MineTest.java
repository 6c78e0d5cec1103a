package com.alsalin.mcplugin.payd2mine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Payd2Mine as the stand-in server loads it from its built classes, plugin.yml and config.yml. */
class Payd2MineTest {
	@TempDir
	File folder;

	private final List<String> output = new ArrayList<String>();

	private Host host;

	@BeforeEach
	void start() throws Exception {
		host = new Host(folder, output::add);
		host.enable(host.load(new File("target/classes")));
	}

	private String run(String... theLines) {
		output.clear();
		for (String theLine : theLines) host.run(theLine);
		return String.join("\n", output);
	}

	private Path config() { return new File(folder, "plugins/Payd2Mine/config.yml").toPath(); }

	@Test
	void brokenBlocksArePaidOnPayday() {
		assertTrue(String.join("\n", output).contains("[Payd2Mine] Plugin enabled!"));
		assertTrue(Files.exists(config()));
		run("block 0 11 0 DIAMOND_ORE", "block 0 12 0 COAL_ORE", "break alice 0 11 0", "break alice 0 12 0");
		String thePayday = run("tick");
		assertTrue(thePayday.contains("[to alice] [Payd2Mine] You were paid $10.50 for mining."));
		assertTrue(run("money alice").contains("$10.50"));
		// paid once only
		assertTrue(run("tick 2500").isEmpty());
		assertTrue(run("money alice").contains("$10.50"));
	}

	@Test
	void unlistedBlockPaysTheDefaultAmount() throws Exception {
		run("block 5 5 5 STONE", "break bob 5 5 5", "p2m payout");
		assertTrue(run("money bob").contains("$0.00"));
		Files.writeString(config(), Files.readString(config()).replace("defaultAmount: 0.0", "defaultAmount: 0.25"));
		assertTrue(run("p2m reload").contains("[Payd2Mine] Reloading"));
		run("block 5 5 5 STONE", "break bob 5 5 5", "p2m payout");
		assertTrue(run("money bob").contains("$0.25"));
	}

	@Test
	void reloadAppliesEditedAmountsAndAlert() throws Exception {
		Files.writeString(config(), Files.readString(config()).replace("amount: 5.0", "amount: 7.0").replace("enabled: true", "enabled: false"));
		run("p2m reload");
		assertTrue(run("p2m list").contains("[Payd2Mine] GOLD_ORE: $7.00"));
		run("place bob 1 1 1 GOLD_ORE", "p2m purge-cache", "break bob 1 1 1");
		assertEquals("[Payd2Mine] Paid out pending payments.", run("p2m payout"));
		assertTrue(run("money bob").contains("$7.00"));
	}

	@Test
	void placedBlockPaysNothingWithinTheCooldown() {
		run("place bob 2 2 2 IRON_ORE");
		assertTrue(run("p2m cache-size").contains("The size of the block cache is 1 records."));
		run("break bob 2 2 2", "p2m payout");
		assertTrue(run("money bob").contains("$0.00"));
		// a payday clears the cooldowns
		run("place bob 2 2 2 IRON_ORE", "tick 2500", "break bob 2 2 2", "p2m payout");
		assertTrue(run("money bob").contains("$2.00"));
	}

	@Test
	void commandsAndRefusals() {
		assertTrue(run("p2m").contains("/p2m list - lists materials and associated values"));
		assertEquals("[Payd2Mine] Version installed: 1.0", run("p2m version"));
		assertTrue(run("p2m list").contains("[Payd2Mine] DIAMOND_ORE: $10.00"));
		run("place bob 3 3 3 COAL_ORE");
		assertEquals("[Payd2Mine] The block cache has been purged.", run("p2m purge-cache"));
		assertTrue(run("p2m cache-size").contains("is 0 records"));
		run("place bob 3 3 3 COAL_ORE");
		for (String theCommand : new String[] { "reload", "cache-size", "purge-cache", "payout" }) {
			assertEquals("", run("as bob p2m " + theCommand), theCommand);
		}
		assertTrue(run("p2m cache-size").contains("is 1 records"));
		assertTrue(run("as bob p2m version").contains("[to bob] [Payd2Mine] Version installed: 1.0"));
		run("grant bob p2m.list false");
		assertFalse(run("as bob p2m list").contains("DIAMOND_ORE"));
	}
}
