/*
 * Checks the place-name plugin end to end through a host started before each test: players
 * remember, find, list, rename and forget named places per world, and these steps are also
 * available as public places that need permissions. Finding a place replies with a bearing
 * relative to the player's facing and a horizontal distance. Renaming runs as a chat conversation
 * that asks again when the new name clashes. The same store is reachable from other plugins
 * through the static RangerAPI adapter, and the last test checks PlaceNameLocation directly.
 */
package com.alsalin.mcplugin.ranger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alsalin.mcplugin.ranger.api.RangerAPI;
import com.alsalin.mcplugin.ranger.api.RangerAPIAdapter;
import com.alsalin.mcplugin.ranger.api.results.RangerAPIResultStatus;
import com.alsalin.mcplugin.ranger.dataproviders.PlaceNameLocation;

import host.Host;

import java.io.File;
import java.util.Locale;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Ranger as the stand-in server loads it from its built classes, plugin.yml and config.yml. */
class RangerTest {
	@TempDir
	File folder;

	private Host host;

	@BeforeEach
	void start() throws Exception {
		host = Host.withPlugin(folder, new File("target/classes"));
		assertTrue(host.send().contains("Plugin enabled!"));
	}

	@Test
	void rememberFindListCompassForget() {
		assertTrue(host.send("as bob ranger").contains("/ranger public - help for the public command"));
		assertEquals("[to bob] [Ranger] No place names found!", host.send("as bob ranger list"));
		// Only the second line of the combined reply is compared.
		assertEquals("[to bob] [Ranger] Place name remembered for this world!", host.send("tp bob 0 64 100", "as bob ranger remember home").split("\n")[1]);
		assertTrue(host.send("as bob ranger remember home").contains("That place name already exists for this world."));
		host.send("tp bob 0 64 0", "as bob ranger remember mine shaft");
		// Bob stands at the origin facing yaw 0 (+z), so home at z 100 is straight ahead, 100
		// away.
		assertEquals("[to bob] [Ranger] home is dead ahead at a distance of 100m", host.send("as bob ranger find home"));
		assertEquals("[to bob] [Ranger] home, mine shaft", host.send("as bob ranger list"));
		// The filter becomes a prefix pattern, 'mi%', so only "mine shaft" matches.
		assertEquals("[to bob] [Ranger] Showing filtered list like 'mi%'.\n[to bob] [Ranger] mine shaft", host.send("as bob ranger list mi"));
		assertEquals("[to bob] [Ranger] You have oriented your compass.", host.send("as bob ranger compass home"));
		assertEquals(100, host.getServer().getPlayer("bob").getCompassTarget().getZ(), 0.001);
		assertEquals("[to bob] [Ranger] You have forgotten that place name.", host.send("as bob ranger forget home"));
		assertEquals("[to bob] [Ranger] That place name does not exist for this world!", host.send("as bob ranger find home"));
		// another player's places are their own
		assertEquals("[to alice] [Ranger] No place names found!", host.send("as alice ranger list"));
	}

	@Test
	void placesAreSavedWhereTheDecimalMarkIsAComma() {
		Locale theLocale = Locale.getDefault();
		// Germany writes decimals with a comma. The finally block restores the default so other
		// tests in the same JVM aren't affected.
		Locale.setDefault(Locale.GERMANY);
		try {
			host.send("tp bob 0.5 64 40.5", "as bob ranger remember home", "tp bob 0.5 64 0.5");
			// The two positions are 40.5 and 0.5 along z, so the expected distance is 40.
			assertEquals("[to bob] [Ranger] home is dead ahead at a distance of 40m", host.send("as bob ranger find home"));
		} finally {
			Locale.setDefault(theLocale);
		}
	}

	@Test
	void nearestChoosesTheClosestPlace() {
		assertEquals("[to bob] [Ranger] No place names found!", host.send("as bob ranger nearest"));
		// "near" ends up 50 away and "far" 80 away. Bob then faces -x, which puts "near", at +z,
		// on his left.
		host.send("tp bob 0 64 50", "as bob ranger remember near", "tp bob -80 64 0", "as bob ranger remember far", "tp bob 0 64 0 90");
		// facing -x, +z is on the left
		assertEquals("[to bob] [Ranger] near is 90 degrees left at a distance of 50m", host.send("as bob ranger nearest"));
	}

	@Test
	void renameConversationAsksAgainOnConflict() {
		host.send("as bob ranger remember home", "as bob ranger remember mine");
		assertEquals("[to bob] What is the new name for place named 'home'?", host.send("as bob ranger rename home"));
		// A clashing name re-asks the question instead of ending the conversation.
		assertEquals("[to bob] There is already a place named 'mine'.\n[to bob] What is the new name for place named 'home'?", host.send("chat bob mine"));
		assertEquals("[to bob] Renamed 'home' to 'house'.", host.send("chat bob house"));
		assertEquals("[to bob] [Ranger] house, mine", host.send("as bob ranger list"));
		// After a successful rename the conversation has ended, so chat is broadcast as usual.
		assertEquals("<bob> hello", host.send("chat bob hello"));
		assertEquals("[to bob] [Ranger] There is no such place name.", host.send("as bob ranger rename home"));
	}

	@Test
	void publicPlacesAndTheirPermissions() {
		// Public commands need permissions that bob, not yet an operator, lacks.
		assertEquals("[to bob] [Ranger] You do not have permission 'ranger.public.remember'.", host.send("as bob ranger public remember spawn"));
		host.send("op bob", "tp bob 30 64 0", "as bob ranger public remember spawn", "as bob ranger public remember spire");
		// Public lists join names with a bare comma, while private lists use a comma and a space.
		assertTrue(host.send("as alice ranger public list").contains("[to alice] [Ranger] spawn,spire"));
		assertTrue(host.send("as alice ranger public list spa").contains("[to alice] [Ranger] spawn"));
		// Alice, at the origin facing +z, sees spawn at x 30 to her left.
		assertTrue(host.send("as alice ranger public find spawn").contains("spawn is 90 degrees left at a distance of 30m"));
		assertTrue(host.send("as alice ranger public nearest").contains("at a distance of 30m"));
		assertTrue(host.send("as alice ranger public compass spawn").contains("You have oriented your compass."));
		assertEquals("[to bob] What is the new name for place named 'spawn'?", host.send("as bob ranger public rename spawn"));
		assertEquals("[to bob] There is already a place named 'spire'.\n[to bob] What is the new name for place named 'spawn'?", host.send("chat bob spire"));
		host.send("chat bob plaza");
		assertTrue(host.send("as bob ranger public forget spire").contains("forgotten"));
		assertTrue(host.send("as alice ranger public list").contains("[to alice] [Ranger] plaza"));
		// Alice isn't an operator, so forgetting a public place is refused.
		assertTrue(host.send("as alice ranger public forget plaza").contains("You do not have permission 'ranger.public.forget'."));
	}

	@Test
	void consoleIsRefused() {
		// Each player-only command refuses the console with its own message.
		assertEquals("[Ranger] Cannot use remember command from console.", host.send("ranger remember home"));
		assertEquals("[Ranger] Cannot list place names from console.", host.send("ranger list"));
		assertEquals("[Ranger] Cannot find nearest place name from console.", host.send("ranger nearest"));
	}

	@Test
	void otherPluginsUseTheApi() {
		// Places remembered through the API appear in the command lists, so both share one store.
		RangerAPI theApi = RangerAPIAdapter.getRangerAPI();
		host.send("tp bob 5 64 5");
		Player theBob = host.getServer().getPlayer("bob");
		Location theLocation = theBob.getLocation();
		assertEquals(RangerAPIResultStatus.SUCCESS, theApi.remember(theBob, "camp", theLocation).getStatus());
		// Remembering an existing name again fails.
		assertEquals(RangerAPIResultStatus.FAILURE, theApi.remember(theBob, "camp", theLocation).getStatus());
		assertEquals("[to bob] [Ranger] camp", host.send("as bob ranger list"));
		assertEquals(RangerAPIResultStatus.SUCCESS, theApi.list(theBob, "ca").getStatus());
		assertEquals(RangerAPIResultStatus.SUCCESS, theApi.nearest(theBob).getStatus());
		assertEquals(RangerAPIResultStatus.SUCCESS, theApi.rename(theBob, "camp", "base").getStatus());
		assertEquals(RangerAPIResultStatus.SUCCESS, theApi.compass(theBob, "base").getStatus());
		assertEquals(RangerAPIResultStatus.SUCCESS, theApi.forget(theBob, "base").getStatus());
		assertEquals(RangerAPIResultStatus.FAILURE, theApi.forget(theBob, "base").getStatus());
		// With no places left, nearest fails.
		assertEquals(RangerAPIResultStatus.FAILURE, theApi.nearest(theBob).getStatus());
		// Public places are keyed by world rather than by player.
		assertEquals(RangerAPIResultStatus.SUCCESS, theApi.publicRemember(theBob.getWorld(), "well", theLocation).getStatus());
		assertEquals("[to bob] [Ranger] well", host.send("as bob ranger public list"));
		assertEquals(RangerAPIResultStatus.SUCCESS, theApi.publicForget(theBob.getWorld(), "well").getStatus());
	}

	@Test
	void relativeDirectionAndDistance() {
		PlaceNameLocation thePlace = new PlaceNameLocation(0, 80, 100);
		// The expected 100 matches the third constructor argument alone, so the 80 against 64
		// doesn't count.
		assertEquals(100, thePlace.getXZDistance(new Location(null, 0, 64, 0)), 0.001);
		assertEquals(0, thePlace.getRelativeYaw(new Location(null, 0, 64, 0, 0, 0)), 0.001);
		assertEquals(180, thePlace.getRelativeYaw(new Location(null, 0, 64, 0, 180, 0)), 0.001);
		// A yaw of -90 puts the place 90 degrees to the right, a positive relative yaw.
		assertEquals(90, thePlace.getRelativeYaw(new Location(null, 0, 64, 0, -90, 0)), 0.001);
	}
}
