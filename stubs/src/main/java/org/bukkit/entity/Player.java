/*
 * A class here, where Bukkit's Player is an interface; messages go to the server's print, not to a
 * client.
 */
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.conversations.Conversable;
import org.bukkit.conversations.Conversation;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;

/** Stand-in for Bukkit's player: a name, a place, an inventory, experience, permissions and a conversation. */
public class Player implements CommandSender, LivingEntity, Conversable {
	private final Server server;
	private final String name;
	private Location location;
	private Location compassTarget;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Map<String, Boolean> permissions = new HashMap<String, Boolean>();
	private boolean op;
	private boolean sneaking;
	private int totalExperience;
	private int level;
	private float exp;
	private Conversation conversation;

	public Player(Server theServer, String theName, Location theLocation) {
		server = theServer;
		name = theName;
		location = theLocation;
		compassTarget = theLocation.getWorld().getSpawnLocation();
	}

	@Override
	public String getName() { return name; }

	@Override
	public Server getServer() { return server; }

	@Override
	public void sendMessage(String theMessage) { server.print("[to " + name + "] " + theMessage); }

	@Override
	public boolean isOp() { return op; }

	public void setOp(boolean isOp) { op = isOp; }

	/** Grants (true) or denies (false) a node, as a permissions plugin would. */
	public void setPermission(String theName, boolean theValue) { permissions.put(theName.toLowerCase(), theValue); }

	/** A granted or denied node decides; else the declared default; else operators only. */
	@Override
	public boolean hasPermission(String theName) {
		Permission thePermission = server.getPluginManager().getPermission(theName);
		return thePermission != null ? hasPermission(thePermission)
				: permissions.getOrDefault(theName.toLowerCase(), op);
	}

	@Override
	public boolean hasPermission(Permission thePermission) {
		Boolean theValue = permissions.get(thePermission.getName());
		return theValue != null ? theValue : thePermission.getDefault().getValue(op);
	}

	@Override
	public Location getLocation() { return location.clone(); }

	@Override
	public World getWorld() { return location.getWorld(); }

	@Override
	public boolean teleport(Location theLocation) {
		// Always true here; Bukkit fires a cancellable teleport event and may return false.
		location = theLocation.clone();
		return true;
	}

	public Location getCompassTarget() { return compassTarget; }
	public void setCompassTarget(Location theLocation) { compassTarget = theLocation; }
	public PlayerInventory getInventory() { return inventory; }
	/**
	 * Empty here; Bukkit resends the inventory to the client.
	 */
	public void updateInventory() { }
	public boolean isSneaking() { return sneaking; }
	public void setSneaking(boolean isSneaking) { sneaking = isSneaking; }
	public int getTotalExperience() { return totalExperience; }
	public void setTotalExperience(int theExperience) { totalExperience = theExperience; }
	public void setLevel(int theLevel) { level = theLevel; }
	public void setExp(float theExp) { exp = theExp; }

	/** Adds experience points; the level shown is not worked out here. */
	public void giveExp(int theAmount) { totalExperience += theAmount; }

	@Override
	public boolean isConversing() { return conversation != null; }

	@Override
	public boolean beginConversation(Conversation theConversation) {
		// Replaces any current conversation here; Bukkit queues it behind an active one and
		// returns false.
		conversation = theConversation;
		return true;
	}

	@Override
	public void abandonConversation(Conversation theConversation) {
		if (conversation == theConversation) conversation = null;
	}

	@Override
	public void acceptConversationInput(String theInput) { conversation.acceptInput(theInput); }

	@Override
	public void sendRawMessage(String theMessage) { sendMessage(theMessage); }
}
