/*
 * Checks the quest plugin end to end: tests send commands to a host, read the player's stored
 * target straight from the plugin's SQLite database, and compare it with the player's compass and
 * position. Starting a quest level costs experience and sets a target at a distance that grows
 * with each level. Asking again away from the target gives a bearing, and asking near it gives the
 * item award. The last test calls QuestInstance directly to check bearings and distance.
 */
package com.alsalin.mcplugin.questfor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alsalin.mcplugin.questfor.dataproviders.QuestInstance;
import com.alsalin.mcplugin.questfor.dataproviders.QuestStatus;

import host.Host;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** QuestFor as the stand-in server loads it from its built classes, plugin.yml and config.yml. */
class QuestForTest {
	@TempDir
	File folder;

	private Host host;

	/**
	 * Not run before each test, because maximumLevelReached must write its config.yml before the
	 * plugin enables.
	 */
	private void start() throws Exception {
		host = Host.withPlugin(folder, new File("target/classes"));
		assertTrue(host.send().contains("Plugin enabled!"));
	}

	/** The x and z of the player's target, as stored in questfor.db. */
	private double[] target(String thePlayer) throws Exception {
		// Reads the first row stored for the player. Column 1 is x and column 2 is z.
		try (Connection theConnection = DriverManager.getConnection("jdbc:sqlite:" + new File(folder, "plugins/QuestFor/questfor.db"));
				ResultSet theResult = theConnection.createStatement().executeQuery("SELECT x, z FROM quest_instances WHERE player='" + thePlayer + "'")) {
			theResult.next();
			return new double[] { theResult.getDouble(1), theResult.getDouble(2) };
		}
	}

	private Player player(String theName) { return host.getServer().getPlayer(theName); }

	@Test
	void helpListAndLevels() throws Exception {
		start();
		assertTrue(host.send("questfor").contains("/questfor (questname) - joins/fulfills/checks on questname"));
		assertEquals("[QuestFor] Available quests: treasure", host.send("questfor list"));
		assertEquals("[to bob] [QuestFor] You have no quest levels!", host.send("as bob questfor levels"));
		assertEquals("[INFO] You cannot do that from the console.", host.send("questfor treasure"));
	}

	@Test
	void startGuideAndClaimALevel() throws Exception {
		start();
		// Bob starts with 30 XP; the first level costs 10, leaving the 20 checked below, and the
		// next costs 15, leaving 5.
		host.send("xp bob 30");
		String theStart = host.send("as bob questfor treasure");
		assertTrue(theStart.matches("\\[to bob\\] \\[QuestFor\\] Your award is .* at a distance of 100m"), theStart);
		assertEquals(20, player("bob").getTotalExperience());
		double[] theTarget = target("bob");
		// Starting a level points the compass at the stored target.
		assertEquals(theTarget[0], player("bob").getCompassTarget().getX(), 0.001);
		assertEquals(theTarget[1], player("bob").getCompassTarget().getZ(), 0.001);
		assertTrue(host.send("as bob questfor levels").contains("treasure(Lvl:0,PENDING)"));
		// asked again from elsewhere, the guide follows
		host.send("tp bob " + (theTarget[0] - 40) + " 64 " + theTarget[1] + " 90");
		assertEquals("[to bob] [QuestFor] Your award is directly behind you at a distance of 40m", host.send("as bob questfor treasure"));
		// A horizontal offset of 3 and 2, about 3.6, is expected to be close enough to claim. The
		// height of 70 is also changed.
		host.send("tp bob " + (theTarget[0] + 3) + " 70 " + (theTarget[1] - 2));
		assertEquals("[to bob] [QuestFor] Award received for quest 'treasure'!", host.send("as bob questfor treasure"));
		// The award lands in the first slot, 0.
		assertTrue(host.send("inv bob").contains("0=1 DIAMOND"));
		assertTrue(host.send("as bob questfor levels").contains("treasure(Lvl:0,COMPLETE)"));
		// the next level costs 15 and lies 150 away
		assertTrue(host.send("as bob questfor treasure").contains("at a distance of 150m"));
		assertEquals(5, player("bob").getTotalExperience());
	}

	@Test
	void refusals() throws Exception {
		start();
		// Nine XP is below the first level's cost of 10, so nothing is taken.
		assertEquals("[to bob] [QuestFor] You do not have enough XP to begin the next level of for quest 'treasure'!", host.send("xp bob 9", "as bob questfor treasure"));
		assertEquals(9, player("bob").getTotalExperience());
		assertEquals("[to bob] [QuestFor] There is no quest named 'grail'!", host.send("as bob questfor grail"));
		host.send("grant carol questfor.quest false");
		assertEquals("[to carol] [QuestFor] You do not have permission 'questfor.quest'.", host.send("as carol questfor treasure"));
		// a full inventory keeps the award waiting
		host.send("xp bob 10", "as bob questfor treasure");
		double[] theTarget = target("bob");
		// 2304 stone is 36 stacks of 64, which fills every slot, so the claim is refused and the
		// level stays pending.
		host.send("give bob STONE 2304", "tp bob " + theTarget[0] + " 64 " + theTarget[1]);
		assertEquals("[to bob] [QuestFor] You need an empty inventory slot to receive reward for quest 'treasure'!", host.send("as bob questfor treasure"));
		assertTrue(host.send("as bob questfor levels").contains("PENDING"));
	}

	@Test
	void maximumLevelReached() throws Exception {
		File theConfig = new File(folder, "plugins/QuestFor/config.yml");
		theConfig.getParentFile().mkdirs();
		// With maximum_quests 0, only level 0 is expected to be playable; after its award the next
		// request is refused.
		Files.writeString(theConfig.toPath(), "threshhold: 5.0\nquests:\n  walk:\n    award:\n      ==: org.bukkit.inventory.ItemStack\n      type: BREAD\n    initial_distance: 10.0\n    maximum_quests: 0\n    permission: questfor.quest\n");
		start();
		host.send("as bob questfor walk");
		double[] theTarget = target("bob");
		assertTrue(host.send("tp bob " + theTarget[0] + " 64 " + theTarget[1], "as bob questfor walk").contains("Award received"));
		assertEquals("[to bob] [QuestFor] You have reached the maximum level for quest 'walk'!", host.send("as bob questfor walk"));
	}

	@Test
	void relativeDirection() {
		// At the origin the target is expected 100 away whatever the height. Negative relative yaw
		// means the target is on the left.
		QuestInstance theQuest = new QuestInstance(0, QuestStatus.PENDING, 0, 100);
		// yaw 0 faces +z; facing -x (yaw 90), +z is on the left
		assertEquals(0, theQuest.getRelativeYaw(new Location(null, 0, 64, 0, 0, 0)), 0.001);
		assertEquals(180, theQuest.getRelativeYaw(new Location(null, 0, 64, 0, 180, 0)), 0.001);
		assertEquals(-90, theQuest.getRelativeYaw(new Location(null, 0, 64, 0, 90, 0)), 0.001);
		assertEquals(90, theQuest.getRelativeYaw(new Location(null, 0, 64, 0, -90, 0)), 0.001);
		assertEquals(100, theQuest.getDistance(new Location(null, 0, 5, 0)), 0.001);
	}
}
