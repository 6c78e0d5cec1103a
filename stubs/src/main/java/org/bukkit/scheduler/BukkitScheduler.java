package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's scheduler: sync tasks that run when the host's clock ticks. */
public class BukkitScheduler {
	private final List<Object[]> tasks = new ArrayList<Object[]>();
	private long currentTick;
	private int nextId = 1;

	/** Runs first after theDelay ticks, then every thePeriod ticks. */
	public int scheduleSyncRepeatingTask(Plugin thePlugin, Runnable theTask, long theDelay, long thePeriod) {
		// Unlike Bukkit, this stub accepts a null or disabled plugin without throwing.
		tasks.add(new Object[] { thePlugin, theTask, currentTick + Math.max(theDelay, 1), Math.max(thePeriod, 1), nextId });
		return nextId++;
	}

	public void cancelTasks(Plugin thePlugin) { tasks.removeIf(theTask -> theTask[0] == thePlugin); }

	/** Advances the clock one tick and runs the tasks that are due. */
	public void tick() {
		currentTick++;
		for (Object[] theTask : new ArrayList<Object[]>(tasks)) {
			if ((long) theTask[2] <= currentTick) {
				theTask[2] = currentTick + (long) theTask[3];
				((Runnable) theTask[1]).run();
			}
		}
	}
}
