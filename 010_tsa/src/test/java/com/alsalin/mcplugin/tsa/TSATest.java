/*
 * Runs the travel plugin through the console Host, each test in a fresh folder. Setup makes olga
 * an operator and writes an arrival sign named harbor, attached at z 9 to a double slab at x 0. It
 * adds a 2.5-fare departure sign for harbor at x 20 and empties the contraband list. The host's
 * sign line splits its text on | into the four sign lines. Clicks, breaks, tp and money lines then
 * check fares, permissions, slab protection and the contraband commands, through printed lines and
 * player positions.
 */
package com.alsalin.mcplugin.tsa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.bukkit.Location;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** TSA (the tsa.old plugin) as the stand-in server loads it from its built classes and plugin.yml. */
class TSATest {
	@TempDir
	File folder;

	private Host host;

	@BeforeEach
	void start() throws Exception {
		host = Host.withPlugin(folder, new File("target/classes"));
		assertTrue(host.send().contains("[TSA] Enabled"));
		// an arrival at the harbour and a departure for it with a fare of 2.5
		host.send("op olga", "block 0 64 9 DOUBLE_STEP", "tp olga 0 64 11 90", "sign olga 0 64 10 [TSA]|arrival|harbor",
				"block 20 64 9 WOOD_DOUBLE_STEP", "sign olga 20 64 10 [TSA]|departure|harbor|2.5", "tsa contraband clear");
	}

	private Location where(String thePlayer) { return host.getServer().getPlayer(thePlayer).getLocation(); }

	@Test
	void signsAreMadeOnDoubleSlabsOnly() {
		assertTrue(new File(folder, "plugins/TSA/tsa.db").exists());
		// The sign at z 10 is attached to the block at z 9, here STONE, so it is refused and the
		// host leaves its lines blank.
		assertEquals("[to olga] [TSA] Signs must be placed attached to a double step!\nolga could not write the sign",
				host.send("block 10 64 9 STONE", "sign olga 10 64 10 [TSA]|arrival|field"));
		// bob is neither an operator nor granted any permission, so he may not place an arrival.
		assertEquals("[to bob] [TSA] you do not have permission to place TSA arrival points.\nbob could not write the sign",
				host.send("block 30 64 9 DOUBLE_STEP", "sign bob 30 64 10 [TSA]|arrival|field"));
		assertTrue(host.send("sign olga 30 64 10 [TSA]|departure|harbor|-1").contains("fourth line of sign must specify a non-negative cost of travel."));
		assertTrue(host.send("sign olga 30 64 10 [TSA]|departure|harbor|cheap").contains("fourth line of sign must specify a valid cost of travel."));
		// An empty third line, the destination name, is refused as well.
		assertTrue(host.send("sign olga 30 64 10 [TSA]|departure||1").contains("could not write"));
		// The host pads the missing fourth line to an empty string, and the plugin still accepts
		// the sign.
		assertTrue(host.send("sign olga 30 64 10 [TSA]|departure|harbor").contains("[to olga] [TSA] departure point created."));
	}

	@Test
	void passengerPaysAndTravels() {
		host.send("tp bob 20 64 11");
		// bob has no balance yet; this refusal shows the fare with six decimals, while the payment
		// message below uses the economy's $ format.
		assertTrue(host.send("click bob 20 64 10").contains("[to bob] [TSA] You cannot afford transit fee of 2.500000."));
		assertEquals(20, where("bob").getX(), 0.001);
		String theTrip = host.send("money bob 5", "click bob 20 64 10");
		assertTrue(theTrip.contains("[to bob] [TSA] You pay the transit fee of $2.50.\n[to bob] [TSA] you've arrived at 'harbor'."));
		// The harbor arrival puts him at x 0, z 11, where olga stood when she wrote its sign.
		assertEquals(0, where("bob").getX(), 0.001);
		assertEquals(11, where("bob").getZ(), 0.001);
		// 5 less the fare of 2.5 leaves $2.50.
		assertTrue(host.send("money bob").contains("$2.50"));
	}

	@Test
	void contrabandStopsPassengersButNotMarshals() {
		host.send("money bob 10", "give bob TNT 1", "tsa contraband prohibit tnt");
		assertTrue(host.send("click bob 20 64 10").contains("[to bob] [TSA] You are not allowed to carry contraband through the departure point."));
		// The refused trip charged nothing: the balance is still 10.
		assertTrue(host.send("money bob").contains("$10.00"));
		// The marshal permission lets bob through with the TNT still in his inventory.
		assertTrue(host.send("grant bob tsa.departuresign.marshal", "click bob 20 64 10").contains("you've arrived at 'harbor'."));
	}

	@Test
	void protectedSlabAndBrokenSigns() {
		assertEquals("[to bob] [TSA] This block is protected by TSA.\nbob could not break DOUBLE_STEP", host.send("break bob 0 64 9"));
		assertTrue(host.send("break bob 0 64 10").contains("[to bob] [TSA] You do not have permission to destroy arrival signs."));
		assertEquals("[to olga] [TSA] arrival point destroyed.\nolga broke WALL_SIGN", host.send("break olga 0 64 10"));
		// With its only sign gone, the slab is no longer protected.
		assertEquals("bob broke DOUBLE_STEP", host.send("break bob 0 64 9"));
		// The departure sign still names harbor, but that arrival went with its broken sign.
		assertTrue(host.send("money bob 5", "tp bob 20 64 11", "click bob 20 64 10").contains("[to bob] [TSA] could not find an arrival point named 'harbor'."));
		// each sign written on a slab counts once; the slab is free when the count is back to zero
		host.send("block 40 64 9 DOUBLE_STEP", "sign olga 40 64 10 [TSA]|departure|harbor", "sign olga 40 64 10 [TSA]|departure|harbor");
		assertTrue(host.send("break olga 40 64 10").contains("[to olga] [TSA] departure point destroyed."));
		// Two writes on one spot count 2; one break takes the count to 1, so bob still cannot
		// break the slab.
		assertTrue(host.send("break bob 40 64 9").contains("could not break"));
	}

	@Test
	void helpAndContrabandCommands() throws Exception {
		assertTrue(host.send("tsa").contains("/tsa contraband    - contraband help"));
		assertTrue(host.send("tsa help").contains("/tsa arrivalsign   - arrival sign help"));
		assertTrue(host.send("tsa arrivalsign").contains("Line 3: Name of arrival point"));
		assertTrue(host.send("tsa departuresign").contains("Line 4: cost"));
		assertTrue(host.send("tsa contraband").contains("/tsa contraband clear"));
		assertEquals("[TSA] Nothing on contraband list.", host.send("tsa contraband list"));
		// Item names may contain spaces; they are listed in lower case and exported as material
		// names such as DIAMOND_SWORD.
		host.send("tsa contraband prohibit diamond sword", "tsa contraband prohibit tnt");
		assertEquals("[TSA] The item is prohibited.", host.send("tsa contraband check diamond sword"));
		host.send("tsa contraband permit tnt");
		// Permitting tnt takes it off the list, so only the sword is left.
		assertEquals("diamond sword", host.send("tsa contraband list"));
		assertTrue(host.send("tsa contraband export").contains("exported"));
		assertTrue(Files.readString(new File(folder, "plugins/TSA/contraband.yml").toPath()).contains("- DIAMOND_SWORD"));
		host.send("tsa contraband clear");
		assertTrue(host.send("tsa contraband import").contains("imported"));
		assertEquals("diamond sword", host.send("tsa contraband list"));
		// bob is not allowed to clear the list, as the unchanged list below confirms.
		assertFalse(host.send("as bob tsa contraband clear").contains("cleared"));
		assertEquals("diamond sword", host.send("tsa contraband list"));
		// a name the server does not know is skipped, and the rest is still imported
		Files.writeString(new File(folder, "plugins/TSA/contraband.yml").toPath(), "contraband-list:\n- RUBY\n- DIAMOND_SWORD\n");
		assertTrue(host.send("tsa contraband import").contains("imported"));
		assertEquals("diamond sword", host.send("tsa contraband list"));
	}

	@Test
	void arrivalsAndProtectionWorkWhereTheDecimalMarkIsAComma() {
		Locale theLocale = Locale.getDefault();
		// Locale.GERMANY writes decimals with a comma, as in 50,5; finally restores the old
		// default so later tests run under it.
		Locale.setDefault(Locale.GERMANY);
		try {
			host.send("block 50 64 9 DOUBLE_STEP", "tp olga 50.5 64 11.5 90");
			assertTrue(host.send("sign olga 50 64 10 [TSA]|arrival|field").contains("[to olga] [TSA] arrival point created."));
			assertTrue(host.send("break bob 50 64 9").contains("[to bob] [TSA] This block is protected by TSA."));
			// The departure sign at x 20 is rewritten to send passengers to field.
			host.send("sign olga 20 64 10 [TSA]|departure|field", "tp bob 20 64 11", "click bob 20 64 10");
			// bob keeps the fractional x of 50.5 where olga stood.
			assertEquals(50.5, where("bob").getX(), 0.001);
		} finally {
			Locale.setDefault(theLocale);
		}
	}
}
