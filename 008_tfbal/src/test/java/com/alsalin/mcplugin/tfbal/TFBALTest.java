/*
 * Runs the gold toll on buttons and levers through the console Host. Before each test, a fresh
 * temporary folder gets a server with the plugin loaded from target/classes and enabled. A stone
 * button, a lever and plain stone are placed at z 1, 2 and 3. The tests give items, grant
 * permissions and click those blocks, matching the exact lines printed.
 */
package com.alsalin.mcplugin.tfbal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** TFBAL as the stand-in server loads it from its built classes, plugin.yml and config.yml. */
class TFBALTest {
	@TempDir
	File folder;

	private Host host;

	@BeforeEach
	void start() throws Exception {
		host = Host.withPlugin(folder, new File("target/classes"));
		// send with no lines returns what loading and enabling printed and empties that buffer, so
		// each test's first click sees only its own lines.
		assertTrue(host.send().contains("Plugin enabled!"));
		host.send("block 0 64 1 STONE_BUTTON", "block 0 64 2 LEVER", "block 0 64 3 STONE");
	}

	@Test
	void playerWithTheCostPaysForButtonAndLever() {
		assertTrue(new File(folder, "plugins/TFBAL/config.yml").exists());
		host.send("give bob GOLD_INGOT 3");
		assertEquals("[to bob] [TFBAL] You paid the toll for this button.\nbob clicked STONE_BUTTON", host.send("click bob 0 64 1"));
		assertEquals("[to bob] [TFBAL] You paid the toll for this lever.\nbob clicked LEVER", host.send("click bob 0 64 2"));
		// The asserts expect one ingot per toll: 3, less 1 for the button and 1 for the lever,
		// leaves 1 in slot 0.
		assertTrue(host.send("inv bob").contains("0=1 GOLD_INGOT"));
	}

	@Test
	void playerWithoutTheCostIsStopped() {
		host.send("give bob STONE 5");
		assertEquals("[to bob] [TFBAL] You cannot pay the toll for this button.\nbob clicked STONE_BUTTON (cancelled)", host.send("click bob 0 64 1"));
		assertEquals("[to bob] [TFBAL] You cannot pay the toll for this lever.\nbob clicked LEVER (cancelled)", host.send("click bob 0 64 2"));
		assertTrue(host.send("inv bob").contains("0=5 STONE"));
	}

	@Test
	void avoidPermissionAndOtherBlocksAreFree() {
		host.send("give bob GOLD_INGOT 1");
		// STONE is neither a button nor a lever, so the click is neither tolled nor cancelled.
		assertEquals("bob clicked STONE", host.send("click bob 0 64 3"));
		host.send("grant bob tfbal.avoid");
		assertEquals("bob clicked LEVER", host.send("click bob 0 64 2"));
		assertTrue(host.send("inv bob").contains("0=1 GOLD_INGOT"));
		// an operator is not granted it by default
		assertTrue(host.send("op alice", "click alice 0 64 1").contains("(cancelled)"));
	}
}
