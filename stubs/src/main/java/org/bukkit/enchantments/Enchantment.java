package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Bukkit's enchantments: an enchantment is known by its numeric id. */
public class Enchantment {
	private static final Map<Integer, Enchantment> BY_ID = new HashMap<Integer, Enchantment>();

	private final int id;

	private Enchantment(int theId) { id = theId; }

	public int getId() { return id; }

	public static synchronized Enchantment getById(int theId) {
		// Any id gets an enchantment here; Bukkit gives null for unknown ids.
		return BY_ID.computeIfAbsent(theId, Enchantment::new);
	}
}
