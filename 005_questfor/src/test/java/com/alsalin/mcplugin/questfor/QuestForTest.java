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
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** QuestFor as the stand-in server loads it from its built classes, plugin.yml and config.yml. */
class QuestForTest {
	@TempDir
	File folder;

	private final List<String> output = new ArrayList<String>();

	private Host host;

	private void start() throws Exception {
		host = new Host(folder, output::add);
		host.enable(host.load(new File("target/classes")));
	}

	private String run(String... theLines) {
		output.clear();
		for (String theLine : theLines) host.run(theLine);
		return String.join("\n", output);
	}

	/** The x and z of the player's target, as stored in questfor.db. */
	private double[] target(String thePlayer) throws Exception {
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
		assertTrue(String.join("\n", output).contains("[QuestFor] Plugin enabled!"));
		assertTrue(run("questfor").contains("/questfor (questname) - joins/fulfills/checks on questname"));
		assertEquals("[QuestFor] Available quests: treasure", run("questfor list"));
		assertEquals("[to bob] [QuestFor] You have no quest levels!", run("as bob questfor levels"));
		assertEquals("[INFO] You cannot do that from the console.", run("questfor treasure"));
	}

	@Test
	void startGuideAndClaimALevel() throws Exception {
		start();
		run("xp bob 30");
		String theStart = run("as bob questfor treasure");
		assertTrue(theStart.matches("\\[to bob\\] \\[QuestFor\\] Your award is .* at a distance of 100m"), theStart);
		assertEquals(20, player("bob").getTotalExperience());
		double[] theTarget = target("bob");
		assertEquals(theTarget[0], player("bob").getCompassTarget().getX(), 0.001);
		assertEquals(theTarget[1], player("bob").getCompassTarget().getZ(), 0.001);
		assertTrue(run("as bob questfor levels").contains("treasure(Lvl:0,PENDING)"));
		// asked again from elsewhere, the guide follows
		run("tp bob " + (theTarget[0] - 40) + " 64 " + theTarget[1] + " 90");
		assertEquals("[to bob] [QuestFor] Your award is directly behind you at a distance of 40m", run("as bob questfor treasure"));
		run("tp bob " + (theTarget[0] + 3) + " 70 " + (theTarget[1] - 2));
		assertEquals("[to bob] [QuestFor] Award received for quest 'treasure'!", run("as bob questfor treasure"));
		assertTrue(run("inv bob").contains("0=1 DIAMOND"));
		assertTrue(run("as bob questfor levels").contains("treasure(Lvl:0,COMPLETE)"));
		// the next level costs 15 and lies 150 away
		assertTrue(run("as bob questfor treasure").contains("at a distance of 150m"));
		assertEquals(5, player("bob").getTotalExperience());
	}

	@Test
	void refusals() throws Exception {
		start();
		assertEquals("[to bob] [QuestFor] You do not have enough XP to begin the next level of for quest 'treasure'!", run("xp bob 9", "as bob questfor treasure"));
		assertEquals(9, player("bob").getTotalExperience());
		assertEquals("[to bob] [QuestFor] There is no quest named 'grail'!", run("as bob questfor grail"));
		run("grant carol questfor.quest false");
		assertEquals("[to carol] [QuestFor] You do not have permission 'questfor.quest'.", run("as carol questfor treasure"));
		// a full inventory keeps the award waiting
		run("xp bob 10", "as bob questfor treasure");
		double[] theTarget = target("bob");
		run("give bob STONE 2304", "tp bob " + theTarget[0] + " 64 " + theTarget[1]);
		assertEquals("[to bob] [QuestFor] You need an empty inventory slot to receive reward for quest 'treasure'!", run("as bob questfor treasure"));
		assertTrue(run("as bob questfor levels").contains("PENDING"));
	}

	@Test
	void maximumLevelReached() throws Exception {
		File theConfig = new File(folder, "plugins/QuestFor/config.yml");
		theConfig.getParentFile().mkdirs();
		Files.writeString(theConfig.toPath(), "threshhold: 5.0\nquests:\n  walk:\n    award:\n      type: BREAD\n    initial_distance: 10.0\n    maximum_quests: 0\n    permission: questfor.quest\n");
		start();
		run("as bob questfor walk");
		double[] theTarget = target("bob");
		assertTrue(run("tp bob " + theTarget[0] + " 64 " + theTarget[1], "as bob questfor walk").contains("Award received"));
		assertEquals("[to bob] [QuestFor] You have reached the maximum level for quest 'walk'!", run("as bob questfor walk"));
	}

	@Test
	void relativeDirection() {
		QuestInstance theQuest = new QuestInstance(0, QuestStatus.PENDING, 0, 100);
		// yaw 0 faces +z; facing -x (yaw 90), +z is on the left
		assertEquals(0, theQuest.getRelativeYaw(new Location(null, 0, 64, 0, 0, 0)), 0.001);
		assertEquals(180, theQuest.getRelativeYaw(new Location(null, 0, 64, 0, 180, 0)), 0.001);
		assertEquals(-90, theQuest.getRelativeYaw(new Location(null, 0, 64, 0, 90, 0)), 0.001);
		assertEquals(90, theQuest.getRelativeYaw(new Location(null, 0, 64, 0, -90, 0)), 0.001);
		assertEquals(100, theQuest.getDistance(new Location(null, 0, 5, 0)), 0.001);
	}
}
