// Stand-in for the Bukkit API: the class a plug-in's main class extends, started by the stand-in
// Server.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private Server server;
	private String name;
	private FileConfiguration config;

	public void init(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public Server getServer() {
		return server;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(new File("plugins/" + name + "/config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
