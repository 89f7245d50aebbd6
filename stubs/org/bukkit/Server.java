// Stand-in for the Minecraft server: loads the plug-in that plugin.yml names and reads console
// lines for one player in one world until "stop".
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final World world = new World("world");
	private final Player player = new Player(new Location(world, 0, 64, 0));
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final JavaPlugin plugin;

	public Server() throws ReflectiveOperationException {
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
			commands.put((String) name, new PluginCommand());
		}
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, (String) yml.get("name"));
		plugin.onEnable();
		System.out.println(yml.get("name") + " enabled");
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			server.console(line);
		}
		server.plugin.onDisable();
	}

	/** One console line: /command args, op, deop, tp X Y Z or tick N. */
	public void console(String line) {
		String[] words = line.trim().split(" +");
		try {
			switch (words[0]) {
				case "op", "deop" -> player.setOp(words[0].equals("op"));
				case "tp" -> player.teleport(new Location(world, Double.parseDouble(words[1]),
						Double.parseDouble(words[2]), Double.parseDouble(words[3])));
				case "tick" -> scheduler.tick(Integer.parseInt(words[1]));
				default -> {
					PluginCommand command = words[0].startsWith("/") ? commands.get(words[0].substring(1)) : null;
					if (command == null) {
						System.out.println("Unknown command: " + line);
					} else {
						// Unlike Bukkit, this skips any permission set for the command in
						// plugin.yml and ignores the result, where Bukkit sends the usage text on
						// false; with no executor set it throws, caught below, where Bukkit falls
						// back to the plugin.
						command.getExecutor().onCommand(player, command, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
					}
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}
}
