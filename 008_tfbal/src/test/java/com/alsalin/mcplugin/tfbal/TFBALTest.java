package com.alsalin.mcplugin.tfbal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** TFBAL as the stand-in server loads it from its built classes, plugin.yml and config.yml. */
class TFBALTest {
	@TempDir
	File folder;

	private final List<String> output = new ArrayList<String>();

	private Host host;

	@BeforeEach
	void start() throws Exception {
		host = new Host(folder, output::add);
		host.enable(host.load(new File("target/classes")));
		run("block 0 64 1 STONE_BUTTON", "block 0 64 2 LEVER", "block 0 64 3 STONE");
	}

	private String run(String... theLines) {
		output.clear();
		for (String theLine : theLines) host.run(theLine);
		return String.join("\n", output);
	}

	@Test
	void playerWithTheCostPaysForButtonAndLever() {
		assertTrue(new File(folder, "plugins/TFBAL/config.yml").exists());
		run("give bob GOLD_INGOT 3");
		assertEquals("[to bob] [TFBAL] You paid the toll for this button.\nbob clicked STONE_BUTTON", run("click bob 0 64 1"));
		assertEquals("[to bob] [TFBAL] You paid the toll for this lever.\nbob clicked LEVER", run("click bob 0 64 2"));
		assertTrue(run("inv bob").contains("0=1 GOLD_INGOT"));
	}

	@Test
	void playerWithoutTheCostIsStopped() {
		run("give bob STONE 5");
		assertEquals("[to bob] [TFBAL] You cannot pay the toll for this button.\nbob clicked STONE_BUTTON (cancelled)", run("click bob 0 64 1"));
		assertEquals("[to bob] [TFBAL] You cannot pay the toll for this lever.\nbob clicked LEVER (cancelled)", run("click bob 0 64 2"));
		assertTrue(run("inv bob").contains("0=5 STONE"));
	}

	@Test
	void avoidPermissionAndOtherBlocksAreFree() {
		run("give bob GOLD_INGOT 1");
		assertEquals("bob clicked STONE", run("click bob 0 64 3"));
		run("grant bob tfbal.avoid");
		assertEquals("bob clicked LEVER", run("click bob 0 64 2"));
		assertTrue(run("inv bob").contains("0=1 GOLD_INGOT"));
		// an operator is not granted it by default
		assertTrue(run("op alice", "click alice 0 64 1").contains("(cancelled)"));
	}
}
