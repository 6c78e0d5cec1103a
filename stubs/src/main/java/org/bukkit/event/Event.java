package org.bukkit.event;

/** Stand-in for Bukkit's event: what the host hands to listeners. */
public abstract class Event {
}
