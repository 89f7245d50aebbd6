// Stand-in for the Bukkit API: a command a plug-in declares.
package org.bukkit.command;

public class Command {
}
