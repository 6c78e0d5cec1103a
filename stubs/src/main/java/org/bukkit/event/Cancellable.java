package org.bukkit.event;

/** Stand-in for Bukkit's cancellable: an event a listener may stop. */
public interface Cancellable {
	boolean isCancelled();

	void setCancelled(boolean isCancelled);
}
