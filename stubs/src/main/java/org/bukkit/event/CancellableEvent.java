package org.bukkit.event;

/** Stand-in helper: the cancelled flag the host's cancellable events share. */
public abstract class CancellableEvent extends Event implements Cancellable {
	private boolean cancelled;

	@Override
	public boolean isCancelled() { return cancelled; }

	@Override
	public void setCancelled(boolean isCancelled) { cancelled = isCancelled; }
}
