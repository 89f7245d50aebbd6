// Stand-in for the Bukkit API: runs repeating tasks as the stand-in server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private record Task(Runnable task, long first, long period) {
	}

	private final List<Task> tasks = new ArrayList<>();
	private long now;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, now + delay, period));
		return tasks.size();
	}

	/**
	 * Time advances only through this call, not twenty times a second as on a Bukkit server.
	 */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			now++;
			for (Task t : tasks) {
				if (now >= t.first && (now - t.first) % t.period == 0) {
					try {
						t.task.run();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
