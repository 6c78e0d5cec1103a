/*
 * Checks the death-insurance plugin end to end through a host started before each test. A covered
 * player keeps their inventory on death and pays a cost in items of the configured material, or in
 * money with the vault pay source. That cost starts at the minimum, grows by the acceleration for
 * each past claim, and is held between the minimum and the maximum. Settings change through set
 * and filter commands, which save to configuration.yml. One test also parses PaySource values
 * directly.
 */
package com.alsalin.mcplugin.spawnsurance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** SpawnSurance as the stand-in server loads it from its built classes and plugin.yml. */
class SpawnSuranceTest {
	@TempDir
	File folder;

	private Host host;

	@BeforeEach
	void start() throws Exception {
		host = Host.withPlugin(folder, new File("target/classes"));
		assertTrue(host.send().contains("Plugin enabled!"));
	}

	/**
	 * The file doesn't exist until a setting is saved, so this read only works after a successful
	 * set or filter command.
	 */
	private String configuration() throws Exception {
		return Files.readString(new File(folder, "plugins/SpawnSurance/configuration.yml").toPath());
	}

	@Test
	void enablesAndShowsHelp() {
		assertTrue(host.send("spawnsurance").contains("/spawnsurance check - checking for spawnsurance coverage"));
	}

	@Test
	void coveredDeathKeepsItemsLessTheCost() {
		// a worn sword: its damage, above what a byte holds, comes back whole
		String theDeath = host.send("give bob ROTTEN_FLESH 5", "give bob DIAMOND_SWORD:200 1", "die bob");
		// The covered player drops nothing, and the cost is taken before respawn.
		assertTrue(theDeath.contains("[to bob] [SpawnSurance] Whew!"));
		assertTrue(theDeath.contains("bob died and dropped nothing"));
		// A cost of one flesh leaves 4 of the 5. The worn sword keeps slot 1 and its damage value.
		assertTrue(host.send("respawn bob").contains("bob respawned with 0=4 ROTTEN_FLESH, 1=1 DIAMOND_SWORD:200"));
		// the claim counts: the next cost is 1 + 1 claim x 1
		assertTrue(host.send("die bob", "respawn bob").contains("bob respawned with 0=2 ROTTEN_FLESH, 1=1 DIAMOND_SWORD:200"));
	}

	@Test
	void uncoveredDeathDropsEverything() {
		host.send("give bob DIAMOND_SWORD 1");
		// Bob holds no flesh, the default pay material, so he can't be covered and drops
		// everything.
		assertTrue(host.send("as bob spawnsurance check").contains("You are not covered!"));
		assertTrue(host.send("die bob").contains("bob died and dropped 0=1 DIAMOND_SWORD"));
		assertTrue(host.send("respawn bob").contains("bob respawned with nothing"));
	}

	@Test
	void vaultPaySourceChargesMoney() throws Exception {
		// With the vault source and a minimum of 3, bob's $10 drops to $7 and his flesh is
		// untouched. Alice's $2 is below the cost, so she drops everything.
		host.send("spawnsurance set pay-source vault", "spawnsurance set minimum 3", "money bob 10", "give bob ROTTEN_FLESH 2");
		// The saved word is the lower-case string value of the pay source.
		assertTrue(configuration().contains("paysource: vault"));
		assertTrue(host.send("as bob spawnsurance check").contains("You are covered!"));
		assertTrue(host.send("die bob").contains("dropped nothing"));
		assertTrue(host.send("money bob").contains("balance of bob: $7.00"));
		assertTrue(host.send("respawn bob").contains("0=2 ROTTEN_FLESH"));
		host.send("money alice 2", "give alice ROTTEN_FLESH 9");
		assertTrue(host.send("die alice").contains("dropped 0=9 ROTTEN_FLESH"));
	}

	@Test
	void setsAndGetsEverySettingAndSavesIt() throws Exception {
		// The set commands come from the console; bob's own set claims is refused.
		String theSet = host.send("spawnsurance set material BONE", "spawnsurance set minimum 2", "spawnsurance set maximum 9",
				"spawnsurance set acceleration 3", "spawnsurance set message-enabled false",
				"spawnsurance set message-text Saved again", "spawnsurance set filter-state INCLUDE",
				"as bob spawnsurance set claims 4");
		assertTrue(theSet.contains("Set 'Material' to 'BONE'."));
		assertTrue(theSet.contains("Set 'Message Text' to 'Saved again'."));
		assertTrue(theSet.contains("[to bob] [SpawnSurance] You do not have permission 'spawnsurance.admin.claims'."));
		String theConfiguration = configuration();
		for (String theLine : new String[] { "material: BONE", "minimum: 2", "maximum: 9", "acceleration: 3",
				"enabled: false", "text: Saved again", "state: INCLUDE" }) {
			assertTrue(theConfiguration.contains(theLine), theLine);
		}
		String theGet = host.send("spawnsurance get material", "spawnsurance get minimum", "spawnsurance get maximum",
				"spawnsurance get acceleration", "spawnsurance get message-enabled", "spawnsurance get message-text",
				"spawnsurance get pay-source", "as bob spawnsurance get filter-state", "as bob spawnsurance get filter-materials",
				"as bob spawnsurance get claims");
		// Pay source was never set, so it reads DEFAULT. Bob's claims stay 0 because his set was
		// refused. Bob may read settings without an admin permission.
		for (String theLine : new String[] { "'Material' is 'BONE'", "'Minimum' is '2'", "'Maximum' is '9'",
				"'Acceleration' is '3'", "'Message Enabled' is 'false'", "'Message Text' is 'Saved again'",
				"'Pay Source' is 'DEFAULT'", "'Filter State' is 'INCLUDE'", "'Filter Materials' is ''",
				"[to bob] [SpawnSurance] The value of 'Claims' is '0'." }) {
			assertTrue(theGet.contains(theLine), theLine);
		}
	}

	@Test
	void unknownMaterialIsRefusedAndDeathsStillWork() throws Exception {
		// A refused setting writes no file, and deaths still work with the default material.
		assertTrue(host.send("spawnsurance set material nothing").contains("Invalid material!"));
		assertFalse(new File(folder, "plugins/SpawnSurance/configuration.yml").exists());
		assertTrue(host.send("give bob ROTTEN_FLESH 1", "die bob").contains("dropped nothing"));
	}

	@Test
	void claimsForAnotherPlayer() {
		assertTrue(host.send("spawnsurance set claims-for carol 5").contains("Claims for 'carol' set to '5'."));
		assertTrue(host.send("spawnsurance get claims-for carol").contains("Player 'carol' has '5' claims."));
		assertTrue(host.send("as bob spawnsurance get claims-for carol").contains("You do not have permission 'spawnsurance.admin.claims'."));
		// with no number the command shows its usage and stores nothing
		assertTrue(host.send("spawnsurance set claims-for carol").contains("/spawnsurance set claims-for (player name) (number)"));
		// The value of 5 is unchanged after the incomplete command.
		assertTrue(host.send("spawnsurance get claims-for carol").contains("Player 'carol' has '5' claims."));
	}

	@Test
	void filterAddAndRemoveWithoutHelp() throws Exception {
		String theAdd = host.send("spawnsurance filter add DIAMOND_SWORD");
		// The reply is exactly this line, with no help text after it.
		assertEquals("[SpawnSurance] You have successfully added DIAMOND_SWORD to the filter.", theAdd);
		assertTrue(configuration().contains("- DIAMOND_SWORD"));
		assertEquals("[SpawnSurance] You have successfully removed DIAMOND_SWORD from the filter.", host.send("spawnsurance filter remove DIAMOND_SWORD"));
		assertFalse(configuration().contains("- DIAMOND_SWORD"));
		assertTrue(host.send("as bob spawnsurance filter add STONE").contains("You do not have permission 'spawnsurance.admin.configuration'."));
		// Material names must match case, so "stone" is refused and never saved.
		assertTrue(host.send("spawnsurance filter add stone").contains("Invalid material!"));
		assertFalse(configuration().contains("STONE"));
	}

	@Test
	void unknownFilterSettingsInTheFileFallBack() throws Exception {
		// The host is stopped and restarted on the same folder, so the plugin reads the
		// hand-written file at enable. Lower-case "include" falls back to OFF, and the unknown
		// RUBY is dropped from the materials.
		host.send("stop");
		Files.writeString(new File(folder, "plugins/SpawnSurance/configuration.yml").toPath(),
				"filter:\n  state: include\n  materials:\n  - DIAMOND_SWORD\n  - RUBY\n");
		host = Host.withPlugin(folder, new File("target/classes"));
		assertTrue(host.send("as bob spawnsurance get filter-state").contains("'Filter State' is 'OFF'"));
		assertTrue(host.send("as bob spawnsurance get filter-materials").contains("'Filter Materials' is 'DIAMOND_SWORD'"));
	}

	@Test
	void costIsClampedBetweenMinimumAndMaximum() {
		host.send("spawnsurance set minimum 2", "spawnsurance set maximum 3", "spawnsurance set acceleration 5",
				"spawnsurance set claims-for bob 4", "give bob ROTTEN_FLESH 3");
		// 2 + 4 x 5 is clamped to 3, all the flesh there is
		assertTrue(host.send("die bob").contains("dropped nothing"));
		// All three flesh went to the cost, so nothing remains.
		assertTrue(host.send("respawn bob").contains("respawned with nothing"));
		// The death above added a claim, so claims are set back to 4 before the next case.
		host.send("spawnsurance set acceleration -5", "spawnsurance set claims-for bob 4", "give bob ROTTEN_FLESH 1");
		// 2 - 20 is raised to the minimum, 2, more than bob holds
		assertTrue(host.send("die bob").contains("dropped 0=1 ROTTEN_FLESH"));
	}

	@Test
	void filterStatesChooseWhatIsKept() {
		host.send("spawnsurance filter add DIAMOND_SWORD", "spawnsurance set filter-state INCLUDE",
				"give bob ROTTEN_FLESH 3", "give bob DIAMOND_SWORD 1", "give bob STONE 4");
		// what the filter does not keep drops whole
		assertTrue(host.send("die bob").contains("dropped 0=3 ROTTEN_FLESH, 1=4 STONE"));
		// The sword was in slot 1 and is the only kept item.
		assertTrue(host.send("respawn bob").contains("respawned with 1=1 DIAMOND_SWORD"));
		// Under EXCLUDE the filtered sword drops, and the new flesh and stone are expected to be
		// kept.
		host.send("spawnsurance set filter-state EXCLUDE", "give bob ROTTEN_FLESH 3", "give bob STONE 4");
		assertTrue(host.send("die bob").contains("dropped 0=1 DIAMOND_SWORD"));
	}

	@Test
	void paySourceRoundTrip() {
		for (PaySource thePaySource : PaySource.values()) {
			// Each constant's saved word must parse back to that constant.
			assertEquals(thePaySource, PaySource.parsePaySource(thePaySource.getStringValue()));
		}
		assertEquals(PaySource.VAULT, PaySource.parsePaySource("VAULT"));
		assertEquals(PaySource.DEFAULT, PaySource.parsePaySource("gold"));
		assertEquals(PaySource.DEFAULT, PaySource.parsePaySource(null));
	}

	@Test
	void checkReportsCoverageToPlayersOnly() {
		assertTrue(host.send("give bob ROTTEN_FLESH 1", "as bob spawnsurance check").contains("[to bob] [SpawnSurance] You are covered!"));
		// The console gets no coverage line.
		assertFalse(host.send("spawnsurance check").contains("covered"));
	}
}
